// Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its method
// signatures, and android-all for SDK 35 lacks it, so WallpaperManager could not load under the
// test host without it. Nothing here calls it.
package android.app.wallpaper;

/**
 * Empty: only its name has to resolve.
 */
public final class WallpaperDescription
{
}
