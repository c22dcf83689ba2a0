/*
 * Launches the app's launcher activity under Robolectric and waits until every thumbnail in the
 * grid has a drawable, or until the waiting rounds run out. It then prints the screen title, each
 * cell's photo name with the size of its loaded image, and the texts of a dialog left showing.
 * Between waits the main looper is idled so that work queued on the main thread can run. Grid
 * cells and the photos array are matched by index.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would (the manifest's launcher activity) and prints what the screen
 * shows. Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent's component names the launcher activity, so this builds the class a
        // phone would start, and setup() takes it through its start-up lifecycle.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ViewGroup grid = activity.findViewById(R.id.recycler);
        // There are at most 200 rounds of 10 ms each, about two seconds of sleeping, and then
        // whatever has loaded is printed.
        for (int wait = 0; wait < 200 && !allShown(grid); wait++)
        {
            Thread.sleep(10);
            shadowOf(activity.getMainLooper()).idle();
        }
        System.out.println("Screen: " + activity.getTitle());
        String[] photos = activity.getResources().getStringArray(R.array.Gallery83527_photo_index_files);
        for (int i = 0; i < grid.getChildCount(); i++)
        {
            Drawable photo = ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable();
            // Cell i is taken to show photos[i], so a grid with more cells than array entries
            // would throw ArrayIndexOutOfBoundsException.
            System.out.println("  cell " + i + ": " + photos[i] + (photo == null ? " (not loaded)"
                    : " (" + photo.getIntrinsicWidth() + "x" + photo.getIntrinsicHeight() + " shown)"));
        }
        // Only the most recent dialog is checked, so an earlier dialog that is still showing is
        // not printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
        {
            System.out.println("Dialog showing:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    /**
     * An empty grid counts as all shown, which ends the wait at once.
     */
    private static boolean allShown(ViewGroup grid)
    {
        for (int i = 0; i < grid.getChildCount(); i++)
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null)
                return false;
        return true;
    }

    private static void printTexts(View view)
    {
        if (view instanceof TextView && ((TextView) view).length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
