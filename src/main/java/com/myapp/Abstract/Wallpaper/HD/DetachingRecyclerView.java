/*
 * A RecyclerView that drops its adapter whenever it leaves the window, so the adapter and its item
 * views are not held by a detached view; the three constructors only forward to RecyclerView.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Passing true recycles the current child views while the adapter is removed; once
        // reattached, the list shows nothing until an adapter is set again.
        swapAdapter(null, true);
    }
}
