/*
 * Every screen-to-screen start from the launcher list goes through launch, which only passes the
 * intent on to the given activity's startActivity.
 */
package com.ixlerel.dev1046765.app1238670;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the activities that the screens open. It is the place where an interstitial would show;
 * none is available.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
