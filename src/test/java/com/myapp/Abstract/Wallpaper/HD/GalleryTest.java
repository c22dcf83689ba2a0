/*
 * Exercises the photo grid screen under Robolectric. It checks one cell per photo with thumbnails
 * arriving, tapping to open the detail screen, the long-press wallpaper flow with its storage
 * request and rationale dialog, and sharing through the asset provider along with what that
 * provider returns. It also checks Up navigation, the column grid's span after layout, the list
 * dropping its adapter, and how AspectRatioImageView sizes an image. Each test starts from a
 * freshly set-up grid.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
    /**
     * The asset behind the cell at index 1, used by the wallpaper, share and provider checks.
     */
    private static final String PHOTO = "Gallery83527/gallery_0/abstract_02.jpg";

    private Gallery83527 grid;
    private RecyclerView cells;

    @Before
    public void startGrid()
    {
        // setup runs create, start and resume, so the grid's cells are laid out before each test.
        grid = Robolectric.buildActivity(Gallery83527.class).setup().get();
        cells = grid.findViewById(R.id.recycler);
    }

    private MenuItem longPressItem(int cell, int index)
    {
        // Builds the menu that a long press on that cell opens: item 0 sets a wallpaper, and item
        // 1 shares.
        ContextMenuBuilder menu = new ContextMenuBuilder(grid);
        cells.getChildAt(cell).createContextMenu(menu);
        return menu.getItem(index);
    }

    private byte[] asset(String path) throws Exception
    {
        try (InputStream stream = grid.getAssets().open(path))
        {
            return stream.readAllBytes();
        }
    }

    @Test
    public void gridHasACellPerPhotoAndEachThumbnailArrives() throws Exception
    {
        // Every photo named in the index array must have a laid-out cell.
        String[] photos = grid.getResources().getStringArray(R.array.Gallery83527_photo_index_files);
        assertEquals(photos.length, cells.getChildCount());
        ImageView thumbnail = cells.getChildAt(3).findViewById(R.id.thumbnail);
        // Polls up to 200 times, 10 ms apart, for about two seconds; idling the main looper lets a
        // result posted from background decoding reach the view.
        for (int wait = 0; wait < 200 && thumbnail.getDrawable() == null; wait++)
        {
            Thread.sleep(10);
            shadowOf(grid.getMainLooper()).idle();
        }
        // The fourth thumbnail is 160 px tall, and the grid has more than one column.
        assertEquals(160, thumbnail.getDrawable().getIntrinsicHeight());
        assertTrue(((GridLayoutManager) cells.getLayoutManager()).getSpanCount() > 1);
    }

    @Test
    public void tapOpensTheDetailScreenAtThatIndex()
    {
        // Tapping cell 2 starts the detail screen with index_position 2.
        cells.getChildAt(2).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery83527_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperAsksForStorageThenCopiesAndOffersTheAttachChooser() throws Exception
    {
        // Without storage access, item 0 requests it under code 2, which Robolectric records as an
        // ACTION_REQUEST_PERMISSIONS activity.
        assertTrue(grid.onContextItemSelected(longPressItem(1, 0)));
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(grid).getNextStartedActivity().getAction());

        shadowOf(grid.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Result 0 is PERMISSION_GRANTED, so the first copy follows, and the second long press
        // makes another.
        grid.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
        grid.onContextItemSelected(longPressItem(1, 0));

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Abstract Wallpapers Hd");
        // The second copy of the same photo is named wallpaper1.jpg. Each copy is followed, in
        // order, by its own chooser, whose attach intent carries a data URI with MediaStore's
        // authority.
        for (String name : new String[] {"wallpaper.jpg", "wallpaper1.jpg"})
        {
            try (InputStream copy = new FileInputStream(new File(folder, name)))
            {
                assertArrayEquals(asset(PHOTO), copy.readAllBytes());
            }
            Intent chooser = shadowOf(grid).getNextStartedActivity();
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), attach.getData().getAuthority());
        }
    }

    @Test
    public void rationaleDialogAsksAgainOnlyFromItsPositiveButton()
    {
        // With a rationale due, the wallpaper item shows an explaining dialog instead of
        // requesting permission at once.
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        grid.onContextItemSelected(longPressItem(0, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(grid.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(grid).getLastRequestedPermission());

        // The negative button asks nothing; the positive path, driven through
        // PermissionDialogListener, requests code 2.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(grid).getLastRequestedPermission());
        new PermissionDialogListener(grid).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareOffersTheAssetProviderUri()
    {
        // Sharing from the grid offers an asset provider URI whose path after the authority is the
        // asset path itself.
        grid.onContextItemSelected(longPressItem(1, 1));
        Intent send = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.myapp.Abstract.Wallpaper.HD.provider.FileAssetProvider/" + PHOTO),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void assetProviderOpensDescribesAndRefusesAssets() throws Exception
    {
        ContentResolver resolver = grid.getContentResolver();
        Uri photo = Uri.parse("content://com.myapp.Abstract.Wallpaper.HD.provider.FileAssetProvider/" + PHOTO);
        // The provider streams the asset's exact bytes and types a .jpg as image/jpeg.
        try (InputStream stream = resolver.openInputStream(photo))
        {
            assertArrayEquals(asset(PHOTO), stream.readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(photo));
        try (Cursor cursor = resolver.query(photo, null, null, null, null))
        {
            // A found asset yields four columns: display name, size, MIME type and data, with the
            // file name and its byte length in the first row.
            assertEquals(Arrays.asList(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA), Arrays.asList(cursor.getColumnNames()));
            cursor.moveToFirst();
            assertEquals("abstract_02.jpg", cursor.getString(0));
            assertEquals(asset(PHOTO).length, cursor.getLong(1));
        }

        Uri missing = Uri.parse("content://com.myapp.Abstract.Wallpaper.HD.provider.FileAssetProvider/none.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null))
        {
            // An unknown asset still answers a query, with three columns.
            assertEquals(3, cursor.getColumnCount());
        }
        try
        {
            // Opening it throws a FileNotFoundException whose message is unable_to_open_file
            // formatted with the URI.
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        }
        catch (FileNotFoundException e)
        {
            assertEquals(grid.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void upShowsOnlyWhereTheParentIsReachableAndGoesBackToTheGrid()
    {
        // The grid shows no home-as-up, while the detail screen does.
        assertEquals(0, grid.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP);
        Activity detail = Robolectric.buildActivity(Gallery83527_Content.class).setup().get();
        assertTrue((detail.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up starts the first parent class name that is not the detail screen itself, then
        // finishes the detail.
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        assertEquals(Gallery83527.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void columnGridWaitsForTheFirstLayoutThenMatchesTheScreenColumns()
    {
        FrameLayout root = new FrameLayout(grid);
        RecyclerView list = new RecyclerView(grid);
        // Starts with the given span, 2, until its first layout.
        ColumnGridLayoutManager columns = new ColumnGridLayoutManager(grid, 2);
        list.setLayoutManager(columns);
        // Three screens wide, so columns a screen split in two wide fit six times
        root.addView(list, new FrameLayout.LayoutParams(3 * ScreenUtils.getScreenWidth(grid), 100));
        // Attaching the list to the window triggers its first layout.
        grid.setContentView(root);
        assertEquals(2, columns.getSpanCount());

        // Idling runs the span update queued after that layout, which yields 6.
        shadowOf(grid.getMainLooper()).idle();
        assertEquals(6, columns.getSpanCount());
    }

    @Test
    public void listDropsItsAdapterWhenItLeavesTheWindow()
    {
        assertTrue(cells.getChildCount() > 0);
        ((ViewGroup) cells.getParent()).removeView(cells);
        // Leaving the window drops the adapter, and with it every child view.
        assertEquals(0, cells.getChildCount());
    }

    /**
     * The 200x100 drawable gives a 2:1 ratio; parentId and widthRatio are only ever added
     * together.
     */
    private AspectRatioImageView ratioView(String mode, String parentId, String widthRatio)
    {
        Robolectric.AttributeSetBuilder attributes = Robolectric.buildAttributeSet().addAttribute(R.attr.aspectRatioMode, mode);
        if (parentId != null)
            attributes.addAttribute(R.attr.parentId, parentId).addAttribute(R.attr.widthRatio, widthRatio);
        AspectRatioImageView view = new AspectRatioImageView(grid, attributes.build());
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(200);
        image.setIntrinsicHeight(100);
        view.setImageDrawable(image);
        return view;
    }

    private static String measure(View view, int width, int widthMode, int height, int heightMode)
    {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(height, heightMode));
        // Returns the measured size as WIDTHxHEIGHT for compact comparison.
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void aspectRatioImageViewSizesByWidthHeightOrBothWithinItsParentCap()
    {
        // Both sides free within 400x400: width 400 fixes height at 200. Width exact at 300 gives
        // height 150. Height exact at 300 gives width 600, within 1000.
        assertEquals("400x200", measure(ratioView("width|height", null, null), 400, View.MeasureSpec.AT_MOST, 400, View.MeasureSpec.AT_MOST));
        assertEquals("300x150", measure(ratioView("width", null, null), 300, View.MeasureSpec.EXACTLY, 1000, View.MeasureSpec.AT_MOST));
        assertEquals("600x300", measure(ratioView("height", null, null), 1000, View.MeasureSpec.AT_MOST, 300, View.MeasureSpec.EXACTLY));

        FrameLayout parent = new FrameLayout(grid);
        parent.setId(R.id.pager);
        parent.setLayoutParams(new ViewGroup.LayoutParams(1000, 1000));
        // A widthRatio of 0.5 on the 1000 px pager ancestor caps the width at 500, so the height
        // is 250 despite the 2000 px limit.
        AspectRatioImageView capped = ratioView("width|height", "@id/pager", "0.5");
        parent.addView(capped);
        assertEquals("500x250", measure(capped, 2000, View.MeasureSpec.AT_MOST, 2000, View.MeasureSpec.AT_MOST));

        // In a window, a parent id that no ancestor holds leaves the image uncapped
        AspectRatioImageView unmatched = ratioView("width|height", "@id/title", "0.5");
        grid.setContentView(unmatched);
        // Same bounds as the first case, so the result matches it: 400x200.
        assertEquals("400x200", measure(unmatched, 400, View.MeasureSpec.AT_MOST, 400, View.MeasureSpec.AT_MOST));
    }
}
