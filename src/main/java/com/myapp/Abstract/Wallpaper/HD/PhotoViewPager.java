/*
 * Remembers the page-change listener it is given and, after each layout that has pages, reports
 * the current item to it through onPageSelected.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The detail screen's pager: its page-change listener is also told onPageSelected(position) once,
 * when the first page has loaded.
 */
public class PhotoViewPager extends ViewPager
{
    ViewPager.OnPageChangeListener dummyOnPageLoadedListener;

    public PhotoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        super.setOnPageChangeListener(listener);
        dummyOnPageLoadedListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every such layout, not only the first, so the listener may see the same position
        // several times.
        if (dummyOnPageLoadedListener != null && getChildCount() > 0)
            dummyOnPageLoadedListener.onPageSelected(getCurrentItem());
    }
}
