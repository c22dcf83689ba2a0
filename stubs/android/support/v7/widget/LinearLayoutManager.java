// Stand-in for the Android support library's LinearLayoutManager: one column.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager
{
    public LinearLayoutManager(Context context)
    {
    }
}
