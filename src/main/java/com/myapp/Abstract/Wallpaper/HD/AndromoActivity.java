package com.myapp.Abstract.Wallpaper.HD;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: the detail style, the content view, the action bar and Up.
 */
public abstract class AndromoActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The detail style must be in the theme before the window is made
        if (isDetailActivity())
            getTheme().applyStyle(getDetailOverridesResId(), true);
        // The window is made here, after the detail style has been applied to the theme.
        super.onCreate(savedInstanceState);
        setContentView();

        // Null when the theme has no action bar; then Up and toolbar visibility are simply
        // skipped.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            if (isToolbarEnabled())
                actionBar.show();
            else
                actionBar.hide();
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
        // Runs after the screen's own onCreate has finished
        new Handler(Looper.getMainLooper()).post(this::onDelayedAdLoad);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Up goes to the first listed parent that is not this class. CLEAR_TOP brings back that
        // screen if it is already in the task instead of stacking a new one, and finish drops this
        // one.
        String parent = ParentHelper.parentOf(this);
        if (item.getItemId() == android.R.id.home && parent != null)
        {
            startActivity(new Intent().setClassName(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        // Other items, and Up when no parent is found, fall to the default handling.
        return super.onOptionsItemSelected(item);
    }

    // The app ships no detail background image
    protected int getDetailOverridesResId()
    {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setToolbarTitle(int titleResId)
    {
        setTitle(titleResId);
    }

    /**
     * Posted from onCreate, so it runs once per creation; empty unless a screen overrides it.
     */
    public void onDelayedAdLoad()
    {
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    public static class ParentHelper
    {
        // Whether the activity's parent list names an activity other than itself
        public boolean isReachable(AndromoActivity activity, String style)
        {
            return parentOf(activity) != null;
        }

        /**
         * An empty list, or one naming only this class, gives null.
         */
        static String parentOf(AndromoActivity activity)
        {
            for (String name : activity.getParentClassNamesArray())
            {
                if (!name.equals(activity.getClass().getName()))
                    return name;
            }
            return null;
        }
    }
}
