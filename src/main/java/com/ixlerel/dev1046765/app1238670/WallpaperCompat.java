/*
 * Version checks and a last-resort launcher for setting a wallpaper: callers combine
 * supportsSetAsChooser, hasFallback and showFallback, and only showFallback starts anything.
 */
package com.ixlerel.dev1046765.app1238670;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

/**
 * Platform checks for the wallpaper flow. The order is: the ACTION_ATTACH_DATA chooser first, then
 * the system wallpaper picker if one exists, and only then writing the asset straight through
 * WallpaperManager.
 */
public final class WallpaperCompat {

    private WallpaperCompat() {
    }

    /**
     * Whether the "Set as" chooser (ACTION_ATTACH_DATA) is offered by the platform, which it is from
     * Gingerbread (API 9) on.
     */
    public static boolean supportsSetAsChooser() {
        // Compares the running SDK level with the platform constant, so the answer stays fixed for
        // the life of the process.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Whether the system wallpaper picker must stand in when the chooser fails: so it is before
     * Eclair (API 5), whose WallpaperManager first takes a wallpaper stream directly.
     */
    public static boolean hasFallback() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Opens the system wallpaper picker. Nothing happens when no activity can show it.
     */
    public static void showFallback(Activity activity) {
        try {
            // The ACTION_SET_WALLPAPER intent is wrapped in a chooser titled with
            // set_as_chooser_title; if no activity takes it, the exception is swallowed and the
            // caller gets no signal.
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                    activity.getString(R.string.set_as_chooser_title)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
