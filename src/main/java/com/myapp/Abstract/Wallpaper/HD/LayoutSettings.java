package com.myapp.Abstract.Wallpaper.HD;

import android.content.Context;

/**
 * The layout type setting: the photo index is a grid.
 */
final class LayoutSettings
{
    static final int LAYOUT_GRID = 1;

    private LayoutSettings()
    {
    }

    static int getLayoutType(Context context)
    {
        // The context is not read; the answer is always the grid.
        return LAYOUT_GRID;
    }
}
