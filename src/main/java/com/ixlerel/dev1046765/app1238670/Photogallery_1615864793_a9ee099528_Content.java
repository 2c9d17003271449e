/*
 * Full-screen photo viewer that pages through a fixed list of bundled asset images and lets the
 * user toggle captions, share the current photo or set it as wallpaper. A
 * FragmentStatePagerAdapter builds one PhotoViewerFragment per entry of the photo_files string
 * array and keeps weak references so caption visibility can be pushed to live pages. Sharing
 * copies the asset into internal storage and exposes it through a FileProvider. The wallpaper path
 * first asks for storage permission, then either streams the asset straight into WallpaperManager
 * or copies it to public Pictures, registers it with MediaStore and offers an ATTACH_DATA chooser.
 * A broadcast receiver shows a success toast only after a direct wallpaper set.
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
import android.view.MenuInflater;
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

public class Photogallery_1615864793_a9ee099528_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Request code for the storage permission; onRequestPermissionsResult only handles code 2 and
	 * passes every other code to the superclass.
	 */
	private int permissionRequestCode;
	
	/**
	 * Reacts to the system wallpaper-changed broadcast, but only toasts when wallpaperSetPending
	 * was raised by a direct WallpaperManager.setStream call, so changes made elsewhere stay
	 * silent.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				// Cleared so a second wallpaper change does not toast again.
				wallpaperSetPending = false;
			}
		}
	}
	
	private static final String CAPTION_STATE = "CaptionState";
	int startIndex = -1;
	/**
	 * When true, onCreate jumps to the page given by the "index_position" intent extra.
	 */
	private boolean useIntentIndex = true;
	
	PhotoViewPager pager;
	Photogallery_1615864793_a9ee099528_Content.PhotoPagerAdapter adapter;
	/**
	 * Evaluated once per instance; when false, the wallpaper menu entries are removed and every
	 * wallpaper method returns early.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before a direct setStream, reset on IOException or once the change broadcast
	 * arrives.
	 */
	private boolean wallpaperSetPending = false;
	private boolean captionsVisible = captionsEnabled;
	
	private ImageLoader viewerSettings = null;
	private static NavigationHelper sharedActivityHelper = new NavigationHelper();

	/**
	 * Returns the asset-relative path for a page, or "" when the position is out of range or the
	 * array entry is empty. For example, position 0 with entry "a.jpg" gives
	 * "Photogallery_1615864793_a9ee099528/gallery_6/a.jpg".
	 */
	private String getPhotoPath(int pagePosition) {
		String[] files = getResources().getStringArray(R.array.Photogallery_1615864793_a9ee099528_photo_files);
		if (pagePosition >= 0 && pagePosition < files.length && !"".equals(files[pagePosition])) {
			String app_path = "Photogallery_1615864793_a9ee099528";
			String cat_path = "gallery";
			String relpath = app_path + '/' + cat_path + '_' + 6 + '/';
			return relpath + files[pagePosition];
		}
		return "";
	}

	private Uri copyToPictures(int pagePosition, boolean wallpaper) {
		Uri uri = null;
		String path = getPhotoPath(pagePosition);
		if (path != "") {
			uri = Uri.parse(path);
		}
		File savepath = null;
		if (uri != null) {
			String name = uri.getLastPathSegment();
			String ext = name.substring(name.lastIndexOf("."));
			// In wallpaper mode the copy is named "wallpaper" with the source extension, so
			// repeated saves become wallpaper.jpg, wallpaper1.jpg and so on through uniqueFileUrl.
			if (wallpaper) {
				if (name != null && !"".equals(name)) {
					ext = name.substring(name.lastIndexOf("."));
				} else {
					ext = ".jpg";
				}
				name = "wallpaper";
			} else {
				if (name == null || "".equals(name)) {
					name = "image";
					ext = ".jpg";					
				}
			}
			File dir;
			// FROYO and later use the platform's public Pictures directory; older releases build
			// the same location by hand from the external storage root.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
				dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), java.io.File.separator + "Tesla car");
			} else {
				dir = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "Pictures" + java.io.File.separator + "Tesla car");
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String strdir = dir.getAbsolutePath();
			String saveurl = null;
			if (strdir != null) {
				saveurl = uniqueFileUrl(strdir, name, ext);
			}
			if (saveurl != null) {
				uri = Uri.parse(saveurl);
				if (uri != null) {
					savepath = new File(uri.getPath());
				}
			} else {
				uri = null;
			}
			if (savepath != null) {
				try {
					// openFd gives a descriptor into the APK, which AssetManager only provides for
					// assets stored uncompressed.
					AssetFileDescriptor src = getResources().getAssets().openFd(path);
					copyAsset(src, savepath);
					// The scan broadcast lets MediaStore pick up the new file so getMediaUri can
					// find or insert its row.
					Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
					sendBroadcast(scanIntent);
				} catch (IOException e) {
					e.printStackTrace();
					// Removes the partly written copy so a broken file is not left in the gallery.
					savepath.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
		return uri;
	}

	/**
	 * Resolves a file to a MediaStore images content Uri by matching the DATA column against its
	 * absolute path. If no row matches and the file exists, it inserts a row with just that path;
	 * if the file is missing it returns null.
	 */
	private static Uri getMediaUri(Context context, File file) {
	    String path = file.getAbsolutePath();
	    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
	    if (cursor != null && cursor.moveToFirst()) {
	    	// Reads _ID before closing the cursor, because the column cannot be read once it is
	    	// closed.
	    	int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	    	cursor.close();
	    	Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	    	return uri;
	    }
	    if (cursor != null) {
	    	cursor.close();
	    }
	    if (file.exists()) {
	    	ContentValues values = new ContentValues();
	    	values.put(MediaStore.Images.Media.DATA, path);
	    	return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    }
	    else {
	    	return null;
	    }
	}
	
	private static String uniqueFileUrl(String dir, String fileName, String fileExt) {
		String url = null;
		String fileMask = fileName + fileExt;
		int i = 0;
		File file = new File(dir, fileMask);
		while (file != null && file.exists()) {
			i++;
			fileMask = fileName + i + fileExt;
			file = new File(dir, fileMask);
		}
		url = "file://" + dir + java.io.File.separator + fileMask;
		return url;
	}

	/**
	 * Streams an asset into dst through 8 KB buffered streams. Both streams are closed in finally,
	 * and any IOException is logged and rethrown so the caller can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor src, File dst)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Entry point for setting the wallpaper. It sets the wallpaper immediately when
	 * WRITE_EXTERNAL_STORAGE is already granted; otherwise it requests the permission, first
	 * showing an explanation dialog when the platform says one is due. The wallpaper is then set
	 * later from onRequestPermissionsResult.
	 */
	private void ensureStoragePermission() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
	         if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	        	 showPermissionDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {
	    				if (which == DialogInterface.BUTTON_POSITIVE) {
	    					ActivityCompat.requestPermissions(Photogallery_1615864793_a9ee099528_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
	    				}
	    			}
	    		});
	         } else {
	             ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
	         }
	         // Returns without setting anything; the grant callback resumes the flow for the
	         // then-current page.
	         return;
	     }
		else {
			setWallpaper(pager.getCurrentItem());
		}
	}
	
	/**
	 * Pushes caption visibility to one page. instantiateItem returns the fragment the adapter
	 * already holds for that position, or creates one, so out-of-range positions are filtered
	 * first.
	 */
	private void updateFragment(int position, boolean newState, boolean animate) {
		if (position >= 0 && position < adapter.getCount()) {
			PhotoViewerFragment pvf;
			// Uses instantiateItem rather than getItem so an existing fragment is reused instead
			// of a detached new one being built.
			pvf = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
			if (pvf != null) {
				pvf.setCaptionVisible(newState, animate);
			}
		}
	}
	
	/**
	 * The same listener handles both buttons, so it must check which button was pressed.
	 */
	private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
		new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
	}
	
	/**
	 * Builds an ACTION_SEND intent for the page's image, or returns null when sharing is off, the
	 * page has no path or copying fails. The asset is copied into getFilesDir() under a
	 * millisecond-timestamp name that keeps the source extension (for example "1234.png"). It is
	 * then shared through a FileProvider content Uri with a read grant, because the asset itself
	 * cannot be handed to another app directly.
	 */
	private Intent buildShareIntent(int pagePosition) {
		Intent intent = null;
		if (shareEnabled) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			String path = getPhotoPath(pagePosition);
			if (path != "") {
				String extension = path.substring(path.lastIndexOf("."));
				String shareFile = System.currentTimeMillis() + extension;
				File outputFile = new File(getFilesDir(), shareFile);
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					is = getAssets().open(path);
					byte[] buffer = new byte[1024];
					int rd;
					fos = new FileOutputStream(outputFile);
					while ((rd = is.read(buffer, 0, 1024)) > 0) {
						fos.write(buffer, 0, rd);
					}
					fos.close();
					is.close();
					// The authority must match a provider declared for this package with the
					// ".provider" suffix, or getUriForFile throws and the method returns null.
					String authority = getPackageName() + ".provider";
					Uri uri = android.support.v4.content.FileProvider.getUriForFile(getApplicationContext(), authority, outputFile);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					return intent;
				} catch (Exception e) {
					return null;
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Wraps the share intent in a titled chooser; returns null when buildShareIntent yields
	 * nothing, and callers skip startActivity in that case.
	 */
	private Intent buildShareChooser(int pagePosition) {
		Intent chooser = null;
		if (shareEnabled) {
			Intent intent = buildShareIntent(pagePosition);
			if (intent != null) {
				chooser = Intent.createChooser(intent, getString(R.string.share_using));			
			}
		}
		return chooser;
	}
	
	/**
	 * Before GINGERBREAD, when WallpaperCompat reports no Set-as chooser, the asset stream is fed
	 * straight to WallpaperManager. All other cases go through attachAsWallpaper.
	 */
	private void setWallpaper(int pagePosition) {
		if (wallpaperEnabled) {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsSetAsChooser()) {
				String path = getPhotoPath(pagePosition);
				if (path != "") {
					try {
						wallpaperSetPending = true;
						InputStream ims = getResources().getAssets().open(path);
						WallpaperManager wpm = WallpaperManager.getInstance(this);
						try {
							wpm.setStream(ims);
						} finally {
							ims.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				return;
			}
			attachAsWallpaper(pagePosition);
		}
	}
	
	/**
	 * Copies the photo to public Pictures, resolves it to a MediaStore content Uri and launches an
	 * ATTACH_DATA chooser so the user picks the app that sets the wallpaper. When no activity can
	 * take the chooser, it falls back to WallpaperCompat's fallback or to a direct setStream.
	 */
	private void attachAsWallpaper(int pagePosition) {
		if (wallpaperEnabled) {
			String path = getPhotoPath(pagePosition);
			if (path != "") {
				Uri uri = copyToPictures(pagePosition, wallpaperEnabled);
				File file = new File(uri.getPath());
				// A content Uri is used because the receiving app is granted access through the
				// Uri permission flags on the intent.
				Uri contentUri = getMediaUri(this, file);
				if (contentUri != null) {
					Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					wallpaperIntent.setDataAndType(contentUri, "image/*");
					wallpaperIntent.putExtra("mimeType", "image/*");
					wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION); 
					Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser start as its own task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						boolean wallpaperCompat = WallpaperCompat.hasFallback();
						if (wallpaperCompat) {
							WallpaperCompat.showFallback(this);
						} else {
							// No activity handles the chooser: set the wallpaper directly.
							try {
								if (path != "") {
									try {
										wallpaperSetPending = true;
										InputStream ims = getResources().getAssets().open(path);
										WallpaperManager wpm = WallpaperManager.getInstance(this);
										try {
											wpm.setStream(ims);
										} finally {
											ims.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException ioe) {
										wallpaperSetPending = false;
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setToolbarTitle(R.string.Photogallery_1615864793_a9ee099528_activity_title);
		
		if (savedInstanceState != null) {
			// A missing key defaults to true, the same default onRestoreInstanceState uses.
			captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, true);
		}
		else {
			captionsVisible = captionsEnabled;
		}

		viewerSettings = ImageLoader.getInstance(this);
		
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		adapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = (PhotoViewPager)findViewById(R.id.pager);
		// Converts 16 dp to pixels for the current screen density so the gap between pages looks
		// the same on every display.
		pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
	
		if (useIntentIndex) {
			int index = -1;
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			if (extras != null) {
				index = extras.getInt("index_position", -1);
			}
			// -1 is the sentinel for no index extra, leaving the pager on page 0.
			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}
		
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConstants.CONTENT);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Maps both unpinned detail styles to their pinned counterparts, so this screen always uses a
	 * pinned variant; other styles pass through unchanged.
	 */
	@Override
	protected int getDetailOverridesResId() {
		int stylesResId = super.getDetailOverridesResId();
		if (stylesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			stylesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (stylesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			stylesResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return stylesResId;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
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
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Photogallery_1615864793_a9ee099528_activity_title);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean(CAPTION_STATE, captionsVisible);
		}
	}

	/**
	 * Reads the caption flag before calling super, so the value is already set when the superclass
	 * restores views.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Entries are told apart by group id (1 is wallpaper, 3 is share) because both use item id 0;
	 * onContextItemSelected switches on the group id.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
		super.onCreateContextMenu(menu, v, info);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentItem = pager.getCurrentItem();
		if (currentItem != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						ensureStoragePermission();
					}
					return true;
				// Group 2 has no entry added here and is consumed without action.
				case 2:
					return true;
		        case 3:
		        	if (shareEnabled) {
			        	Intent intent = buildShareChooser(currentItem);
						if (intent != null) {
							startActivity(intent);
						}
		        	}
		        	return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Removes the captions and wallpaper items from the inflated menu when those features are off.
	 * The share item is added in code and always shown as an action with its icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			MenuItem mi = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (mi != null) {
				mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (mi != null) {
					mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					mi.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.set_as_wallpaper:
				ensureStoragePermission();
				return true;
			case R.id.share:
				Intent chooser = buildShareChooser(pager.getCurrentItem());
				if (chooser != null) {
					startActivity(chooser);
				}
				return true;
			// Toggles captions on the current page with animation, then updates every other page
			// still held in fragmentRefs without animation. Pages without a live fragment pick up
			// the new state when getItem next builds them from captionsVisible.
			case R.id.captions:
				captionsVisible = !captionsVisible;
				int currentItem = pager.getCurrentItem();
				updateFragment(currentItem, captionsVisible, true);
				for (int i = 0; i < adapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> ref = adapter.fragmentRefs.get(i);
					if (ref != null) {
						fragment = ref.get();
					}
					PhotoViewerFragment pvf = (PhotoViewerFragment) fragment;
					if (i != currentItem && pvf != null) {
						pvf.setCaptionVisible(captionsVisible, false);
					}
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		updateFragment(position, captionsVisible, false);
		updateFragment(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position) {
		// Cleared on each page change so the pager does not keep the previous page's view.
		pager.activeView = null;
		updateFragment(position, captionsVisible, false);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	   // Only request code 2, the storage request, is handled here.
	   if (requestCode != 2) {
		   super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		   return;
	   }
	   // An empty result array means the request was interrupted, so the wallpaper is set only on
	   // an explicit grant.
	   if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			setWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * Builds pages from three parallel string arrays (files, titles, captions) that must have
	 * equal length, since getCount uses only the files array. It also tracks live fragments by
	 * position in fragmentRefs.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references let the activity reach live fragments for caption updates without
         * keeping fragments alive after the adapter drops them.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			PhotoViewerFragment f = null;
			Resources r = getResources();
			if (r != null) {
				String[] photo_files = r.getStringArray(R.array.Photogallery_1615864793_a9ee099528_photo_files);
				String[] photo_titles = r.getStringArray(R.array.Photogallery_1615864793_a9ee099528_photo_titles);
				String[] photo_captions = r.getStringArray(R.array.Photogallery_1615864793_a9ee099528_photo_captions);
				if (photo_files != null && photo_titles != null && photo_captions != null) {
					String app_path = "Photogallery_1615864793_a9ee099528";
					String cat_path = "gallery";
					String relpath = app_path + '/' + cat_path + '_' + 6 + '/';
					// New fragments start with the activity's current captionsVisible, so pages
					// built after a toggle already match it.
					f = PhotoViewerFragment.newInstance(relpath + photo_files[position], photo_titles[position], photo_captions[position], captionsVisible, viewerSettings);
				}
			}
			return f;
		}

		@Override
		public int getCount() {
			return getResources().getStringArray(R.array.Photogallery_1615864793_a9ee099528_photo_files).length;
		}

		/**
		 * Records the fragment for this position, clearing any older reference first so each
		 * position maps to at most one fragment.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
            Object ret = super.instantiateItem(container, position);
            if (ret != null) {
                PhotoViewerFragment f = (PhotoViewerFragment)ret;

                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(f));
            }
            return ret;
		}
		
		/**
		 * The map entry stays but its reference is cleared, so lookups for this position return
		 * null until the page is instantiated again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }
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
	public String[] getParentClassNamesArray() {
		String[] classNames = getResources().getStringArray(R.array.activity_000_classes);
		return classNames;
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);		
	}
	
	@Override
	protected boolean isDetailActivity() {
		return true;
	}
	
	@Override
	protected boolean isParentReachable() {
		return sharedActivityHelper.isReachable(this, "material");
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConstants.CONTENT);
	}
}
