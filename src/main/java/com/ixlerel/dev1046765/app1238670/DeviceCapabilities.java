/*
 * Compile-time feature switches read through static accessors; isWallpaperUnsupported returns the
 * WALLPAPER_UNSUPPORTED constant, which is false here.
 */
package com.ixlerel.dev1046765.app1238670;

/**
 * The app's own switches. They need no Context, since they are read in static and field
 * initialisers.
 */
public final class DeviceCapabilities {

    /**
     * Turns wallpaper support on or off. When true, every wallpaper action is hidden and blocked.
     */
    static final boolean WALLPAPER_UNSUPPORTED = false;

    private DeviceCapabilities() {
    }

    public static boolean isWallpaperUnsupported() {
        return WALLPAPER_UNSUPPORTED;
    }
}
