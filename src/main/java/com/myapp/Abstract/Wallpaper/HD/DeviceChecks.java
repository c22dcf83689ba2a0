package com.myapp.Abstract.Wallpaper.HD;

import android.app.WallpaperManager;

final class DeviceChecks
{
    private DeviceChecks()
    {
    }

    // Whether this device cannot, or may not, set a wallpaper
    static boolean isWallpaperDisabled()
    {
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getAppContext());
        // True when wallpapers are unsupported, or when this app may not set one.
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }
}
