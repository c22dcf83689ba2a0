/*
 * Answers two layout questions: whether adaptive columns are on, which is always true, and the
 * screen width in pixels.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.content.Context;

final class ScreenUtils
{
    private ScreenUtils()
    {
    }

    // The adaptive columns setting: on
    static boolean useAdaptiveColumns(Context context)
    {
        return true;
    }

    static int getScreenWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
