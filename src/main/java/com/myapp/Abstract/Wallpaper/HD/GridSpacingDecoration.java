package com.myapp.Abstract.Wallpaper.HD;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

/**
 * Half the spacing on every side of each cell, so neighbouring cells stand the whole spacing apart.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
    private final int halfSpacing;

    GridSpacingDecoration(Context context, float dp)
    {
        // Converts dp to pixels, then halves and rounds; 8 dp at density 2 gives 16 px, so 8 px
        // per side.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent)
    {
        // Outer edges of the grid get only half the spacing, as no neighbour adds the other half.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
