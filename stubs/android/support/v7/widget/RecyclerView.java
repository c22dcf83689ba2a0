// Stand-in for the Android support library's RecyclerView: creates and binds a holder for every
// position and lays the item views out in its layout manager's columns, each with the offsets
// that its decorations give.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup
{
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layout;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final Recycler recycler = new Recycler();

    public RecyclerView(Context context)
    {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setLayoutManager(LayoutManager layout)
    {
        this.layout = layout;
        // Any layout manager is taken here, while the library's RecyclerView throws
        // IllegalArgumentException if the layout manager is already attached to another
        // RecyclerView.
        layout.recyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager()
    {
        return layout;
    }

    // Every item gets its own view, so a fixed size changes nothing here
    public void setHasFixedSize(boolean hasFixedSize)
    {
    }

    public void addItemDecoration(ItemDecoration decoration)
    {
        decorations.add(decoration);
        requestLayout();
    }

    public void setAdapter(Adapter adapter)
    {
        swapAdapter(adapter, true);
    }

    /**
     * Every position is bound up front and every item view is kept, with no recycling, and
     * removeAndRecycleExistingViews is ignored; the library's RecyclerView creates and binds
     * holders only for the views its layout manager shows, and reuses them.
     */
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews)
    {
        for (ViewHolder holder : holders)
            holder.position = NO_POSITION;
        holders.clear();
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null)
        {
            for (int position = 0; position < adapter.getItemCount(); position++)
            {
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                holders.add(holder);
                addView(holder.itemView);
            }
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (layout != null)
            layout.onAttachedToWindow(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (layout != null)
            layout.onDetachedFromWindow(this, recycler);
    }

    private int columns()
    {
        // With no layout manager, the items here still lay out in one column, while the library's
        // RecyclerView skips layout until a layout manager is set.
        return layout == null ? 1 : layout.getSpanCount();
    }

    private Rect offsets(int position)
    {
        Rect total = new Rect();
        Rect offset = new Rect();
        for (ItemDecoration decoration : decorations)
        {
            offset.setEmpty();
            decoration.getItemOffsets(offset, position, this);
            total.left += offset.left;
            total.top += offset.top;
            total.right += offset.right;
            total.bottom += offset.bottom;
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec)
    {
        int width = MeasureSpec.getSize(widthSpec);
        int columnWidth = width / columns();
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            Rect offset = offsets(i);
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, columnWidth - offset.left - offset.right), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight() + offset.top + offset.bottom);
            if (i % columns() == columns() - 1 || i == getChildCount() - 1)
            {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int columnWidth = (r - l) / columns();
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            Rect offset = offsets(i);
            int left = (i % columns()) * columnWidth + offset.left;
            child.layout(left, top + offset.top, left + child.getMeasuredWidth(), top + offset.top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + offset.top + offset.bottom);
            if (i % columns() == columns() - 1)
            {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    public abstract static class Adapter
    {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public abstract static class ViewHolder
    {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView)
        {
            this.itemView = itemView;
        }

        public final int getAdapterPosition()
        {
            return position;
        }
    }

    public abstract static class LayoutManager
    {
        RecyclerView recyclerView;

        int getSpanCount()
        {
            return 1;
        }

        public void onAttachedToWindow(RecyclerView view)
        {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler)
        {
        }
    }

    public final class Recycler
    {
    }

    public abstract static class ItemDecoration
    {
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent)
        {
            outRect.set(0, 0, 0, 0);
        }
    }
}
