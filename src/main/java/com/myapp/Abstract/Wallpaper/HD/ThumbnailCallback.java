package com.myapp.Abstract.Wallpaper.HD;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Hands a loaded image to its view, unless the view has moved on to another path.
 */
final class ThumbnailCallback
{
    private final ImageView view;
    private final String path;

    ThumbnailCallback(ImageView view, String path)
    {
        this.view = view;
        this.path = path;
    }

    void onLoaded(BitmapDrawable drawable)
    {
        // A view since tagged with another path keeps its image, so a late decode never overwrites
        // it.
        if (path.equals(view.getTag()))
            view.setImageDrawable(drawable);
    }
}
