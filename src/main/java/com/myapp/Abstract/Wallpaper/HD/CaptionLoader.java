/*
 * Loads asset images as drawables for the app's views through one process-wide instance. load
 * first looks in an LRU cache keyed by asset path. On a miss it returns null, decodes the file on
 * a single background thread, and then, on the main thread, stores the drawable and hands it to
 * the callback. If a path cannot be opened or decoded, it is dropped without calling the callback,
 * so its view keeps whatever it showed.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared image loader: decodes asset images off the main thread and keeps them cached.
 */
public final class CaptionLoader
{
    private static CaptionLoader instance;

    private final AssetManager assets;
    private final Resources resources;
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The budget, in bytes, is one eighth of the heap limit: a 256 MB limit gives 32 MB, room for
     * about eight 1000x1000 ARGB images at 4,000,000 bytes each.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8))
    {
        @Override
        protected int sizeOf(String path, BitmapDrawable drawable)
        {
            return drawable.getBitmap().getByteCount();
        }
    };

    private CaptionLoader(Context context)
    {
        assets = context.getAssets();
        resources = context.getResources();
    }

    /**
     * Synchronized so that racing callers share one instance; holding the application context
     * keeps no activity alive.
     */
    static synchronized CaptionLoader getInstance(Context context)
    {
        if (instance == null)
            instance = new CaptionLoader(context.getApplicationContext());
        return instance;
    }

    // The cached image at once, or null while it is decoded and later handed to the callback
    BitmapDrawable load(final String path, final ThumbnailCallback callback)
    {
        BitmapDrawable cached = cache.get(path);
        if (cached != null)
            return cached;
        decoder.execute(new Runnable()
        {
            @Override
            public void run()
            {
                Bitmap bitmap;
                try (InputStream stream = assets.open(path))
                {
                    bitmap = BitmapFactory.decodeStream(stream);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    return;
                }
                if (bitmap == null)
                    return;
                final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                // The cache write and the callback run on the main thread, where the callback may
                // touch its view.
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        cache.put(path, drawable);
                        callback.onLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
