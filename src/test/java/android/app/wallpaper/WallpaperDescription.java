package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its method
 * signatures, so on SDK 35 it can't be loaded and every WallpaperManager call fails. This empty
 * class lets the shadow load; the tests never use it.
 */
public final class WallpaperDescription {
}
