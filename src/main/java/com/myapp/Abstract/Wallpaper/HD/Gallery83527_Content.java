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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Photo gallery screen: pages through the images listed in R.array.Gallery83527_photo_files and
 * lets the user share one or set it as wallpaper.
 */
public class Gallery83527_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
	// This activity creates the contents for the "Photos" style gallery

	int pendingIndex = -1;
	PhotoViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;

	// Request code used for the storage permission request
	private int permissionRequestCode;

	// Keep track of the parent state
	private final static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();

	// Set whether or not to use the extras index to navigate to a certain picture
	private boolean useExtrasIndex = true;

	// Set whether user can set image as wallpaper or not
	private boolean canSetWallpaper = !DeviceChecks.isWallpaperDisabled();

	// Set whether user can share images to other apps
	private boolean shareEnabled = true;

	// Set whether image captions are enabled and visible
	private boolean captionsEnabled = false;

	// Receives wallpaper change broadcasts
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();

	// Whether a wallpaper change was started by this activity
	private boolean wallpaperPending = false;

	// Whether captions are visible or not
	private boolean captionsVisible = captionsEnabled;

	// Caption data loader
	private CaptionLoader captionLoader = null;

	// Exports a asset file to the public storage location and returns its uri, or null on failure
	private Uri exportPhoto(int index, boolean isForWallpaper)
	{
		// An empty path means the index was out of range or the array entry was empty, and then
		// null is returned.
		String assetPath = this.getPhotoPath(index); // Get the asset file path

		if (assetPath != "")
		{
			// Extract the file name and extension
			String outputFileName = "image";
			String fileExtension = ".jpg";

			// The uri of the eventual output file location
			Uri outputLocation;

			// The output file is what we're saving to location-wise
			File outputFile = null;

			// The asset path is parsed as a Uri only so that its last segment can serve as the
			// file name.
			Uri inputUri = Uri.parse(assetPath);

			if (inputUri != null)
			{
				outputFileName = inputUri.getLastPathSegment();
				// This assumes the name contains a dot, because lastIndexOf returns -1 without one
				// and substring(-1) throws.
				fileExtension = outputFileName.substring(outputFileName.lastIndexOf("."));

				if (isForWallpaper)
				{
					if (outputFileName != null && !"".equals(outputFileName))
					{
						fileExtension = outputFileName.substring(outputFileName.lastIndexOf("."));
						// For wallpaper the asset's extension is kept but the base name becomes
						// "wallpaper", so it is saved as "wallpaper.png", "wallpaper1.png" and so
						// on.
						outputFileName = "wallpaper";
					} else
					{
						outputFileName = "wallpaper";
						fileExtension = ".jpg";
					}
				}
				// otherwise use whatever extension is on the file
				else if (outputFileName == null || "".equals(outputFileName))
				{
					outputFileName = "image";
					fileExtension = ".jpg";
				}

				// Get the path to the desired output directory
				File imagesDirectory;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					imagesDirectory = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Abstract Wallpapers Hd");
				} else
				{
					String publicRoot = Environment.getExternalStorageDirectory().toString();
					imagesDirectory = new File(publicRoot + File.separator + Environment.DIRECTORY_PICTURES + File.separator +
						"Abstract Wallpapers Hd");
				}

				if (!imagesDirectory.exists())
				{
					// The result of mkdirs is not checked; if it fails, the copy below throws and
					// null is returned.
					imagesDirectory.mkdirs(); // create if it doesn't already exist
				}

				// First ensure the filename path is available/unique
				String availableFilePath;
				String directoryPath = availableFilePath = imagesDirectory.getAbsolutePath();

				if (directoryPath != null) // should always be true
				{
					availableFilePath = uniqueFilePath(directoryPath, outputFileName, fileExtension);
				}

				// Set the output location
				outputLocation = (availableFilePath != null) ? Uri.parse(availableFilePath) : null;
				if (outputLocation != null)
				{
					outputFile = new File(outputLocation.getPath());
				}

				if (outputFile != null)
				{
					try
					{
						// Get the assets manager from the context
						AssetManager manager = this.getResources().getAssets();
						// openFd works only for assets stored uncompressed in the APK; for
						// compressed assets it throws an IOException, which is printed here.
						AssetFileDescriptor descriptor = manager.openFd(assetPath);

						// Use this descriptor to write it to the outputFile
						Gallery83527_Content.copyAssetToFile(descriptor, outputFile);

						// Send a broadcast so the local media gallery is aware of the new file
						Intent intent = new
								Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputLocation);
						this.sendBroadcast(intent);
					} catch (IOException exception)
					{
						exception.printStackTrace();
						outputLocation = null;
					}
				}

				// null when the copy failed, so callers never receive a location with no file
				// behind it.
				return outputLocation;
			}
		}

		return null;
	}

	/**
	 * Looks up the MediaStore row whose DATA column matches the file's path; if there is none, it
	 * inserts a row, but only when the file exists. It returns null when there is neither a row
	 * nor a file.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file)
	{
		String absoluteFilePath = file.getAbsolutePath();

		try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]
						{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]
						{absoluteFilePath},
				null))
		{
			if (c != null && c.moveToFirst())
			{
				int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			}
			else if (file.exists())
			{
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, absoluteFilePath);

				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}

		return null;
	}

	/**
	 * Counts upward until the name is free: with "wallpaper.jpg" and "wallpaper1.jpg" present, the
	 * result ends in "wallpaper2.jpg". The existence check and the later write are not atomic.
	 */
	private static String uniqueFilePath(String assignedPath, String outputFileName, String fileExtension)
	{
		String currentFileName = outputFileName + fileExtension;
		int indexer = 0;
		File file = new File(assignedPath, currentFileName);

		while (file.exists())
		{
			++indexer;
			currentFileName = outputFileName + indexer + fileExtension;
			file = new File(assignedPath, currentFileName);
		}

		return "file://" + assignedPath + File.separator + currentFileName; // Return the formatted path
	}

	private void checkStoragePermission()
	{
		// Must stay 2, because onRequestPermissionsResult and the direct request below compare
		// against the literal 2 and not this field.
		this.permissionRequestCode = 2; // Set the request code for WRITE_EXTERNAL_STORAGE permission

		// Try to gain user permission to save to external storage (an asset is being saved to it)
		int permissionCheck = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// See if we already have the permission first
		if (permissionCheck != PackageManager.PERMISSION_GRANTED)
		{
			// If we should show the "are you sure?" dialog to the user, do so
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				// Ask the user
				this.showPermissionRationale(this.getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// If they respond with yes, request the permission again
								if (which == DialogInterface.BUTTON_POSITIVE)
								{
									// Request the permission again, with an updated request
									ActivityCompat.requestPermissions(Gallery83527_Content.this,
											new String[]
													{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
								}
							}
						});
			} else
			{
				// Otherwise request it directly
				ActivityCompat.requestPermissions(this, new String[]
						{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2); // 2 is the arbitrary request code
			}
		} else
		{
			// The permission was previously granted, so set the wallpaper directly
			int currentIndex = this.viewPager.getCurrentItem();
			// This path sets the wallpaper only when the permission is already granted; otherwise
			// onRequestPermissionsResult does it once the user grants it.
			this.applyWallpaper(currentIndex);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Nothing to do here
	}

	@Override
	public void onPageScrolled(int position, float positionOffset)
	{
		// While dragging, both the page on the left and the page on the right are visible, so both
		// get their caption state updated.
		this.refreshFragment(position, captionsVisible, false);
		this.refreshFragment(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position)
	{
		// Unregister pagerListener
		viewPager.dummyOnPageLoadedListener = null;
		// Clearing this listener once a page is selected means it fires only for the first load.
		this.refreshFragment(position, captionsVisible, false);
	}

	/**
	 * Keeps weak references to the fragments by position, so the captions toggle can reach pages
	 * that are already built without keeping them alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);

			WeakReference<Fragment> existingFragmentRef = this.fragmentRefs.get(position);
			if (existingFragmentRef != null)
			{
				// The reference is cleared but the map entry is kept, so get() returns null for it
				// from then on.
				existingFragmentRef.clear();
			}
		}

		@Override
		public int getCount()
		{
			// The count comes from the file-name array, and getItem indexes the titles and
			// captions arrays by the same position, so all three arrays must be at least this
			// long.
			return Gallery83527_Content.this.getResources().getStringArray(R.array.Gallery83527_photo_files).length;
		}

		@Override
		public Fragment getItem(int position)
		{
			Resources resources = Gallery83527_Content.this.getResources();
			Fragment fragment = null; // default to failure

			if (resources != null)
			{
				// Get the arrays from resources
				String[] fileNames = resources.getStringArray(R.array.Gallery83527_photo_files);
				String[] titles = resources.getStringArray(R.array.Gallery83527_photo_titles);
				String[] captions = resources.getStringArray(R.array.Gallery83527_photo_captions);

				if (fileNames != null && titles != null && captions != null)
				{
					// The asset prefix must match the one in getPhotoPath.
					fragment = PhotoViewerFragment.newInstance("Gallery83527/gallery_0/" + fileNames[position], titles[position], captions[position], captionsVisible, captionLoader);
				}
			}

			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// For a page that already exists, the base adapter hands back the existing fragment,
			// which is why refreshFragment can call this safely to look a page up.
			Object object = super.instantiateItem(container, position);

			if (object != null)
			{
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;

				WeakReference<Fragment> existingFragmentRef = this.fragmentRefs.get(position);
				if (existingFragmentRef != null) {
					existingFragmentRef.clear();
				}

				// Save reference
				this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}

			return object;
		}
	}

	// Refreshes a fragment by moving the index to the desired viewIndex
	private void refreshFragment(int viewIndex, boolean showCaptions, boolean animateVisibility)
	{
		// Input sanitation
		if (viewIndex >= 0 && viewIndex < pagerAdapter.getCount()) {
			// Refresh the data set contained in the pages
			PhotoViewerFragment fragment = (PhotoViewerFragment)
					pagerAdapter.instantiateItem(viewPager, viewIndex);

			if (fragment != null)
			{
				fragment.updateCaptions(showCaptions, animateVisibility);
			}
		}
	}

	private static void copyAssetToFile(AssetFileDescriptor descriptor, File outputFile) throws IOException
	{
		// Will hold a stream of the data
		InputStream inputStream = null;
		OutputStream outputStream = null;

		try
		{
			// Create a buffer for the data to be read and written through
			byte[] buffer = new byte[8192]; // 8 KiB

			// A single read will temporarily hold the number of bytes read
			int length;

			// Open a stream that reads the asset data from the input file into a buffer
			inputStream = new BufferedInputStream(descriptor.createInputStream());

			// Open a stream that writes the input data into the output file (to create it)
			outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

			// Read bytes from the input stream and write them to the output file
			while ((length = inputStream.read(buffer)) != -1)
			{
				// Only the bytes actually read are written, so the last partial buffer does not
				// append stale data.
				outputStream.write(buffer, 0, length);
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		} finally
		{
			// Clean up the streams
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}

				if (outputStream != null)
				{
					// If closing the input throws, the output is never closed.
					outputStream.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	private void showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener)
	{
		// Builds an OK/Cancel dialog in which both buttons go to the same listener; the listener
		// tells them apart by the which value.
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, onClickListener);
		builder.setNegativeButton(android.R.string.cancel, onClickListener);

		android.app.AlertDialog dialog = builder.create();
		dialog.show();
	}

	// Builds a share intent with the currently displayed image, or null on failure
	private Intent buildShareIntent(int index)
	{
		Intent intent = null;

		if (this.shareEnabled)
		{
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			Uri uri = null;

			// Get the image location
			String imagePath = this.getPhotoPath(index);

			// If there is an image path...
			if (!(imagePath == ""))
			{
				// Copy the asset to a file in private storage so it can be shared
				// Get the image extension
				String extension = imagePath.substring(imagePath.lastIndexOf("."));

				// Create a temp filename using the current timestamp
				String tempFileName = System.currentTimeMillis() + extension;

				//Create a temp file and save the file in private storage
				File newTempFile = new File(this.getFilesDir(), tempFileName);

				//Get the image from asset files, and open the temp image file in write mode; both
				//streams are closed whether or not the copy succeeds
				try (InputStream inputStream = this.getAssets().open(imagePath);
					 FileOutputStream fileOutputStream = new FileOutputStream(newTempFile))
				{
					byte[] buffer = new byte[1024];

					//Create loop to write the temp file
					int length;
					while ((length = inputStream.read(buffer, 0, buffer.length)) > 0)
					{
						fileOutputStream.write(buffer, 0, length);
					}

					//Close input and output stream
					fileOutputStream.close();
					inputStream.close();

					//Create a URI for the file to be shared and add it to the intent
					uri = FileProviderWrapper.getUriForFile(
							getApplicationContext(), getPackageName() +
									".provider", newTempFile);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
				catch (Exception ex)
				{
					intent = null;
				}
			}
			else
			{
				intent = null;
			}
		}

		return intent;
	}

	// Creates a share intent chooser using the view pager's current item
	private Intent createShareChooser(int index)
	{
		Intent returnIntent;

		if (shareEnabled)
		{
			Intent shareIntent = this.buildShareIntent(index);
			if (shareIntent != null)
			{
				String titleString = this.getString(R.string.share_using);
				returnIntent = Intent.createChooser(shareIntent, titleString);
			} else
			{
				returnIntent = null;
			}
		} else
		{
			returnIntent = null;
		}

		return returnIntent;
	}

	// Fetches the actual asset location string for the requested index
	private String getPhotoPath(int index)
	{
		String photoPath = "";
		String[] photoList = this.getResources().getStringArray(R.array.Gallery83527_photo_files);

		// Ensure that the index is valid, and that the string array element isn't empty
		if (index >= 0 && index < photoList.length && photoList[index] != "")
		{
			// Compares references with ""; an empty entry loaded from resources is not necessarily
			// caught here.
			photoPath = "Gallery83527/gallery_0/" + photoList[index];
		}

		return photoPath;
	}

	// Set the provided index as the wallpaper
	private void applyWallpaper(int index)
	{
		// Only do this if setting wallpaper is enabled
		if (canSetWallpaper)
		{
			// Older devices without attach capability set the wallpaper directly
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.canAttachData())
			{
				String photoPath = this.getPhotoPath(index);

				if (photoPath != "")
				{
					// Get the assets manager from the context
					AssetManager manager = this.getResources().getAssets();
					try (InputStream stream = manager.open(photoPath))
					{
						// Prepare to set the wallpaper
						wallpaperPending = true;

						WallpaperManager.getInstance(this).setStream(stream);
						this.getActivityTitleForAnalytics();
					} catch (IOException exception)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			} else
			{
				this.attachAsWallpaper(index);
			}
		}
	}

	// Set the provided index as the wallpaper, via ACTION_ATTACH_DATA (preferred)
	private void attachAsWallpaper(int index)
	{
		// Only do this if setting wallpaper is enabled
		if (canSetWallpaper)
		{
			String photoPath = this.getPhotoPath(index);

			if (photoPath != "")
			{
				// canSetWallpaper is always true here, so the file is always named as a wallpaper.
				Uri outputLocation = this.exportPhoto(index, canSetWallpaper);
				// exportPhoto returns null when the copy failed
				if (outputLocation == null)
				{
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
				Uri outputUri = findOrInsertMediaUri(this, new File(outputLocation.getPath()));

				if (outputUri != null)
				{
					// Create the intent with the ACTION_ATTACH_DATA action
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

					// Set the image and type of the intent directly on itself
					intent.setDataAndType(outputUri, "image/*");
					intent.putExtra("mimeType", "image/*"); // Include the attach data mime type info

					// Add read flags to ensure access to the asset is always possible
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// FLAG_ACTIVITY_NEW_TASK on the chooser opens it in a new task.
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					// Create our chooser and mark it with the new task flag
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					this.getActivityTitleForAnalytics();
					// Start the activity
					try {
						this.startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// Fall back to another way of setting the wallpaper
						if (WallpaperCompat.hasWallpaperChooser()) {
							WallpaperCompat.showWallpaperChooser(this);
						} else {
							try {
								// The catch for NullPointerException below swallows failures in
								// this fallback without any message.
								if (photoPath != "") {
									// Set the wallpaper
									// Get the assets manager from the context
									AssetManager manager = this.getResources().getAssets();
									try (InputStream stream = manager.open(photoPath)) {
										// Prepare to set the wallpaper
										wallpaperPending = true;

										// WallpaperManager will accept either a stream or a bitmap
										WallpaperManager.getInstance(this).setStream(stream);
										this.getActivityTitleForAnalytics();
									} catch (IOException exception) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException nullPointerException)
							{
								// No further examination needed
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return Gallery83527_Content.this.getString(R.string.Gallery83527_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	@Override
	protected int getDetailOverridesResId()
	{
		int rawResId = super.getDetailOverridesResId();
		int returnResId = rawResId;

		// Unpinned detail styles are replaced by their pinned counterparts
		if (rawResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			// Detail styles are forced to the pinned variants while keeping whether there is a
			// background image.
			returnResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (rawResId == R.style.DetailOverrides_UnpinnedNoImage) {
			returnResId = R.style.DetailOverrides_PinnedNoImage;
		}

		return returnResId;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean isParentReachable()
	{
		return parentHelper.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean result;
		int currentItem = viewPager.getCurrentItem();

		// getCurrentItem does not return -1 under normal use, so this branch is a guard only.
		if (currentItem != -1)
		{
			switch (item.getGroupId())
			{
				// Group IDs 1 and 3 must match the ones added in onCreateContextMenu.
				case 1: // wallpaper
					if (canSetWallpaper) {
						this.checkStoragePermission();
					}

					result = true;
					break;
				case 2: // unused
					result = true;
					break;
				case 3: // share
					// Launch the share intent chooser if enabled
					if (shareEnabled) {
						Intent shareChooserIntent = this.createShareChooser(currentItem);
						if (shareChooserIntent != null) {
							this.startActivity(shareChooserIntent);
						}
					}

					result = true;
					break;
				default:
					result = super.onContextItemSelected(item);
					break;
			}
		} else
		{
			result = super.onContextItemSelected(item); // do nothing
		}

		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setToolbarTitle(R.string.Gallery83527_activity_title);

		// See whether this was a state change (screen rotation) or not
		captionsVisible = (savedInstanceState != null) ?
				savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

		// Create the shared caption loader information provider
		captionLoader = CaptionLoader.getInstance(this);

		// Register any receivers used to detect wallpaper changes
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(wallpaperChangedReceiver, intentFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = findViewById(R.id.pager);

		// Set the padding size
		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				this.getResources().getDisplayMetrics());
		viewPager.setPageMargin((int) padding);

		// Set the adapter
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// If this mode is set, extract the starting index from the intent extras
		if (useExtrasIndex)
		{
			int currentItem = -1;
			Bundle bundle = this.getIntent().getExtras();

			if (bundle != null) {
				currentItem = bundle.getInt("index_position", -1);
			}

			// Out-of-range indexes are clamped by ViewPager.
			if (currentItem != -1)
			{
				this.viewPager.setCurrentItem(currentItem, false);
			}


		}

		//Default Ad
		findViewById(R.id.contentAdLayout);
		int adPlacementConfig = AdConfig.Banner.DEFAULT_AD;
		AdLoader.load();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		// Set the title of the menu when long pressed
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (canSetWallpaper)
		{
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled)
		{
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result;

		// Let the normal menu proceed
		this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null)
		{
			// Hide anything that wasn't selected for inclusion
			if (!captionsEnabled)
			{
				menu.removeItem(R.id.captions);
			}

			if (!canSetWallpaper)
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled)
		{
			// Add a share item to the menu
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

			// Make it visible if the action bar isn't collapsed
			if (item != null)
			{
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		result = super.onCreateOptionsMenu(menu);

		return result;
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();

		//Default Ad
		findViewById(R.id.contentAdLayout);
		int adPlacementConfig = AdConfig.Banner.DEFAULT_AD;
		AdLoader.load();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Unregister the receiver used to detect wallpaper changes
		this.unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result;

		switch (item.getItemId())
		{
			case R.id.set_as_wallpaper:
				this.checkStoragePermission();
				result = true;
				break;
			case R.id.share:
				Intent shareChooserIntent = this.createShareChooser(viewPager.getCurrentItem());
				// createShareChooser returns null when the photo could not be copied
				if (shareChooserIntent != null) {
					this.startActivity(shareChooserIntent);
				}
				result = true;
				break;
			case R.id.captions:
				captionsVisible = !captionsVisible; // Make it opposite

				// Update the current page caption viewability immediately
				int pagerIndex = viewPager.getCurrentItem();
				refreshFragment(pagerIndex, captionsVisible, true);

				// Update the visibility of the other pages
				for (int i = 0; i < pagerAdapter.getCount(); ++i)
				{
					WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
					PhotoViewerFragment viewerFragment = null;

					// Access a non-null fragment
					if (fragmentRef != null)
					{
						viewerFragment = (PhotoViewerFragment) fragmentRef.get();
					}

					// Update the caption viewability without animation
					if (i != pagerIndex && viewerFragment != null)
					{
						viewerFragment.updateCaptions(captionsVisible, false);
					}
				}

				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	@Override
	public void onPause()
	{
		super.onPause();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		// Handle a user response to our earlier write memory permission request
		if (requestCode == 2 /* arbitrary */)
		{
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				int currentIndex = this.viewPager.getCurrentItem();
				this.applyWallpaper(currentIndex);
			}
		} else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Restore caption value
		if (savedInstanceState != null)
		{
			// Restores the same key and default as onCreate, after the fragments may have been
			// created.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}

		// Do normal activity processing
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Save the current caption visibility for screen rotation and appropriate caption display
		if (outState != null)
		{
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	protected void setContentView()
	{
		this.setContentView(R.layout.photo_main);
	}

	/**
	 * Shows a toast only for changes this screen started; it is not exact if another app changes
	 * the wallpaper while one is pending.
	 */
	final class WallpaperChangedReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
