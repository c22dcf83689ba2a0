/*
 * Shows the bundled gallery photos as a grid of thumbnails in a RecyclerView. Tapping a photo
 * opens its detail screen, and a long press offers a context menu to set it as wallpaper or share
 * it. Setting a wallpaper first makes sure storage write permission is held, then either copies
 * the asset into the public Pictures folder, registers it with MediaStore and offers an
 * ACTION_ATTACH_DATA chooser, or streams the asset straight into WallpaperManager. pendingPosition
 * carries the chosen photo across the permission round trip, and wallpaperPending links a direct
 * set to the receiver that shows the success toast.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery83527 extends AndromoActivity
implements PhotoClickListener {

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter
            adapter;
    /**
     * Set to 2 before storage permission is asked for; PermissionDialogListener reads it, and
     * onRequestPermissionsResult matches the same value.
     */
    int permissionRequestCode;
    /**
     * -1 means not yet loaded; onCreate fills it from LayoutSettings only in that case.
     */
    int layoutType = -1;
    /**
     * Static, so it is worked out once when the class loads and is shared with the static
     * ViewHolder, which uses it to decide whether the wallpaper menu entry appears.
     */
    private static boolean wallpaperEnabled = !DeviceChecks.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    private static AndromoActivity.ParentHelper parentChecker = new AndromoActivity.ParentHelper();
    /**
     * Adapter position chosen from the context menu, kept so setWallpaper can use it once
     * permission comes back.
     */
    private int pendingPosition;
    private int savedPosition = -1;
    /**
     * True only while a direct WallpaperManager set is in progress, so the receiver shows the
     * success toast for this app's own change and not for changes made elsewhere.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    private Uri copyAssetToStorage(int position, boolean wallpaperEnabled)
    {
        String assetPath = getPhotoPath(position);
        String outputFileNamePrefix;
        String outputFileNameSuffix;
        Uri mediaStoreImageUri = null;
        File outputFile = null;
        String outputFileNameExt = ".jpg";

        if (assetPath != "")
        {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null)
            {
                outputFileNamePrefix = assetUri.getLastPathSegment();
                // The asset name must contain a dot; with none, lastIndexOf gives -1 and
                // substring(-1) throws.
                outputFileNameExt = outputFileNamePrefix.substring(outputFileNamePrefix.lastIndexOf("."));
                outputFileNameSuffix = outputFileNamePrefix;

                if (wallpaperEnabled)
                {
                    outputFileNameSuffix = "wallpaper";

                    if (outputFileNamePrefix != null && !"".equals(outputFileNamePrefix))
                        outputFileNameExt = outputFileNamePrefix.substring(outputFileNamePrefix.lastIndexOf("."));
                    else
                        outputFileNameExt = ".jpg";
                }
                else if (outputFileNamePrefix == null || "".equals(outputFileNamePrefix))
                {
                    outputFileNameSuffix = "image";
                    outputFileNameExt = ".jpg";
                }

                // From here the prefix variable holds the base name and the suffix variable holds
                // the extension, which is the order uniqueFileName expects.
                outputFileNamePrefix = outputFileNameSuffix;
                outputFileNameSuffix = outputFileNameExt;

                File path;

                // getExternalStoragePublicDirectory exists from API 8; older builds assemble the
                // same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Abstract Wallpapers Hd");
                }
                else
                {
                    path = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append(Environment.DIRECTORY_PICTURES).append(File.separator).append("Abstract Wallpapers Hd").toString());
                }

                // The result of mkdirs is not checked; if the folder can't be made, opening the
                // output file throws and the catch below returns null.
                if (path.exists() == false)
                    path.mkdirs();

                // The extension variable is reused here to hold the folder's absolute path.
                outputFileNameExt = path.getAbsolutePath();

                if (outputFileNameExt != null)
                    outputFileNameExt = uniqueFileName(outputFileNameExt, outputFileNamePrefix, outputFileNameSuffix);

                if (outputFileNameExt != null)
                {
                    mediaStoreImageUri = Uri.parse(outputFileNameExt);
                    if (mediaStoreImageUri != null)
                        outputFile = new File(mediaStoreImageUri.getPath());
                }
                else
                    mediaStoreImageUri = null;

                if (outputFile != null) {
                    {
                        try
                        {
                            // openFd works only on assets stored uncompressed; a compressed asset
                            // throws FileNotFoundException, which is an IOException and ends in
                            // the catch below.
                            AssetFileDescriptor fd = getResources().getAssets().openFd(assetPath);

                            copyStream(fd, outputFile);

                            // Lets the media scanner index the new file so other apps can find it.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaStoreImageUri);
                            sendBroadcast(intent);
                        }
                        catch (IOException ioe)
                        {
                            ioe.printStackTrace();
                            // A null result tells setAsWallpaperIntent to show the failure toast.
                            mediaStoreImageUri = null;
                        }
                    }

                }
            }
        }

        return mediaStoreImageUri;
    }


    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content Uri built from the row id. If there is no row but the file exists, it inserts one
     * and returns the new Uri; otherwise it returns null. The cursor is closed on each path.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile)
    {
        String filePath = imageFile.getAbsolutePath();
        Uri imageStoreUri = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            imageStoreUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            imageStoreUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        if (cursor != null)
            cursor.close();

        return imageStoreUri;
    }

    private static String uniqueFileName(String path, String filePrefix, String outputFileNameExtension)
    {
        String filename = filePrefix + outputFileNameExtension;
        boolean searching = true;
        int counter = 0;
        File f = new File(path, filename);

        while (searching)
        {
            if (!f.exists())
            {
                searching = false;
            }
            else
            {
                counter++;
                filename = (new StringBuilder()).append(filePrefix).append(counter).append(outputFileNameExtension).toString();
                f = new File(path, filename);
            }
        }

        filename = (new StringBuilder()).append("file://").append(path).append(File.separator).append(filename).toString();

        return filename;
    }

    /**
     * Copies the asset into the target file in 8 KB chunks. Errors are logged and rethrown so
     * copyAssetToStorage can return null, and both streams are closed in finally.
     */
    private static void copyStream(AssetFileDescriptor sourceAsset, File targetFile) throws IOException
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        byte buffer[] = null;

        try
        {
            buffer = new byte[8192];
            inputStream = new BufferedInputStream(sourceAsset.createInputStream());

            FileOutputStream targetStream = new FileOutputStream(targetFile);
            outputStream = new BufferedOutputStream(targetStream);

            int readCount;

            while ((readCount = inputStream.read(buffer)) != -1)
                outputStream.write(buffer, 0, readCount);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();

            throw ioe;
        }
        finally
        {
            try
            {
                if (inputStream != null)
                    inputStream.close();
                // Closing the buffered output stream flushes its last partial buffer; the file is
                // only complete after this close.
                if (outputStream != null)
                    outputStream.close();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();

                throw ioe;
            }
        }

        return;
    }

    /**
     * Thumbnail width and grid column count, both set in onCreate from the screen size.
     */
    private int itemWidth = 0;
    private int spanCount = 0;
    private int layoutStyle = LayoutSettings.LAYOUT_GRID;

    /**
     * Reads the full-size file name array, not the thumbnail array the adapter uses, and prefixes
     * the asset folder. The position must be within that array, or an
     * ArrayIndexOutOfBoundsException is thrown, and the two arrays must line up by position.
     */
    private String getPhotoPath(int position) {
        String[] gallery_0_filenames = getResources().getStringArray(R.array.Gallery83527_photo_files);

        if (gallery_0_filenames[position] != "")
        {
            return "Gallery83527/gallery_0/" + gallery_0_filenames[position];
        }

        return "";
    }

    /**
     * Takes the copy-and-chooser path on Gingerbread and later, or where WallpaperCompat reports
     * attach support. Otherwise it streams the asset into WallpaperManager directly, and
     * try-with-resources closes the asset stream afterwards.
     */
    private void setWallpaper(int position)
    {
        if (wallpaperEnabled)
        {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperCompat.canAttachData()))
            {
                setAsWallpaperIntent(position);
            }
            else
            {
                String filePath = getPhotoPath(position);
                if (filePath != "")
                {
                    try (InputStream inputStream = getResources().getAssets().open(filePath))
                    {
                        // Set before setStream so the flag is already true whenever the
                        // wallpaper-changed broadcast is handled.
                        wallpaperPending = true;

                        WallpaperManager wm = WallpaperManager.getInstance(this);

                        wm.setStream(inputStream);
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException ex)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the photo out of the assets, turns the file into a MediaStore content Uri, and offers
     * it to any app that accepts ACTION_ATTACH_DATA through a chooser.
     */
    private void setAsWallpaperIntent(int position)
    {
        if (wallpaperEnabled)
        {
            String filePath = getPhotoPath(position);

            if (filePath != "")
            {
                Uri imageUri = copyAssetToStorage(position, wallpaperEnabled);
                // copyAssetToStorage returns null when the copy failed
                if (imageUri == null)
                {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri imageMediaStoreUri = getMediaStoreUri(this, new File(imageUri.getPath()));

                if (imageMediaStoreUri != null)
                {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageMediaStoreUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants the receiver read and write permission on the Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try
                    {
                        startActivity(chooser);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // When no app takes ACTION_ATTACH_DATA, it falls back to the system
                        // wallpaper chooser if there is one; otherwise it streams the asset into
                        // WallpaperManager as setWallpaper does.
                        if (WallpaperCompat.hasWallpaperChooser()) {
                            WallpaperCompat.showWallpaperChooser(this);
                        } else {
                            try {
                                if (filePath != "") {
                                    try (InputStream inputStream = getResources().getAssets().open(filePath)) {
                                        wallpaperPending = true;

                                        WallpaperManager wm = WallpaperManager.getInstance(this);

                                        wm.setStream(inputStream);
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void openDetail(int position) {
        try
        {
            Intent viewIntent;
            Class<?> detailActivityClass = Class.forName("com.myapp.Abstract.Wallpaper.HD.Gallery83527_Content");
            viewIntent = new Intent(this, detailActivityClass);

            viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            viewIntent.putExtra("index_position", position);
            ActivityLauncher.start(this, viewIntent);
        }
        catch (ClassNotFoundException cnfe)
        {
        }
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery83527_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * The ViewHolder put the adapter position in the menu item id and the action in the group id.
     * Group 1 sets the wallpaper, group 3 shares, group 2 is taken with no action, and other
     * groups go to the superclass.
     */
    public boolean onContextItemSelected(MenuItem item)
    {
        int position = item.getItemId();

        if (position != RecyclerView.NO_POSITION)
        {
            switch (item.getGroupId())
            {
            case 1: // PHOTO_WALLPAPER_GROUP_ID
                if (wallpaperEnabled)
                {
                    // This code is matched by case 2 in onRequestPermissionsResult.
                    permissionRequestCode = 2;
                    pendingPosition = position;

                    // Handle permissions
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        // When Android reports that a rationale should be shown, a dialog explains
                        // the request first, and PermissionDialogListener only asks for the
                        // permission if OK is pressed.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener dialogClickListener = new PermissionDialogListener(this);

                            (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
                        }
                        else
                        {
                            ActivityCompat.requestPermissions(this, new String[] {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, permissionRequestCode);
                        }
                    }
                    else
                    {
                        // Permission is already held, so the wallpaper is set right away.
                        setWallpaper(pendingPosition);
                    }
                }
                break;

            case 2:

                break;

            case 3: // PHOTO_SHARE_GROUP_ID
                if (shareEnabled)
                {
                    Intent shareIntent = null;
                    if (shareEnabled)
                    {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String path = getPhotoPath(position);

                        if ((path != ""))
                        {
                            // Points the share at the app's asset content provider with the asset
                            // path appended, so the file is shared from the assets without being
                            // copied out first.
                            intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.myapp.Abstract.Wallpaper.HD.provider.FileAssetProvider/".concat(path)));
                            String dialogTitle = getString(R.string.share_using);
                            shareIntent = Intent.createChooser(intent, dialogTitle);
                        }
                        else
                        {
                            shareIntent = null;
                        }
                    }

                    if (shareIntent != null)
                    {
                        startActivity(shareIntent);
                    }
                }
                break;

            default:
                return super.onContextItemSelected(item);
            }
            // Groups 1, 2 and 3 report the item as handled even when the action was disabled or
            // the path was empty.
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Registers the wallpaper receiver, reads the layout type, and sizes the grid from the screen
     * before the adapter is attached.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        if (layoutType == -1)
            layoutType = LayoutSettings.getLayoutType(this);

        setToolbarTitle(R.string.Gallery83527_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

            // Thumbnails start at a third of the shorter screen side. The column count is rounded
            // up, and the width is then recomputed so the columns fill the screen. Example: on
            // 1920x1080, itemWidth is min(640, 360) = 360 and 1920/360 = 5; 5 < 5.33, so spanCount
            // becomes 6 and itemWidth becomes 1920/6 = 320. On 1080x1920 it stays at 3 columns of
            // 360.
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            spanCount = display.getWidth() / itemWidth;

            if (spanCount < (double)display.getWidth() / (double)itemWidth)
                spanCount++;

            itemWidth = display.getWidth() / spanCount;
            recyclerView.setHasFixedSize(true);

            // layoutStyle is fixed at LAYOUT_GRID, so the grid is used. Unknown values fall through
            // to the linear layout.
            switch (layoutStyle)
            {
                default:
                case 0: // LAYOUT_LINEAR
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LayoutSettings.LAYOUT_GRID:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // The activity is passed both as context and as the click listener that gets
            // openDetail calls.
            adapter = new PhotoAdapter(this, itemWidth, this);
            if (layoutStyle == LayoutSettings.LAYOUT_GRID)
            	recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            
            recyclerView.setAdapter(adapter);
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }



    public boolean onCreateOptionsMenu (Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }


    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; if the two calls are not paired, the
        // activity leaks it.
        unregisterReceiver(wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }


    public void onPause()
    {
        super.onPause();
    }

    /**
     * Handles only request code 2; an empty result array, which comes back when the request is
     * interrupted, sets nothing. Other codes go to the superclass.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode)
        {
        case 2:
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                setWallpaper(pendingPosition);
            }
            break;

        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
    }


    public void onResume()
    {
        super.onResume();
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onStop()
    {
        super.onStop();
    }


    protected void setContentView() { setContentView(R.layout.photo_index_main); }


    /**
     * Binds thumbnails from the index file array through CaptionLoader. Its item count comes from
     * that array, while the positions it reports are used to index the full-size array in
     * getPhotoPath.
     */
    public static final class PhotoAdapter
        extends RecyclerView.Adapter
    {

        public final int getItemCount()
        {
            return photoFiles.length;
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ViewHolder photoHolder = (ViewHolder) holder;

            if (photoHolder != null)
            {
                if (photoHolder.thumbnail != null)
                {
                    String imageFileUrl = "Gallery83527/gallery_0/" + photoFiles[position];
                    ThumbnailCallback imageLoaderCallback = new ThumbnailCallback(photoHolder.thumbnail, imageFileUrl);

                    // The view is tagged with the URL before loading; when the loader returns a
                    // drawable at once, it is shown and the tag is cleared.
                    photoHolder.thumbnail.setTag(imageFileUrl);
                    BitmapDrawable drawable = imageLoader.load(imageFileUrl, imageLoaderCallback);
                    if (drawable != null)
                    {
                        photoHolder.thumbnail.setImageDrawable(drawable);
                        photoHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ViewHolder(layout, thumbSize, clickListener);
        }

        private int thumbSize;
        private final LayoutInflater inflater;
        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int size, PhotoClickListener listener)
        {
            imageLoader = CaptionLoader.getInstance(context);
            resources = context.getResources();

            // indexArrayId is a field initializer, so it is already set when the constructor body
            // reaches this line.
            photoFiles = resources.getStringArray(indexArrayId);
            inflater = LayoutInflater.from(context);
            thumbSize = size;
            clickListener = listener;
        }

        
        String photoFiles[];

        int indexArrayId = R.array.Gallery83527_photo_index_files;
        
        private CaptionLoader imageLoader = null;
        Resources resources;

        /**
         * Sends taps to openDetail and builds the long-press menu, using the adapter position at
         * the time of the event.
         */
        public static final class ViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener
        {

            public final void onClick(View view)
            {
                if (listener != null)
                {
                    // A tap while a layout pass is pending, at NO_POSITION, opens nothing.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION)
                        listener.openDetail(position);
                }
            }

            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes the menu item id, and groups 1 and 3 select the wallpaper
                // or share action in onContextItemSelected.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);

                if (shareEnabled)
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
            }

            ImageView thumbnail;
            private PhotoClickListener listener;
            
            public ViewHolder(View view, int size, PhotoClickListener clickListener)
            {
                super(view);
                thumbnail = null;
                listener = clickListener;
                view.setOnClickListener(this);
                // A context menu is attached only if at least one action is enabled.
                if (wallpaperEnabled || shareEnabled)
                    view.setOnCreateContextMenuListener(this);

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Makes the thumbnail a square of the size computed in onCreate.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    thumbnail.setLayoutParams(lp);
                }
            }
        }

    }

    /**
     * An inner class, so it reads and clears the activity's wallpaperPending flag when
     * ACTION_WALLPAPER_CHANGED arrives. The toast therefore shows once per pending set.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver
    {
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperPending = false;
            }
        }
    }

}
