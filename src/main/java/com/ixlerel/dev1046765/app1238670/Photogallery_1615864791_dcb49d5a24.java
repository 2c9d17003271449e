/*
 * Shows a grid of photo thumbnails from a bundled asset folder and lets the user open a photo, set
 * it as wallpaper or share it. onCreate sizes square cells from the display and builds a
 * RecyclerView with a PhotoAdapter. The adapter's view holders report taps to onItemSelected and
 * offer a context menu whose item ids carry the adapter position. Choosing wallpaper first checks
 * the external-storage write permission, keeping the position in pendingPosition until
 * onRequestPermissionsResult. setAsWallpaper then either copies the asset to the public pictures
 * folder and offers it through a system chooser, or streams it straight to WallpaperManager. The
 * wallpaperJustSet flag links that direct path to a receiver, registered in onCreate and removed
 * in onDestroy, which shows a toast once when the wallpaper changes.
 */
package com.ixlerel.dev1046765.app1238670;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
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

public class Photogallery_1615864791_dcb49d5a24 extends AndromoActivity implements ItemSelectionListener {


	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Sentinel -1 means the theme has not been resolved yet; onCreate resolves it once.
	 */
	int themeResId = -1;
	/**
	 * Set to 2 before a wallpaper permission request; the rationale dialog's listener reads it,
	 * and onRequestPermissionsResult handles only code 2.
	 */
	int permissionRequestCode;
	private int restorePosition = -1;
	/**
	 * Adapter position of the photo chosen for wallpaper, held while a permission request is
	 * pending and used once it is granted.
	 */
	private int pendingPosition;
	/**
	 * True only between a direct WallpaperManager write and the next wallpaper-changed broadcast;
	 * it is reset when the write fails.
	 */
	private boolean wallpaperJustSet = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 and any other value give a single-column list.
	 */
	private int layoutMode = 1;

	/**
	 * Static and evaluated once per class load, because the static view holder also reads it to
	 * decide which context-menu entries to add.
	 */
	private static boolean wallpaperAllowed = !DeviceCapabilities.isWallpaperUnsupported();

	/**
	 * Static so the view holders can read it; nothing in this class changes it.
	 */
	private static boolean shareAllowed = true;

	// Copies the asset into the public pictures folder and returns the file URI of the copy.
	private Uri prepareImageFile(int index, boolean isWallpaper) {

		String photoFile = getPhotoPath(index);
		if(photoFile != "") {
			Uri localUri = Uri.parse (photoFile);
			if (localUri != null) {
				String fileName = localUri.getLastPathSegment ();
				String ext = fileName.substring (fileName.lastIndexOf ("."));
				String prefix;
				// For wallpaper the copy is named "wallpaper" plus the asset's extension;
				// otherwise the prefix keeps the full asset file name, so an asset "a.png" is
				// saved as "a.png.png".
				if (isWallpaper) {
					if(fileName == null || "".equals (fileName)) {
						prefix = "wallpaper";
						ext = ".jpg";
					} else {
						prefix = "wallpaper";
						ext = fileName.substring (fileName.lastIndexOf ("."));
					}
				} else {
					if(fileName == null || "".equals (fileName)) {
						prefix = "image";
						ext = ".jpg";
					} else {
						prefix = fileName;
					}
				}

				File pictureFolder;
				// getExternalStoragePublicDirectory exists from API 8 on; older devices build the
				// same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pictureFolder = new File (Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_PICTURES), File.separator + "Tesla car");
				} else {
					pictureFolder = new File (Environment.getExternalStorageDirectory () + File.separator + "Pictures" + File.separator + "Tesla car");
				}
				if (!pictureFolder.exists ()) {
					pictureFolder.mkdirs ();
				}
				String pictureFolderPath = pictureFolder.getAbsolutePath ();
				String pictureName = null;
				if (pictureFolderPath != null) {
					pictureName = uniqueFileUri (pictureFolderPath, prefix, ext);
				}
				Uri saveUri = null;
				File newFile = null;
				if (pictureName != null) {
					saveUri = Uri.parse (pictureName);
					if (saveUri != null) {
						newFile = new File (saveUri.getPath ());
					}
				}
				if (newFile != null) {

					try {
						copyStream (getResources ().getAssets ().openFd (photoFile), newFile);
						// After a successful copy, asks the media scanner to index the new file so
						// that it shows up in MediaStore.
						sendBroadcast (new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri));
					} catch (IOException e) {
						e.printStackTrace ();
						// Removes the partial copy before reporting the failure.
						newFile.delete ();
						Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show ();
					}
				}

				return saveUri;
			}
		}
		return null;
	}
	/**
	 * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
	 * its content URI. If there is no row and the file exists, it inserts a row holding just that
	 * path and returns the new URI; otherwise it returns null. Both branches close the cursor
	 * first.
	 */
	private static Uri getMediaUri(Context context, File file) {
		String uri = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { uri }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (cursor != null) {
			cursor.close();
		}
		if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATA, uri);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			return null;
		}
	}
	private static String uniqueFileUri(String folder, String title, String extension) {
		String name = title + extension;
		int num = 0;
		File file = new File(folder, name);
		while (file.exists()) {
			num++;
			name = title + num + extension;
			file = new File(folder, name);
		}
		return "file://" + folder + File.separator + name;
	}
	/**
	 * Copies through an 8 KiB buffer until read returns -1; the streams are closed in the finally
	 * block, and any IOException is printed and rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor from, File to) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8 * 1024];
			in = new BufferedInputStream(from.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(to));
			int bytesRead;
			while (( bytesRead = in.read(buffer) ) != -1) {
				out.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a position to an asset path under the gallery folder; an empty entry in the array gives
	 * "", which callers treat as no photo. The index must lie within the array.
	 */
	private String getPhotoPath(int index) {
		String [] assets = this.getResources ().getStringArray ( R.array.Photogallery_1615864791_dcb49d5a24_photo_files);

		String result = "";
		if (!"".equals (assets[index])) {
			result = "Photogallery_1615864791_dcb49d5a24/gallery_5/" + assets[index];
		}

		return result;
	}
	/**
	 * On API 9 and above, or when WallpaperCompat.supportsSetAsChooser() is true, the user picks the handler
	 * through the system chooser. Otherwise the asset stream is written to WallpaperManager
	 * directly.
	 */
	private void setAsWallpaper(int index) {
		// Does nothing when the device cannot set wallpapers.
		if(wallpaperAllowed) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsSetAsChooser()) {

				setAsWallpaperViaIntent(index);
			} else {

				String photoFile;
				photoFile = getPhotoPath (index);
				if (photoFile != "") {
					try {
						// Set before the write so that the wallpaper-changed broadcast which
						// follows shows the success toast.
						wallpaperJustSet = true;
						InputStream bufferedStream = this.getResources ().getAssets ().open (photoFile);
						try {
							WallpaperManager.getInstance (this).setStream (bufferedStream);
						} finally {
							// Closes the asset stream even if setStream throws.
							bufferedStream.close ();
						}
						getActivityTitleForAnalytics ();
					} catch (final IOException e) {
						wallpaperJustSet = false;
						Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show ();
					}
				}

			}
		}
	}

	/**
	 * Copies the asset to shared storage, gets a MediaStore content URI for the copy and offers it
	 * through ACTION_ATTACH_DATA in a chooser, granting the receiving app read and write access to
	 * that URI. A null MediaStore URI ends the attempt without any message.
	 */
	private void setAsWallpaperViaIntent(int index) {
		if(wallpaperAllowed) {
			String photoFile = getPhotoPath (index);
			if (photoFile != "") {
				Uri wallpaperUri = prepareImageFile (index, wallpaperAllowed);
				Uri saveUri = getMediaUri (this, new File (wallpaperUri.getPath ()));
				if (saveUri != null) {
					Intent wallpaper_intent = new Intent (Intent.ACTION_ATTACH_DATA)
							.setDataAndType (saveUri, "image/*")
							.putExtra ("mimeType", "image/*")
							.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser_intent = Intent.createChooser (wallpaper_intent, getString (R.string.set_as_chooser_title));
					chooser_intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics ();
					try {
						startActivity (chooser_intent);
					} catch (final ActivityNotFoundException e) {
						if (WallpaperCompat.hasFallback ()) {
							WallpaperCompat.showFallback (this);
						} else {
							try {
								if (photoFile != "") {
									wallpaperJustSet = true;
									InputStream bufferedStream = this.getResources ().getAssets ().open (photoFile);
									try {
										WallpaperManager.getInstance (this).setStream (bufferedStream);
									} finally {
										bufferedStream.close ();
									}
									getActivityTitleForAnalytics ();
								}
							} catch (final IOException e2) {
								wallpaperJustSet = false;
								Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show ();
							} catch (final NullPointerException ee) {

							}
						}
					}
				}
			}
		}
	}
	/**
	 * Shows the success toast only when the flag marks the change as coming from a direct write
	 * here, then clears the flag so that later wallpaper changes stay silent.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {

		private WallpaperReceiver() {

		}

		@Override
		public final void onReceive(Context context, Intent intent) {

			if (wallpaperJustSet) {
				Toast.makeText (context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show ();
				wallpaperJustSet = false;
			}
		}
	}
	/**
	 * Binds each position to a thumbnail from the index-files array, sized to the square cell
	 * computed in onCreate. The same position later indexes the photo_files array in getPhotoPath,
	 * so both arrays must list the photos in the same order.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		Resources resources;

		private ImageLoader imageLoader = null;

		int photoArrayRes = R.array.Photogallery_1615864791_dcb49d5a24_photo_index_files;
		String [] photoFiles;

		private ItemSelectionListener listener;
		private int thumbnailSize;

		public PhotoAdapter(final Context context, final int imageSize, final ItemSelectionListener listener) {

			inflater = LayoutInflater.from (context);
			imageLoader = ImageLoader.getInstance (context);
			resources = context.getResources ();
			photoFiles = resources.getStringArray (photoArrayRes);

			this.thumbnailSize = imageSize;
			this.listener = listener;
		}
		@Override
		public final int getItemCount() {

			return photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from (parent.getContext ())
					.inflate (R.layout.index_grid_entry, parent, false);
			// Each holder gets the cell size and the selection listener, so it can size its image
			// and report taps.
			return new PhotoViewHolder (view, thumbnailSize, listener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			PhotoViewHolder imageHolder = (PhotoViewHolder) holder;
			if (imageHolder != null && imageHolder.thumbnail != null) {

					String filePath = "Photogallery_1615864791_dcb49d5a24/gallery_5/" + photoFiles[position];

					ImageLoadTask task = new ImageLoadTask(imageHolder.thumbnail, filePath);
					// The tag holds the requested path while the image loads. When loadDrawable
					// returns a drawable at once, the drawable is shown and the tag is cleared;
					// otherwise the view is left to the task built for it.
					imageHolder.thumbnail.setTag(filePath);
					BitmapDrawable img = imageLoader.loadDrawable (filePath, task);
					if (img != null) {
						imageHolder.thumbnail.setImageDrawable (img);
						imageHolder.thumbnail.setTag (null);
					}
			}
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;
			private ItemSelectionListener listener;

			public PhotoViewHolder(final View itemView, final int size, final ItemSelectionListener listener) {

				super(itemView);

				this.listener = listener;
				itemView.setOnClickListener (this);
				// The context menu is attached only when at least one action is available.
				if(wallpaperAllowed || shareAllowed) {
					itemView.setOnCreateContextMenuListener (this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces the thumbnail to the square cell size, for example 250 by 250 pixels
					// on a display 1000 pixels wide.
					thumbnail.setLayoutParams (new LinearLayout.LayoutParams (size, size));
				}
			}

			@Override
			public final void onClick(final View v) {

				if (listener != null) {
					int position = getAdapterPosition ();
					listener.onItemSelected (position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

				// The adapter position becomes the menu item id and the group id picks the action,
				// 1 for wallpaper and 3 for share, matching the cases in onContextItemSelected.
				int position = getAdapterPosition ();

				menu.setHeaderTitle (R.string.photo_context_menu_title);
				if(wallpaperAllowed) {
					menu.add (1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if(shareAllowed)  {
					menu.add (3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	@Override
	public final void onItemSelected(int position) {

		try {
			// The detail activity is found by name at runtime; if the class is absent, the tap is
			// ignored. CLEAR_TOP closes any activities above an existing instance of it in the
			// task, and index_position tells it which photo to show.
			Class classObj = Class.forName("com.ixlerel.dev1046765.app1238670.Photogallery_1615864791_dcb49d5a24_Content");
			Intent firstScreen = new Intent (this, classObj);
			firstScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			firstScreen.putExtra("index_position", position);
			ActivityLauncher.launch (this, firstScreen);

		} catch (ClassNotFoundException exc) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {

		return getString(R.string.Photogallery_1615864791_dcb49d5a24_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {

		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {

		return false;
	}

	@Override
	protected boolean isParentReachable() {

		return parentReachabilityChecker.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {

		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {

		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {

		return true;
	}

	@Override
	protected void setContentView() {

		setContentView (R.layout.photo_index_main);
	}

	private static AndromoActivity.NavigationHelper parentReachabilityChecker = new AndromoActivity.NavigationHelper();

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

		// Only code 2, the wallpaper write-storage request, is handled here; other codes go to the
		// base class. A denial or an empty result leaves the wallpaper unchanged.
		if(requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				this.setAsWallpaper (pendingPosition);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the activity's whole lifetime and unregistered in onDestroy.
		IntentFilter localIntentFilter = new IntentFilter ("android.intent.action.WALLPAPER_CHANGED");
		registerReceiver (this.wallpaperReceiver, localIntentFilter);

		if (themeResId == -1) {
			themeResId = ThemeResolver.resolveThemeResId(this);
		}

		setToolbarTitle(R.string.Photogallery_1615864791_dcb49d5a24_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			// Fit as many square thumbnails of about a third of the screen as possible, then stretch them to fill the width.
			Display display  = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Example: a 1000x1800 display gives min(333, 600) = 333, and 1000 / 333 = 3 columns.
			// Since 3 < 1000 / 333.0, that becomes 4 columns, and cells become 1000 / 4 = 250
			// pixels. A 1080x1920 display gives exactly 3 columns of 360 pixels.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if(columnCount < (double) display.getWidth() / thumbnailSize) {
				++columnCount;
			}

			thumbnailSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this, thumbnailSize, this);
			// Spacing is added only in the grid layout.
			if(layoutMode == 1) {
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
			}

			recyclerView.setAdapter(adapter);
		}
		// Loads an ad into the content ad container; onDelayedAdLoad repeats the same call later.
		AdLoader.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);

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
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected (item);
	}


	@Override
	public void onStart() {
		super.onStart ();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate so that the receiver does not outlive the
		// activity.
		unregisterReceiver (this.wallpaperReceiver);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item ids carry the adapter position set in onCreateContextMenu; -1 means there is no
		// valid position and is passed to the base class.
		int position = item.getItemId();
		if ( position != -1 ) {

			switch (item.getGroupId()) {
				case 1:
					if (wallpaperAllowed) {
						// Records the request code and position before any check, because the
						// rationale dialog and the permission callback read them later.
						permissionRequestCode = 2;
						pendingPosition = position;
						// There are three paths. If the permission is already granted, the
						// wallpaper is set now. If the system says a rationale should be shown, a
						// dialog explains it and its OK button requests the permission. Otherwise
						// the permission is requested at once. Both request paths end in
						// onRequestPermissionsResult.
						if (ContextCompat.checkSelfPermission (this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
							this.setAsWallpaper (pendingPosition);
						} else if (ActivityCompat.shouldShowRequestPermissionRationale (this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String permissionMessage = getString (R.string.file_save_permission_request);
							PermissionRationaleListener permissionRationaleListener = new PermissionRationaleListener (this);
							new android.support.v7.app.AlertDialog.Builder (this).setMessage (permissionMessage).setPositiveButton (android.R.string.ok, permissionRationaleListener).setNegativeButton (android.R.string.cancel, permissionRationaleListener).create ().show ();
						} else {
							String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
							ActivityCompat.requestPermissions (this, permissions, 2);
						}
					}
					break;
				case 2:
					// The view holders add no group-2 items; such an item is consumed without
					// action.
					break;
				case 3:
					if (shareAllowed) {
						String photoFile;
						Uri pictureUri;
						Intent sharingIntent = null;
						if(shareAllowed) {
							Intent intent = new Intent (android.content.Intent.ACTION_SEND);
							intent.setType ("image/jpeg");
							photoFile = getPhotoPath(position);
							if (photoFile != "") {
								// Shares through a content URI made of the app's asset provider
								// authority followed by the asset path, so no copy to external
								// storage or permission check is made here.
								pictureUri = Uri.parse ("content://com.ixlerel.dev1046765.app1238670.provider.FileAssetProvider/" + photoFile);
								intent.putExtra (android.content.Intent.EXTRA_STREAM, pictureUri);
								sharingIntent = Intent.createChooser (intent, getString (R.string.share_using));
							}
						}

						// An empty asset entry leaves no intent, so nothing is started.
						if (sharingIntent != null) {
							startActivity (sharingIntent);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}

}
