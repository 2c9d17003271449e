/*
 * Shows a swipeable gallery of images bundled as app assets, one page per entry of a string-array
 * resource, with actions to share the current image, set it as wallpaper and toggle captions. The
 * pager adapter builds each page fragment from parallel resource arrays of file names, titles and
 * captions, and keeps weak references to them so caption visibility can be pushed to every live
 * page. Wallpaper actions pass through a storage-permission check first. Once it is granted, the
 * asset is either streamed straight into WallpaperManager or copied to public Pictures storage,
 * registered with MediaStore and handed to a system "set as" chooser. A receiver registered in
 * onCreate and unregistered in onDestroy shows a success toast only while a direct wallpaper set
 * is pending, and caption visibility survives recreation through the "CaptionState" bundle key.
 */
package com.ixlerel.dev1046765.app1238670;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev1046765.app1238670.ads.AdConstants;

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

public class Photogallery_1615864787_4a99f71a8e_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so one checker is shared by every instance of this activity; isParentReachable is
	 * its only user here.
	 */
	private static AndromoActivity.NavigationHelper parentReachabilityChecker = new AndromoActivity.NavigationHelper();
	int selectedIndex = -1;
	/**
	 * While true, onCreate honours the "index_position" extra to open on a chosen page.
	 */
	private boolean restorePosition = true;
	/**
	 * Evaluated once when the activity object is constructed; it removes the wallpaper menu
	 * entries and makes both wallpaper methods return at once.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	PhotoViewPager pager;
	PhotoPagerAdapter adapter;
	private boolean wallpaperPending = false;
	/**
	 * Overwritten in onCreate and onRestoreInstanceState; getItem passes the current value to each
	 * newly built page, so pages created later pick up a toggle made earlier.
	 */
	private boolean captionsVisible = captionsEnabled;
	private ImageLoader imageLoader = null;
	/**
	 * Read inside the rationale dialog callback; it is set to 2, which must match the case handled
	 * in onRequestPermissionsResult.
	 */
	private int permissionRequestCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1615864787_4a99f71a8e_activity_title);
		// A saved bundle without the key yields true, not captionsEnabled.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

		imageLoader = ImageLoader.getInstance(this);

		// Registered here and unregistered in onDestroy; the pair must stay balanced or the
		// receiver leaks or the unregister call fails.
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager)findViewById(R.id.pager);
		// Converts 16dp to pixels, for example 32.0 on a density of 2.0; the cast below truncates
		// any fraction.
		final float pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin((int)pageMargin);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		if (restorePosition) {
			final Bundle extras = getIntent().getExtras();
			// -1 stands for "no starting page", whether the extra or the whole extras bundle is
			// missing; false jumps to the page without a scroll animation.
			final int indexPosition = extras != null ? extras.getInt("index_position", -1) : -1;
			if (indexPosition != -1) {
				pager.setCurrentItem(indexPosition, false);
			}
		}

	final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// onDelayedAdLoad repeats this exact call into the same container.
		AdLoader.loadAd(this, adLayout, AdConstants.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are removed after inflation depending on the feature flags, while the share item
		// is added in code instead of coming from the menu resource.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			final MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null) {
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		switch (itemId) {
		case R.id.set_as_wallpaper:
			// The wallpaper is not set here; the permission check applies it to the current page
			// once access is granted, possibly after a dialog.
			requestStoragePermission();

			return true;

		case R.id.share:
			// A null chooser, when sharing is off or the asset copy failed, means the tap silently
			// does nothing.
			final Intent shareChooser = createShareChooser(pager.getCurrentItem());
			if (shareChooser != null) {
			 	startActivity(shareChooser);
			}

			return true;
		case R.id.captions:
			// The toggled flag updates live pages here and is also what getItem hands to pages
			// built later.
			captionsVisible = !captionsVisible;
			final PhotoViewPager pager = this.pager;
			final int pagerIndex = pager.getCurrentItem();
			// update active view without delay
			updateFragment(pagerIndex, captionsVisible, true);
			// update others with delay
			final int count = adapter.getCount();
			// Pages the adapter destroyed, or that were garbage collected, give a null fragment
			// and are skipped; they get the current flag when getItem rebuilds them.
			for (int i = 0; i < count; ++i) {
				Fragment fragment = null;
				final WeakReference<Fragment> reference = adapter.fragmentRefs.get(i);
				if (reference != null) {
					fragment = reference.get();
				}
				PhotoViewerFragment viewerPager = (PhotoViewerFragment)fragment;
				if (i != pagerIndex && viewerPager != null) {
					viewerPager.setCaptionVisible(captionsVisible, false);
				}
			}

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Items are told apart by group id, not item id, which is 0 for all of them: group 1 is
		// wallpaper and group 3 is share.
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
        final int currentItem = pager.getCurrentItem();
		// Group 2 is consumed without any action; any other group falls through to the superclass.
		if (currentItem != -1) {
			switch (item.getGroupId()) {
			case 1: {
				if (wallpaperEnabled) {
					requestStoragePermission();
				}
				return true;
			}

			case 2:
				return true;

			case 3: {
				if (shareEnabled) {
					final Intent intent = createShareChooser(currentItem);
					if (intent != null) {
						startActivity(intent);
					}
				}
				return true;
			}

			}
		}
		return super.onContextItemSelected(item);
	}

	private void requestStoragePermission() {
		// Must equal the literal 2 used in the direct request below and the case in
		// onRequestPermissionsResult.
		permissionRequestCode = 2;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// The rationale dialog is shown only when the platform asks for it; only its positive
			// button re-requests, so cancel ends the flow.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1615864787_4a99f71a8e_Content.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			// Permission already held, so the current page is applied right away.
			applyWallpaper(pager.getCurrentItem());
		}
	}

	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		// Both buttons share one listener, which tells them apart by the which argument.
		builder.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener);
		builder.create().show();
	}

	@Override
	protected void setContentView() {
		// The layout must supply the pager and contentAdLayout ids that onCreate looks up.
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * An inner class instance, so the receiver can read and reset this activity's wallpaperPending
	 * flag.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only a direct WallpaperManager set raises the flag, so wallpaper changes made
			// through the chooser or by other apps produce no toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Copies the asset into the private files directory under a timestamp name that keeps the
	 * extension, for example "a.png" copied at millis 12345 becomes "12345.png". It then exposes
	 * the copy through a FileProvider URI whose authority is the package name plus ".provider".
	 * Any exception during the copy returns null.
	 */
	private Intent createShareIntent(int position) {
		if (shareEnabled) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			final String assetPath = getAssetPath(position);
			if (assetPath != "") {
				final String extension = assetPath.substring(assetPath.lastIndexOf("."));
				final String fileName = System.currentTimeMillis() + extension;
				final File file = new File(getFilesDir(), fileName);
				InputStream is = null;
				FileOutputStream os = null;
				try {
					is = getAssets().open(assetPath);
					final byte[] buffer = new byte[1024];
					os = new FileOutputStream(file);
					int read;
					// Reads up to 1024 bytes per pass until the stream reports no more bytes.
					while ((read = is.read(buffer, 0, 1024)) > 0) {
						os.write(buffer, 0, read);
					}
					// Closing here flushes the copy before its URI is handed out; the finally
					// block closes the streams again.
					os.close();
					is.close();
					final Uri uri = android.support.v4.content.FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
					// Lets the receiving app read the content URI without holding storage
					// permission itself.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					return intent;
				}
				catch (Exception e) {
					return null;
				}
				finally {
					try {
						if (os != null) {
							os.close();
						}
						if (is != null) {
							is.close();
						}
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the share intent in a chooser titled share_using, or returns null whenever
	 * createShareIntent does.
	 */
	private Intent createShareChooser(int position) {
		if (shareEnabled) {
			final Intent intent = createShareIntent(position);
			if (intent != null) {
				return Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		return null;
	}

    /**
     * The direct stream route is taken only below Gingerbread and when WallpaperCompat reports no
     * chooser support; every other case uses the chooser route.
     */
    private void applyWallpaper(int position) {
		if (!wallpaperEnabled) return;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsSetAsChooser()) {
			final String assetPath = getAssetPath(position);
			if (assetPath != "") {
				try {
					// Raised before setStream so the wallpaper-changed broadcast triggers the
					// success toast; cleared again if opening or streaming the asset fails.
					wallpaperPending = true;
					final InputStream is = this.getResources().getAssets().open(assetPath);
					try {
						WallpaperManager.getInstance(this).setStream(is);
					} finally {
						is.close();
					}
					getActivityTitleForAnalytics();
				}
				catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
						.show();
				}
			}
		} else {
			setWallpaperViaChooser(position);
		}
	}

	/**
	 * Copies the asset to public storage under a wallpaper name, resolves a MediaStore content URI
	 * for the copy and offers it through an ACTION_ATTACH_DATA chooser. When no activity can
	 * handle the chooser it uses the WallpaperCompat fallback or, failing that, sets the wallpaper
	 * directly.
	 */
	private void setWallpaperViaChooser(int position) {
		if (!wallpaperEnabled) return;

		final String assetPath = getAssetPath(position);
		if (assetPath != "") {
			final Uri copiedImageUri = copyAssetToPictures(position, wallpaperEnabled);
			final Uri mediaStoreUri = findMediaStoreUri(this, new File(copiedImageUri.getPath()));
			// Null when MediaStore has no row for the path and the file does not exist, in which
			// case no chooser is shown.
			if (mediaStoreUri != null) {
				final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(mediaStoreUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivityTitleForAnalytics();
				try {
					startActivity(chooser);
				} catch (ActivityNotFoundException e) {
					// Reached only when starting the chooser throws ActivityNotFoundException.
					if (WallpaperCompat.hasFallback()) {
						WallpaperCompat.showFallback(this);
					} else {
						// no chooser available: set the wallpaper directly
						try {
							if (assetPath != "") {
								try {
									wallpaperPending = true;
									final InputStream is = getResources().getAssets().open(assetPath);
									try {
										WallpaperManager.getInstance(this).setStream(is);
									} finally {
										is.close();
									}
									getActivityTitleForAnalytics();
								}
								catch (IOException e2) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
										.show();
								}
							}
						}
						catch(NullPointerException e3){}
					}
				}
			}
		}
	}

    /**
     * Returns "" for a position outside the files array or for a blank entry; otherwise it
     * prefixes the gallery asset folder, so entry "a.jpg" yields that folder plus "/a.jpg".
     */
    private String getAssetPath(int position) {
		String assetPath = "";

		final Resources res = this.getResources();
		// The same array drives getCount, so a position valid for the pager is always inside it.
		final String[] photoFiles = res.getStringArray(R.array.Photogallery_1615864787_4a99f71a8e_photo_files);

		if (position >= 0 && position < photoFiles.length &&
			!"".equals(photoFiles[position])) {
			assetPath = "Photogallery_1615864787_4a99f71a8e/gallery_3/" + photoFiles[position];
		}

		return assetPath;
	}

	/**
	 * Copies the gallery asset at position into a subfolder of the public Pictures directory and
	 * asks the media scanner to index it. With forWallpaper the file base becomes "wallpaper" and
	 * the asset's extension is kept, so ".../sunset.jpg" lands as wallpaper.jpg, or wallpaperN.jpg
	 * if that name is taken. Returns null only when the position has no asset path. A failed copy
	 * is deleted and the user told, and the target URI is still returned.
	 */
	private Uri copyAssetToPictures(int position, boolean forWallpaper) {
		Uri out = null;

		final String assetPath = getAssetPath(position);
		if (assetPath != "") {
			Uri uri = Uri.parse(assetPath);
			if (uri != null) {
				// Without forWallpaper the asset's own file name and extension are kept.
				String imageFileBase = uri.getLastPathSegment();
				String imageFileExt = imageFileBase.substring(imageFileBase.lastIndexOf("."));
				if (forWallpaper) {
					if (imageFileBase != null && !"".equals(imageFileBase)) {
						imageFileExt = imageFileBase.substring(imageFileBase.lastIndexOf("."));
						imageFileBase = "wallpaper";
					} else {
						imageFileBase = "wallpaper";
						imageFileExt = ".jpg";
					}
				} else if (imageFileBase == null || "".equals(imageFileBase)) {
					imageFileBase = "image";
					imageFileExt = ".jpg";
				}

				File outDir;
				// FROYO and later use the public Pictures API; older builds assemble the same
				// Pictures path by hand. Both use the same fixed subfolder name.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						File.separator + "Tesla car");
				} else {
					outDir = new File(Environment.getExternalStorageDirectory() +
						File.separator + "Pictures" + File.separator + "Tesla car");
				}

				// mkdirs also creates any missing parent directories.
				if (!outDir.exists()) {
					outDir.mkdirs();
				}

				// Returns a name not yet present in outDir, so an earlier copy is never
				// overwritten.
				final String uniqueFileUri = buildUniqueFileUri(outDir.getAbsolutePath(), imageFileBase, imageFileExt);
				if (uniqueFileUri != null) {
					out = Uri.parse(uniqueFileUri);
				}

				File outFile = null;
				if (out != null) {
					outFile = new File(out.getPath());
				}

				if (outFile != null) {
					try {
						// AssetManager.openFd throws an IOException for assets stored compressed,
						// which lands in the catch below.
						copyStream(getResources().getAssets().openFd(assetPath), outFile);
						// Asks the media scanner to index the copy; the scan runs asynchronously,
						// which is why findMediaStoreUri can insert a row itself.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, out));
					}
					catch (IOException e) {
						e.printStackTrace();
						outFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		return out;
	}

	private static String buildUniqueFileUri(String parentDir, String fileNamePart, String fileExtension) {
		String uniqueFileUri = null;
		String fileName = fileNamePart + fileExtension;
		File outputFile = new File(parentDir, fileName);
		int postfix = 0;
		while (outputFile.exists()) {
			++postfix;
			fileName = fileNamePart + postfix + fileExtension;
			outputFile = new File(parentDir, fileName);
		}

		uniqueFileUri = "file://" + parentDir + File.separator + fileName;
		return uniqueFileUri;
	}

	/**
	 * Copies the whole asset in 8 KB chunks until read returns -1. A read, write or close failure
	 * is printed and rethrown, so the caller can delete the partial file.
	 */
	private static void copyStream(final AssetFileDescriptor src, final File dest) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new BufferedInputStream(src.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(dest));
			int read;
			byte[] data = new byte[8192];
			while ((read = is.read(data)) != -1) {
				os.write(data, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (is != null) {
					is.close();
				}

				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Looks up the image's row by exact absolute path in the DATA column and returns the external
	 * content URI with its _ID appended, for example id 42 gives ".../42". With no row but an
	 * existing file it inserts a row holding only the path and returns the new URI; otherwise it
	 * returns null.
	 */
	private static Uri findMediaStoreUri(Context ctx, File imageFile) {
		Uri uri = null;
		final String imageLocalPath = imageFile.getAbsolutePath();
		final String[] projection = { MediaStore.Images.ImageColumns._ID };
		final String selection = MediaStore.Images.ImageColumns.DATA + "=? ";
		final String[] selectionArgs = { imageLocalPath };
		final Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
		if (cursor != null && cursor.moveToFirst()) {
			final int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
			final int id = cursor.getInt(columnIndex);
			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (imageFile.exists()) {
			final ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, imageLocalPath);
			uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// The cursor is closed on both the found and not-found branches.
		if (cursor != null) {
			cursor.close();
		}

		return uri;
	}

	// ViewPager.OnPageChangeListener events
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both the current page and the next one can be visible, so both are
        // updated; updateFragment drops position + 1 when it passes the last page.
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
	}

    /**
     * Goes through the adapter's instantiateItem, which returns the existing page or builds one,
     * and so also refreshes fragmentRefs; positions out of range are ignored.
     */
    private void updateFragment(int position, boolean captionsVisible, boolean immediately) {
        if (position >= 0 && position < adapter.getCount()) {
			PhotoViewerFragment viewerPager = (PhotoViewerFragment)adapter.instantiateItem(pager, position);
            if (viewerPager != null) {
            	viewerPager.setCaptionVisible(captionsVisible, immediately);
            }
        }
    }

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageSelected(int position) {
		pager.activeView = null;
		// update active view with delay
		updateFragment(position, captionsVisible, false);
	}
	// ViewPager.OnPageChangeListener events end

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Keyed by page position. Weak references keep the map from holding pages alive, and
		 * entries are cleared but never removed, so a lookup can return a reference whose get() is
		 * null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs;

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
			fragmentRefs = new HashMap<>();
		}

		@Override
		public final int getCount() {
			// Re-read from resources on every call, so the count always matches the files array.
			final Resources res = getResources();
			final String[] photoFiles = res.getStringArray(R.array.Photogallery_1615864787_4a99f71a8e_photo_files);
			return photoFiles.length;
		}

		@Override
		public final Fragment getItem(int position) {
			PhotoViewerFragment fragment = null;
			final Resources res = getResources();
			if (res != null) {
				final String[] photoFiles = res.getStringArray(R.array.Photogallery_1615864787_4a99f71a8e_photo_files);
				final String[] photoTitles = res.getStringArray(R.array.Photogallery_1615864787_4a99f71a8e_photo_titles);
				final String[] photoCaptions = res.getStringArray(R.array.Photogallery_1615864787_4a99f71a8e_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					fragment = PhotoViewerFragment.newInstance("Photogallery_1615864787_4a99f71a8e/gallery_3/" + photoFiles[position], photoTitles[position],
						photoCaptions[position], captionsVisible, imageLoader);
				}
			}

			return fragment;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// Any older reference for the same position is cleared before being replaced, so the
			// map never points at a stale page.
			final Object obj = super.instantiateItem(container, position);
			if (obj != null) {
				final PhotoViewerFragment fragment = (PhotoViewerFragment)obj;

				final WeakReference<Fragment> oldRef = fragmentRefs.get(position);
				if (oldRef != null) {
					oldRef.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}

			return obj;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			// Only the reference is cleared; the key stays in the map.
			super.destroyItem(container, position, object);
			final WeakReference<Fragment> reference = fragmentRefs.get(position);
			if (reference != null) {
				reference.clear();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Same key and meaning as the reads in onCreate and onRestoreInstanceState.
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The flag is read again, defaulting to true, before the superclass restores view
			// state.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected int getDetailOverridesResId() {
		int detailOverridesResId = super.getDetailOverridesResId();
		// Swaps each unpinned style for its pinned counterpart; any other style id passes through
		// unchanged.
		if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
		}

		return detailOverridesResId;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1615864787_4a99f71a8e_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		// Passes the fixed "material" argument to the shared static checker.
		return parentReachabilityChecker.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2: {
			// An empty result array, as from a cancelled request, or a denial does nothing; a
			// grant applies the wallpaper to whichever page is current now.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				applyWallpaper(pager.getCurrentItem());
			}
		} break;
		default:
			// Other request codes go to the superclass untouched.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onDelayedAdLoad() {
		// Repeats the same ad load as onCreate into the same contentAdLayout container.
		super.onDelayedAdLoad();

		// load ad on delay...
	final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout, AdConstants.CONTENT);
	}
}
