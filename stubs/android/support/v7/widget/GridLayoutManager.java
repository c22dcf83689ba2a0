// Stand-in for the Android support library's GridLayoutManager: the list lays its items out in
// spanCount columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager
{
    private int spanCount;

    public GridLayoutManager(Context context, int spanCount)
    {
        super(context);
        setSpanCount(spanCount);
    }

    /**
     * No check for values below 1; the library throws.
     */
    public void setSpanCount(int spanCount)
    {
        this.spanCount = spanCount;
        if (recyclerView != null)
            recyclerView.requestLayout();
    }

    @Override
    public int getSpanCount()
    {
        return spanCount;
    }
}
