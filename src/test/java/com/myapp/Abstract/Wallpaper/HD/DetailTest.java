/*
 * Drives the photo detail screen under Robolectric. It covers opening at an index, swiping between
 * pages, the options and long-press menus, caption state across a restart, and the window style.
 * It also covers sharing a copied photo through the file provider, copying a wallpaper once
 * storage is granted, the success toast after a wallpaper change, and Glide's decode format.
 * Helpers build the screen, find the one visible page, read streams and synthesize touch gestures.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest
{
    /**
     * Serves both as the permission granted and as the one named in simulated permission results.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The index travels as the index_position extra; a saved bundle, when given, is passed to
     * setup as if the screen were being restored.
     */
    private static ActivityController<Gallery83527_Content> detailAt(int index, Bundle savedState)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery83527_Content.class).putExtra("index_position", index);
        ActivityController<Gallery83527_Content> controller = Robolectric.buildActivity(Gallery83527_Content.class, intent);
        return savedState == null ? controller.setup() : controller.setup(savedState);
    }

    /**
     * Fails unless exactly one pager child is visible, so pages kept beside the current one must
     * be hidden.
     */
    private static View visiblePage(Gallery83527_Content detail)
    {
        ViewGroup pager = detail.findViewById(R.id.pager);
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE)
            {
                assertNull(shown);
                shown = pager.getChildAt(i);
            }
        }
        return shown;
    }

    private static String title(View page)
    {
        return ((TextView) page.findViewById(R.id.title)).getText().toString();
    }

    private static byte[] read(InputStream stream) throws Exception
    {
        // try-with-resources closes the stream after it has been read whole.
        try (InputStream in = stream)
        {
            return in.readAllBytes();
        }
    }

    private static MenuItem longPressItem(Gallery83527_Content detail, int index)
    {
        // Builds the context menu that a long press on the visible photo would open; item 0 starts
        // the wallpaper flow.
        ContextMenuBuilder menu = new ContextMenuBuilder(detail);
        visiblePage(detail).findViewById(R.id.photo).createContextMenu(menu);
        return menu.getItem(index);
    }

    // Drags a finger across the middle of the pager, as down, moves and up
    private static void swipe(View pager, float fromX, float toX)
    {
        // With the pager 1000 px wide and a swipe from 800 to 200, the moves land at 650, 500, 350
        // and 200 in 10 ms steps, and the lift comes 50 ms after the touch.
        float y = pager.getHeight() / 2F;
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 4; step++)
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void detailOpensAtTheIndexAndMovesPageByPage()
    {
        Gallery83527_Content detail = detailAt(2, null).get();
        // Index 2 holds this title, and the photo is drawn by an AspectRatioImageView.
        assertEquals("Blue triangle", title(visiblePage(detail)));
        assertTrue(visiblePage(detail).findViewById(R.id.photo) instanceof AspectRatioImageView);

        int width = detail.viewPager.getWidth();
        // A right-to-left swipe advances to index 3; the reverse swipe returns to index 2.
        swipe(detail.viewPager, width * 0.8F, width * 0.2F);
        assertEquals("Orange diamond", title(visiblePage(detail)));
        swipe(detail.viewPager, width * 0.2F, width * 0.8F);
        assertEquals("Blue triangle", title(visiblePage(detail)));
    }

    @Test
    public void optionsMenuHasWallpaperAndShareButNoCaptions()
    {
        Menu menu = shadowOf(detailAt(0, null).get()).getOptionsMenu();
        // The captions item is absent, while wallpaper and share are present.
        assertNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));
    }

    @Test
    public void captionsStayHiddenAcrossARestart()
    {
        ActivityController<Gallery83527_Content> first = detailAt(1, null);
        // Captions are hidden on a fresh screen.
        assertEquals(View.GONE, visiblePage(first.get()).findViewById(R.id.caption_panel).getVisibility());
        Bundle state = new Bundle();
        // The bundle holds the state saved before the screen is torn down. A new screen built with
        // it must reopen index 1 with captions still hidden.
        first.saveInstanceState(state).pause().stop().destroy();

        Gallery83527_Content restarted = detailAt(1, state).get();
        assertEquals("Green square", title(visiblePage(restarted)));
        assertEquals(View.GONE, visiblePage(restarted).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void detailScreenUsesThePinnedStyle()
    {
        Window window = detailAt(0, null).get().getWindow();
        // With no action bar overlay, content is laid out below the action bar rather than under
        // it.
        assertFalse(window.hasFeature(Window.FEATURE_ACTION_BAR_OVERLAY));
    }

    @Test
    public void shareCopiesThePhotoAndOffersItThroughTheFileProvider() throws Exception
    {
        Gallery83527_Content detail = detailAt(3, null).get();
        // Share copies index 3's photo into the files folder and starts a chooser. Its send intent
        // streams a content URI under the app's provider authority, with the same bytes as the
        // asset.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.share));
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.myapp.Abstract.Wallpaper.HD.provider", shared.getAuthority());
        assertTrue(new File(detail.getFilesDir(), shared.getLastPathSegment()).exists());
        assertArrayEquals(read(detail.getAssets().open("Gallery83527/gallery_0/abstract_04.jpg")),
                read(detail.getContentResolver().openInputStream(shared)));

        // With no folder to copy the photo into, nothing is offered
        File files = detail.getFilesDir();
        for (File copy : files.listFiles())
            copy.delete();
        // Replacing the files folder with a plain file of the same name leaves the copy nowhere to
        // go; the click is still handled, but nothing starts.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(shadowOf(detail).clickMenuItem(R.id.share));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void wallpaperIsCopiedAndOfferedOnlyOnceStorageIsGranted() throws Exception
    {
        Gallery83527_Content detail = detailAt(0, null).get();
        assertTrue(detail.onContextItemSelected(longPressItem(detail, 0)));
        // Request code 2 with result -1, PERMISSION_DENIED, must copy nothing.
        detail.onRequestPermissionsResult(2, STORAGE, new int[] {-1});
        File wallpaper = new File(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Abstract Wallpapers Hd"), "wallpaper.jpg");
        assertFalse(wallpaper.exists());

        shadowOf(detail.getApplication()).grantPermissions(STORAGE);
        // Drains the permission request recorded earlier so that the next started activity read is
        // the chooser.
        shadowOf(detail).getNextStartedActivity();
        assertTrue(shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper));
        // Index 0's photo is copied byte for byte to wallpaper.jpg in the public pictures folder,
        // then offered through an ACTION_ATTACH_DATA chooser.
        assertArrayEquals(read(detail.getAssets().open("Gallery83527/gallery_0/abstract_01.jpg")), read(new FileInputStream(wallpaper)));
        Intent attach = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }

    @Test
    public void successToastFollowsOnlyAWallpaperThisScreenSet()
    {
        Gallery83527_Content detail = detailAt(0, null).get();
        detail.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling delivers the broadcast; a change this screen did not make brings no toast.
        shadowOf(detail.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // With no activity to take the chooser, the wallpaper is set directly
        shadowOf(detail.getApplication()).checkActivities(true);
        shadowOf(detail.getApplication()).grantPermissions(STORAGE);
        // Once its broadcast is handled, the change caused by this click brings the success toast.
        shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
        detail.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(detail.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void glideStartsWithTheAppsDecodeFormat() throws Exception
    {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // getDecodeFormat is private, so reflection reads the format Glide was configured with.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(glide));
    }
}
