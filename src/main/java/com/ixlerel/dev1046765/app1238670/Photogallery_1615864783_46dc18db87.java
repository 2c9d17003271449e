/*
 * Shows the bundled asset photos in a scrollable grid. Tapping a photo opens a detail screen, and
 * a long press offers to set it as wallpaper or to share it. onCreate sizes square cells from the
 * display and attaches a PhotoAdapter. Its view holders report taps back through
 * ItemSelectionListener to onItemSelected, and they build context menus that carry the adapter
 * position as the item id. onContextItemSelected routes wallpaper requests through a
 * storage-permission check. pendingItemId keeps the photo so onRequestPermissionsResult can resume
 * setAsWallpaper. That method either streams the asset straight to WallpaperManager or copies it
 * to public storage and offers a "set as" chooser. wallpaperPending is shared with
 * WallpaperSetReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.ixlerel.dev1046765.app1238670;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

public class Photogallery_1615864783_46dc18db87 extends AndromoActivity
				implements ItemSelectionListener {

	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * -1 means no theme has been resolved yet; onCreate resolves it only in that case.
	 */
	int themeResId = -1;
	private int lastPosition = -1;
	/**
	 * Set just before a direct WallpaperManager.setStream call and cleared on failure or when the
	 * change broadcast arrives, so the success toast appears only for wallpaper changes this
	 * activity made itself.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Held in a final field so the same instance registered in onCreate is the one unregistered in
	 * onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	/**
	 * Static and evaluated once per class load; the static nested view holder also reads it to
	 * decide whether to attach a context menu.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported(); // turn on/off wallpaper support
	private static boolean shareEnabled = true; // turn on/off share support
	/**
	 * Square cell edge in pixels, computed in onCreate and passed to the adapter for each cell's
	 * layout params.
	 */
	private int itemSize = 0;
	private int spanCount = 0;
	/**
	 * 0 gives a linear list, 1 a grid with spacing; any other value falls back to a linear list.
	 */
	private int layoutType = 1;

	private static NavigationHelper navigationHelper = new NavigationHelper();

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isReachable(this, "material");
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1615864783_46dc18db87_activity_title);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver is registered here and unregistered in onDestroy; unregistering a receiver
		// that was never registered throws IllegalArgumentException, so these two calls must stay
		// paired.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		if (themeResId == -1) {
			themeResId = ThemeResolver.resolveThemeResId(this);
		}
		setToolbarTitle(R.string.Photogallery_1615864783_46dc18db87_activity_title);

		//Setup the RecyclerView.
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Cell size starts at a third of the shorter side. For a 1000x700 display: min(333,
			// 233) = 233, and 1000 / 233 = 4 columns.
			itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / itemSize;
			// Rounds the column count up when the width does not divide evenly. In the example, 4
			// < 4.29, so spanCount becomes 5.
			if (spanCount < ((double) display.getWidth() / (double) itemSize)) {
				spanCount++;
			}
			// Shrinks cells so spanCount of them fill the width exactly: 1000 / 5 = 200. On a
			// 1080x1920 display the count stays 3 and cells stay 360.
			itemSize = display.getWidth() / spanCount;
			recyclerView.setHasFixedSize(true);

			//LayoutManager (REQUIRED)
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);

			//Adapter
			adapter = new PhotoAdapter(this, itemSize, this);

			//ItemDecorator (OPTIONAL)
			if (layoutType == 1) {
				// Spacing is added only in grid mode.
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
			}

			recyclerView.setAdapter(adapter);
		}

		// The content ad is loaded here and again in onDelayedAdLoad.
		LinearLayout contentAdLayoutContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadContentAd(this, contentAdLayoutContainer);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean superReturn = super.onCreateOptionsMenu(menu);

		return superReturn;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean superReturn = super.onOptionsItemSelected(item);

		return superReturn;
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout contentAdLayoutContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadContentAd(this, contentAdLayoutContainer);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The view holder adds menu items with the adapter position as the item id and the action
		// as the group id: 1 for wallpaper, 3 for share. -1 (no bound position) goes to the
		// superclass.
		int position = item.getItemId();
		if (position != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						// Request code and position are saved because permission results arrive
						// later, in onRequestPermissionsResult, which needs them to set the same
						// photo.
						pendingRequestCode = 2;
						pendingItemId = position;
						if (ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {

							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

								// The rationale dialog uses one listener for both buttons; only
								// the positive button goes on to request the permission.
								String saveFileMessage = getString(R.string.file_save_permission_request);

								DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int button) {
										if (button == DialogInterface.BUTTON_POSITIVE) {
											// Show permission request
											ActivityCompat.requestPermissions(Photogallery_1615864783_46dc18db87.this,
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
										}
									}
								};

								// Explain the request in a dialog before asking for the permission
								new android.support.v7.app.AlertDialog.Builder(this).setMessage(saveFileMessage).setPositiveButton(android.R.string.ok, buttonListener)
										.setNegativeButton(android.R.string.cancel, buttonListener).create().show();

							} else {

								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
							}

						} else {
							// Permission is already held, so the wallpaper is set at once without
							// the callback round trip.
							setAsWallpaper(pendingItemId);
						}
					}
					// Returns true even when wallpaper support is off, so the menu event is
					// consumed either way.
					return true;
				case 2:
					// Group 2 is consumed without any action.
					return true;
				case 3:
					if (shareEnabled) {
						Intent shareIntent = null;
						if (shareEnabled) {
							shareIntent = new Intent(Intent.ACTION_SEND);

							// The MIME type is fixed at image/jpeg whatever the asset's extension.
							shareIntent.setType("image/jpeg");

							// An empty path means the photo_files entry is blank, and nothing is
							// shared.
							String photoPath = getPhotoPath(position);
							if (photoPath != "") {
								// The stream URI is the app's provider authority with the
								// asset-relative path appended as its path.
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev1046765.app1238670.provider.FileAssetProvider/" + photoPath));
								shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							} else {
								shareIntent = null;
							}
						}
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					return true;
				default:
					return super.onContextItemSelected(item);
			}
		} else {
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Read by the rationale dialog's listener as the request code; both request paths use 2, the
	 * case onRequestPermissionsResult handles.
	 */
	int pendingRequestCode;
	private int pendingItemId;

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// Uses the position stored when the request was made, since the callback
					// carries no item information.
					setAsWallpaper(pendingItemId);

				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// The direct stream path runs only on API levels below Gingerbread without chooser
			// support; every other device goes through attachImageAsWallpaper.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsSetAsChooser()) {
				String photoPath = getPhotoPath(position);
				if (photoPath != "") {
					try {
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(photoPath);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						try {
							// Decodes the asset stream into the wallpaper; the finally block
							// closes the stream even if setStream throws.
							wm.setStream(is);
						} finally {
							is.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						// The flag is cleared on failure so a later unrelated wallpaper change
						// does not show the success toast.
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				attachImageAsWallpaper(position);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	private void attachImageAsWallpaper(int position) {
		// Copies the asset to public storage and looks up or creates its MediaStore row. It then
		// offers an ACTION_ATTACH_DATA chooser so another app can set the image.
		if (wallpaperEnabled) {
			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				Uri fileUri = prepareWallpaperUri(position, wallpaperEnabled);

				Uri uri = findOrInsertMediaUri(this, new File(fileUri.getPath()));
				if (uri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The flags let the chosen app read and write the MediaStore image.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					// Start new activity with the given intent
					Intent sendIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser start as a separate task.
					sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();
					try {

						startActivity(sendIntent);
					} catch (ActivityNotFoundException e) {
						// With no activity to handle the chooser, the fallback screen is tried
						// first, then the same direct stream approach as setAsWallpaper.
						if (WallpaperCompat.hasFallback()) {
							WallpaperCompat.showFallback(this);
						} else {
							try {
								if (photoPath != "") {
									try {
										wallpaperPending = true;
										InputStream is = getResources().getAssets().open(photoPath);
										WallpaperManager wm = WallpaperManager.getInstance(this);
										try {
											wm.setStream(is);
										} finally {
											is.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) { /**/ }
						}
					}
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	private static Uri findOrInsertMediaUri(Context context, File file) {
		// Looks for an image row whose DATA column equals the absolute path. If found, it returns
		// the collection URI with the id appended, so id 42 gives .../images/media/42. Otherwise
		// it inserts a row for an existing file, or returns null if the file is missing.
		String filePath = file.getAbsolutePath();
		ContentResolver contentResolver = context.getContentResolver();
		Cursor c = contentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.ImageColumns._ID},
				MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[]{filePath}, null);
		if (c != null && c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
			// The cursor is closed before returning on the found branch and just below on the
			// other branches.
			c.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (c != null) {
			c.close();
		}
		if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATA, filePath);
			return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
		}
		return null;
	}

	/**
	 * Uses the photo_files array; the adapter displays photo_index_files, so both arrays must list
	 * photos in the same order for a position to mean the same photo. Position must be within the
	 * array bounds.
	 */
	private String getPhotoPath(int position) {
		String photoPath = "";
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1615864783_46dc18db87_photo_files);
		// A blank entry yields an empty path, which callers treat as "no photo".
		if (!"".equals(photoFiles[position])) {
			photoPath = "Photogallery_1615864783_46dc18db87/gallery_1/" + photoFiles[position];
		}
		return photoPath;
	}

	private Uri prepareWallpaperUri(int position, boolean isWallpaper) {
		String photoPath = getPhotoPath(position);
		File file = null;
		Uri fileUri = null;

		if (photoPath != "") {
			Uri assetUri = Uri.parse(photoPath);
			if (assetUri != null) {
				// specify a directory where the file will be stored
				File path = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Tesla car");
				} else {
					path = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Tesla car");
				}

				String assetFileName = assetUri.getLastPathSegment();
				// Keep the original file extension so the copy has the same MIME type.
				String uniqueFilePrefix = assetFileName;
				// The suffix keeps the dot, so "beach.png" gives ".png".
				String uniqueFileSuffix = assetFileName.substring(assetFileName.lastIndexOf("."));
				if (isWallpaper) {
					// Wallpaper copies are always named "wallpaper" plus the asset's extension, so
					// repeated requests produce wallpaper.png, wallpaper1.png and so on rather
					// than overwriting.
					uniqueFilePrefix = "wallpaper";
					if (assetFileName != null && !"".equals(assetFileName)) {
						uniqueFileSuffix = assetFileName.substring(assetFileName.lastIndexOf("."));
					} else {
						uniqueFileSuffix = ".jpg";
					}
				} else if (assetFileName == null || "".equals(assetFileName)) {
					uniqueFilePrefix = "image";
					uniqueFileSuffix = ".jpg";
				}

				// Create folder if it does not already exist.
				if (!path.exists()) {
					// mkdirs also creates any missing parent directories.
					path.mkdirs();
				}

				String s = path.getAbsolutePath();
				if (s != null) {
					s = uniqueFileUri(s, uniqueFilePrefix, uniqueFileSuffix);
				}
				if (s != null) {
					fileUri = Uri.parse(s);
					if (fileUri != null) {
						file = new File(fileUri.getPath());
					}
				}
			} // end if
			if (file != null) {

				try {
					AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);

					copyAssetToFile(afd, file);
					// The scanner broadcast indexes the new file so it appears to gallery apps and
					// MediaStore queries.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
				} catch (IOException e) {
					e.printStackTrace();
					file.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}

		}

		return fileUri;
	}

	private static String uniqueFileUri(String pathToFile, String uniqueFilePrefix, String uniqueFileSuffix) {
		String defaultFileName = uniqueFilePrefix + uniqueFileSuffix;
		int i = 0;
		File file = new File(pathToFile, defaultFileName);
		while (file.exists()) {
			i++;
			file = new File(pathToFile, uniqueFilePrefix + i + uniqueFileSuffix);
		}
		return "file://" + pathToFile + File.separator + file.getName();
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	private static void copyAssetToFile(AssetFileDescriptor assetSourceFile, File targetFile) throws IOException {

		OutputStream os = null;
		InputStream is = null;
		try {
			// Copies in 8 KB chunks until read returns -1, writing only the bytes actually read in
			// each pass.
			byte[] buffer = new byte[8192];
			int bytesRead;
			is = new BufferedInputStream(assetSourceFile.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(targetFile));

			while ((bytesRead = is.read(buffer)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing the output stream flushes the buffered bytes to the file; close errors are
			// logged and rethrown so the caller deletes the file.
			try {
				if (is != null) is.close();
				if (os != null) os.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			// The broadcast fires for any wallpaper change, so the toast depends on the flag this
			// activity set.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public final void onItemSelected(int position) {
		Intent intent;
		try {
			// The detail activity is found by name at runtime; if the class is absent the tap is
			// silently ignored.
			intent = new Intent(this, Class.forName("com.ixlerel.dev1046765.app1238670.Photogallery_1615864783_46dc18db87_Content"));
			// CLEAR_TOP reuses the detail activity already on the back stack instead of stacking
			// another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException e) {
			/* ignore exception */
		}
	}

	/**
	 * Adapter for the RecyclerView
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		private ImageLoader imageLoader = null;
		private final LayoutInflater inflater;
		private ItemSelectionListener listener;
		private int itemSize;
		/**
		 * Thumbnails come from this array, while wallpaper and share actions read photo_files at
		 * the same position.
		 */
		int photoFilesArrayRes = R.array.Photogallery_1615864783_46dc18db87_photo_index_files;
		String[] photoFiles;
		Resources resources;

		public PhotoAdapter(Context context, int itemSize, ItemSelectionListener listener) {
			super();
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesArrayRes);
			this.itemSize = itemSize;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			if (viewHolder != null) {
				PhotoViewHolder h = ((PhotoViewHolder) viewHolder);
				if (h.thumbnail != null) {
					// Builds the same asset-relative path layout used by getPhotoPath.
					String photoPath = "Photogallery_1615864783_46dc18db87/gallery_1/" + photoFiles[position];

					ImageLoadTask task = new ImageLoadTask(h.thumbnail, photoPath);
					// The tag holds the path while a load may still be pending; it is cleared only
					// when a cached image is applied immediately.
					h.thumbnail.setTag(photoPath);

					// only clear the tag when there is a cached image already
					BitmapDrawable cachedImage = imageLoader.loadDrawable(photoPath, task);
					if (cachedImage != null) {
						h.thumbnail.setImageDrawable(cachedImage);
						h.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final View view = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, itemSize, listener);
		}

		/**
		 * ViewHolder for the RecyclerView.Adapter
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
						View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;

			private ItemSelectionListener listener;

			/**
			 * Constructor
			 *
			 * @param itemView
			 * @param listener
			 */
			public PhotoViewHolder(View itemView, int itemSize, ItemSelectionListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);
				// A context menu is attached only when at least one of wallpaper or share is
				// enabled.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Each thumbnail gets a square itemSize x itemSize size so the grid cells
					// match the computed span.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize, itemSize);
					thumbnail.setLayoutParams(lp);
				}
			}

			public void onClick(View v) {
				// Can be -1 if the holder is no longer bound; that value is passed to the listener
				// unchanged.
				int position = getAdapterPosition();
				//Notify the click
				if (listener != null) {
					listener.onItemSelected(position);
				}
			}

			/* (non-Javadoc)
			 * @see android.view.View.OnCreateContextMenuListener#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
			 */
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group id 1 marks the wallpaper action and the item id carries the position,
					// which onContextItemSelected decodes.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					// Group id 3 marks the share action.
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}

		}
	}
}
