// Stand-in for the Android support library's ViewPager: holds the pages on either side of the
// current one through its adapter and shows only the current page's view. A horizontal drag past
// the touch slop moves one page: toward the left to the next, toward the right to the previous.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout
{
    private FragmentStatePagerAdapter adapter;
    private final SparseArray<Object> items = new SparseArray<>();
    private int currentItem;
    private OnPageChangeListener listener;
    private float downX;
    private boolean dragging;

    public ViewPager(Context context)
    {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setAdapter(FragmentStatePagerAdapter adapter)
    {
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    // Only one page shows at a time, so there is no gap between pages to draw
    public void setPageMargin(int marginPixels)
    {
    }

    public void setOnPageChangeListener(OnPageChangeListener listener)
    {
        this.listener = listener;
    }

    public int getCurrentItem()
    {
        return currentItem;
    }

    /**
     * smoothScroll is ignored and the page changes at once; the library animates to it.
     */
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem)
            return;
        currentItem = item;
        populate();
        if (listener != null)
        {
            listener.onPageSelected(item);
            listener.onPageScrolled(item, 0.0F);
        }
    }

    private void populate()
    {
        if (adapter == null)
            return;
        for (int i = items.size() - 1; i >= 0; i--)
        {
            int position = items.keyAt(i);
            if (Math.abs(position - currentItem) > 1)
            {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        int last = Math.min(adapter.getCount() - 1, currentItem + 1);
        for (int position = Math.max(0, currentItem - 1); position <= last; position++)
        {
            if (items.get(position) == null)
                items.put(position, adapter.instantiateItem(this, position));
        }
        showCurrentPage();
    }

    private void showCurrentPage()
    {
        Object current = items.get(currentItem);
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            child.setVisibility(current != null && adapter.isViewFromObject(child, current) ? VISIBLE : GONE);
        }
    }

    // A drag is taken from the page once it passes the slop; a tap or long press still reaches it
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        drag(event);
        return true;
    }

    private boolean drag(MotionEvent event)
    {
        float distance = event.getX() - downX;
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(distance) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging)
                    setCurrentItem(currentItem + (distance < 0 ? 1 : -1), true);
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public void onViewAdded(View child)
    {
        super.onViewAdded(child);
        showCurrentPage();
    }

    public interface OnPageChangeListener
    {
        /**
         * Never called by this stub; the library reports drag and settle states.
         */
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset);

        void onPageSelected(int position);
    }
}
