/*
 * GridLayoutManager that recalculates its span count when attached to a RecyclerView, holding the
 * view only through a WeakReference that is cleared on detach. If the view has no width yet, a
 * one-shot global layout listener repeats the calculation after layout. With adaptive columns
 * enabled, it searches upward from the requested count for the column count whose width comes
 * closest to the screen width divided by that count.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
    /**
     * Mirrors the last value passed to setSpanCount and is the base for each recalculation.
     */
    protected int spanCount;
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<RecyclerView>(null);


    @Override
    public void onAttachedToWindow(RecyclerView recyclerView)
    {
        super.onAttachedToWindow(recyclerView);
        recyclerRef = new WeakReference<RecyclerView>(recyclerView);
        // The result is written back into spanCount by setSpanCount, so the next attach starts
        // from the adapted count.
        setSpanCount(computeSpanCount(spanCount));
    }


    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler)
    {
        super.onDetachedFromWindow(recyclerView, recycler);
        recyclerRef = new WeakReference<RecyclerView>(null);
    }


    public ColumnGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
    }


    @Override
    public void setSpanCount(int spanCount)
    {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }


    // Picks the column count whose column width best matches the screen width split into spanCount columns
    protected final int computeSpanCount(int spanCount)
    {
        RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView == null)
            return spanCount;
        // Width is 0 before the first layout pass, so the calculation waits for the listener.
        if (recyclerView.getWidth() == 0)
        {
            recyclerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new RecyclerLayoutListener(recyclerView));
            return spanCount;
        }
        Context context = recyclerView.getContext();
        if (ScreenUtils.useAdaptiveColumns(context))
        {
            int width = recyclerView.getWidth();
            int targetColWidth = ScreenUtils.getScreenWidth(context) / spanCount;

            int bestBalance = Integer.MAX_VALUE;
            int bestColCount = spanCount;
            int prevBalance = Integer.MAX_VALUE;
            // Tries at most nine counts and stops once balance rises; e.g. screen 720, spanCount 2
            // (target 360), view 1280 gives balances 280, 66, 40, then 104, so 4 columns.
            for (int colCount = spanCount; colCount < spanCount + 9; colCount++)
            {
                int balance = Math.abs(width / colCount - targetColWidth);
                if (balance < bestBalance)
                {
                    bestBalance = balance;
                    bestColCount = colCount;

                }
                else if (balance > prevBalance)
                    break;
                prevBalance = balance;
            }
            return bestColCount;
        }
        return spanCount;
    }


    protected final class RecyclerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        private RecyclerView recyclerView;


        @Override
        @SuppressWarnings("deprecation")
        public final void onGlobalLayout()
        {
            // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
            // deprecated name; removing first makes the listener run once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else
            {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // Calls the outer manager's computeSpanCount with its current spanCount, then applies
            // the result to whatever layout manager the view now holds.
            gridLayoutManager.setSpanCount(computeSpanCount(spanCount));
        }


        public RecyclerLayoutListener(RecyclerView recyclerView)
        {
            this.recyclerView = recyclerView;
        }
    }
}
