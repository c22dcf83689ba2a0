/*
 * Asks the package manager whether any activity takes an image through ACTION_ATTACH_DATA or
 * handles ACTION_SET_WALLPAPER, and starts the wallpaper chooser.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.app.Activity;
import android.content.Intent;

final class WallpaperCompat
{
    private WallpaperCompat()
    {
    }

    // Whether an app takes an image through ACTION_ATTACH_DATA
    static boolean canAttachData()
    {
        return hasTaker(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    static boolean hasWallpaperChooser()
    {
        return hasTaker(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void showWallpaperChooser(Activity activity)
    {
        // Throws ActivityNotFoundException when nothing resolves, so callers can check
        // hasWallpaperChooser first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean hasTaker(Intent intent)
    {
        return !AndromoApplication.getAppContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
