/*
 * Looks up the theme declared for the running activity in the package manifest;
 * ActivityInfo.getThemeResource gives the activity's own theme, or else the application's.
 */
package com.ixlerel.dev1046765.app1238670;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ThemeResolver {

    private ThemeResolver() {
    }

    /**
     * Returns the theme resource id the activity runs with, or 0 when it can't be looked up.
     */
    public static int resolveThemeResId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
