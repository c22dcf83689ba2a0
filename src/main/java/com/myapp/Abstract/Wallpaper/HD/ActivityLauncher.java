/*
 * Starts the given intent from the given activity, adding no flags, checks or error handling.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher
{
    private ActivityLauncher()
    {
    }

    static void start(Activity activity, Intent intent)
    {
        activity.startActivity(intent);
    }
}
