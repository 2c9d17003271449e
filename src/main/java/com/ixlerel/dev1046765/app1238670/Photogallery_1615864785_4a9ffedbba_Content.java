/*
 * Shows the photos bundled as app assets in a swipeable pager, and lets the user share the current
 * photo, set it as wallpaper or toggle captions. Three parallel string-array resources (files,
 * titles, captions), indexed by page position, feed both the pager adapter and the asset path
 * lookup. Sharing copies the asset into app-private storage and hands it out through a
 * FileProvider URI. Setting a wallpaper first checks the storage permission, then either streams
 * the asset into WallpaperManager or copies it into the public Pictures directory, registers the
 * copy with MediaStore and launches a "set as" chooser. Caption visibility is one activity-wide
 * flag, saved across recreation and pushed to live pages through weak references the adapter keeps
 * per position.
 */
package com.ixlerel.dev1046765.app1238670;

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

public class Photogallery_1615864785_4a9ffedbba_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
  
  /**
   * Wraps the send intent from createShareIntent in a system chooser titled with share_using.
   * Returns null when sharing is off or the intent could not be built, so both callers check for
   * null before calling startActivity.
   */
  private Intent createShareChooser(int position) {
    Intent intent = null;
    if (shareEnabled) {
      intent = createShareIntent(position);
      if (intent != null) {
        intent =
          Intent.createChooser(intent, getString(R.string.share_using));
      }
    }
    return intent;
  }

  /**
   * Builds an ACTION_SEND intent for the photo at position by copying its asset bytes, 1 KB at a
   * time, into a new file under getFilesDir(). The file is then exposed as a content URI in
   * EXTRA_STREAM. Any exception during the copy or the URI lookup discards the intent and returns
   * null, and an empty asset path also yields null.
   */
  private Intent createShareIntent(int position) {
    Intent intent = null;
    if (shareEnabled) {
      intent = new Intent(Intent.ACTION_SEND);
      intent.setType("image/*");
      String file = getPhotoPath(position);
      if (file != "") {
        // The extension keeps its dot, so an entry "sunset.jpg" gives ".jpg", and the copy is
        // named with the current millisecond time, e.g. "123456.jpg".
        String ext = file.substring(file.lastIndexOf("."));
        // Naming each copy by the current time gives every share its own file in app-private
        // storage instead of reusing one name.
        String time = "" + System.currentTimeMillis();
        File output = new File(getFilesDir(), time + ext);
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
          inputStream = getAssets().open(file);
          byte[] buffer = new byte[1024];
          fileOutputStream = new FileOutputStream(output);
          int bytesReadLength = 0;
          while ((bytesReadLength = inputStream.read(buffer, 0, buffer.length)) > 0) {
            fileOutputStream.write(buffer, 0, bytesReadLength);
          }
          fileOutputStream.close();
          inputStream.close();
          Context context = getApplicationContext();
          // The authority is the package name plus ".provider" and has to match a FileProvider
          // declared for this app whose paths cover getFilesDir(). Otherwise getUriForFile throws
          // IllegalArgumentException, which the catch below turns into a null intent.
          Uri contentUri =
            android.support.v4.content.FileProvider.getUriForFile(context, context.getPackageName() + ".provider", output);
          // The read grant lets whichever app the user picks open the content URI without holding
          // any storage permission of its own.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        } catch (Exception e) {
          intent = null;
        } finally {
          try {
            if (fileOutputStream != null) {
              fileOutputStream.close();
            }
            if (inputStream != null) {
              inputStream.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      } else {
        intent = null;
      }
    }
    return intent;
  }
  
  /**
   * Maps a page position to its asset path by prefixing the fixed gallery folder to the file entry
   * at that index. Returns "" when the position is outside the array or the entry is empty. For
   * example, with 5 entries, position 5 or -1 gives "". Callers test for "" to skip the share or
   * wallpaper work.
   */
  private String getPhotoPath(int position) {
    String result = "";
    Resources resources = getResources();
    String[] fileList = resources.getStringArray(R.array.Photogallery_1615864785_4a9ffedbba_photo_files);
    if (position >= 0 && position < fileList.length && !"".equals(fileList[position])) {
      result = "Photogallery_1615864785_4a9ffedbba/gallery_2/" + fileList[position];
    }
    return result;
  }
  
  /**
   * Registered for ACTION_WALLPAPER_CHANGED in onCreate. It shows the success toast only while
   * wallpaperPending is set, then clears the flag, so wallpaper changes this activity did not
   * start stay silent.
   */
  final class WallpaperSetReceiver extends BroadcastReceiver {
    
    @Override
    public final void onReceive(Context context, Intent intent){
      if (wallpaperPending) {
        Toast
        .makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
        .show();
        wallpaperPending = false;
      }
    }
  }
  
  /**
   * Creates one PhotoViewerFragment per file entry. Because FragmentStatePagerAdapter destroys
   * offscreen fragments and keeps only their saved state, fragmentReferences tracks the live
   * fragment for each position weakly. This lets caption toggles reach those fragments without
   * keeping them alive.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    
    /**
     * Keyed by page position. Entries are cleared but never removed in this class, so a lookup can
     * return a reference whose get() is null, and readers have to check for that.
     */
    Map<Integer, WeakReference<Fragment>> fragmentReferences = new HashMap<Integer, WeakReference<Fragment>>();

    public PhotoPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount(){
      Resources resources = getResources();
      String[] fileList = resources.getStringArray(R.array.Photogallery_1615864785_4a9ffedbba_photo_files);
      return fileList.length;
    }

    @Override
    public final Fragment getItem(int position){
      Resources resources = getResources();
      Fragment fragment = null;
      if (resources != null) {
        String[] photoFileList = resources.getStringArray(R.array.Photogallery_1615864785_4a9ffedbba_photo_files);
        String[] photoTitleList = resources.getStringArray(R.array.Photogallery_1615864785_4a9ffedbba_photo_titles);
        String[] photoCaptionList = resources.getStringArray(R.array.Photogallery_1615864785_4a9ffedbba_photo_captions);
        if (photoFileList != null && photoTitleList != null && photoCaptionList != null) {
          String file = "Photogallery_1615864785_4a9ffedbba/gallery_2/" + photoFileList[position];
          String title = photoTitleList[position];
          String caption = photoCaptionList[position];
          fragment =
            PhotoViewerFragment.newInstance(file, title, caption, captionState, viewerHelper);
        }
      }
      return fragment;
    }
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      Object instance = super.instantiateItem(container, position);
      if (instance != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) instance;
        WeakReference<Fragment> reference = fragmentReferences.get(position);
        if (reference != null) {
          reference.clear();
        }
        fragmentReferences.put(position, new WeakReference<Fragment>(fragment));
      }
      return instance;
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      // Clearing the reference after the superclass removes the fragment stops caption toggles
      // from reaching a page that is no longer attached.
      super.destroyItem(container, position, object);
      WeakReference<Fragment> reference = fragmentReferences.get(position);
      if (reference != null) {
        reference.clear();
      }
    }
  }
  
  // Request code used when asking for the storage permission.
  private int permissionRequestCode;

  /**
   * Shared entry point for the options-menu and context-menu wallpaper actions. If
   * WRITE_EXTERNAL_STORAGE is already granted, it sets the wallpaper for the current page right
   * away. Otherwise it requests the permission with code 2, first showing a rationale dialog when
   * the platform says one is due. The result is handled in onRequestPermissionsResult.
   */
  private void setWallpaperWithPermission() {
    // Code 2 must match the case in onRequestPermissionsResult. The branch without a rationale
    // passes the literal 2 rather than this field.
    permissionRequestCode = 2;
    int permission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
    if (permission != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
          "android.permission.WRITE_EXTERNAL_STORAGE")) {
        String message = getString(R.string.file_save_permission_request);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // One listener serves both dialog buttons. Only the positive button requests the
            // permission, and cancel does nothing further.
            if (which == DialogInterface.BUTTON_POSITIVE) {
              ActivityCompat.requestPermissions(Photogallery_1615864785_4a9ffedbba_Content.this,
                  new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE" },
                  permissionRequestCode);
            }
          }
        };
        showRationaleDialog(message, listener);
      } else {
        ActivityCompat.requestPermissions(this,
            new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE" },
            2);
      }
    } else {
      setWallpaper(pager.getCurrentItem());
    }
  }

  private void showRationaleDialog(String rationale,
      DialogInterface.OnClickListener listener) {
    new android.support.v7.app.AlertDialog.Builder(Photogallery_1615864785_4a9ffedbba_Content.this).
      setMessage(rationale).
      setPositiveButton(android.R.string.ok, listener).
      setNegativeButton(android.R.string.cancel, listener).
      create().
      show();
  }

  /**
   * Picks between writing the asset straight into WallpaperManager and handing it to a "set as"
   * chooser. The direct write runs only below Gingerbread when WallpaperCompat reports no chooser
   * support; every other case goes to launchSetAsWallpaper. Nothing happens while
   * wallpaperSupported is false.
   */
  private void setWallpaper(int currentItem) {
    if (wallpaperSupported) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsSetAsChooser()) {
        String file = getPhotoPath(currentItem);
        if (file != "") {
          try {
            // The flag is set before setStream so the WALLPAPER_CHANGED broadcast that follows
            // finds it and shows the success toast. On IOException it is reset and the failure
            // toast is shown instead.
            wallpaperPending = true;
            InputStream inputStream = getResources().getAssets().open(file);
            WallpaperManager manager = WallpaperManager.getInstance(this);
            try {
              manager.setStream(inputStream);
            } finally {
              inputStream.close();
            }
            getActivityTitleForAnalytics();
          } catch (IOException e) {
            wallpaperPending = false;
            Toast.makeText(Photogallery_1615864785_4a9ffedbba_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
          }
        }
      } else {
        launchSetAsWallpaper(currentItem);
      }
    }
  }

  /**
   * Copies the asset into public Pictures, gets a MediaStore content URI for the copy and sends
   * ACTION_ATTACH_DATA through a chooser with read and write grants. If no activity can handle the
   * chooser, it uses WallpaperCompat's fallback when one exists, and otherwise writes the
   * wallpaper directly. When getMediaUri returns null, nothing is launched. This route never sets
   * wallpaperPending, so it shows no success toast.
   */
  private void launchSetAsWallpaper(int currentItem) {
    if (wallpaperSupported) {
      String assetFile = getPhotoPath(currentItem);
      if (assetFile != "") {
        Uri tempUri = copyAssetToPictures(currentItem, wallpaperSupported);
        File tempFile = new File(tempUri.getPath());
        Uri sourceUri = getMediaUri(Photogallery_1615864785_4a9ffedbba_Content.this, tempFile);
        if (sourceUri != null) {
          Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
          String imageMimeType = "image/*";
          String imageTitle = getString(R.string.set_as_chooser_title);
          intent.setDataAndType(sourceUri, imageMimeType);
          intent.putExtra("mimeType", imageMimeType);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooser = Intent.createChooser(intent, imageTitle);
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getActivityTitleForAnalytics();
          try {
            startActivity(chooser);
          } catch (ActivityNotFoundException e) {
            boolean canSession = WallpaperCompat.hasFallback();
            if (canSession) {
              WallpaperCompat.showFallback(Photogallery_1615864785_4a9ffedbba_Content.this);
            } else {
              setNativeWallpaper(currentItem);
            }
          }
        }
      }
    }
  }

  /**
   * Direct WallpaperManager write used when no chooser could be started. It follows the same
   * pending-flag rule as setWallpaper, and a NullPointerException anywhere inside ends it without
   * any message.
   */
  private void setNativeWallpaper(int currentItem) {
    try {
      String file = getPhotoPath(currentItem);
      if (file != "") {
        try {
          wallpaperPending = true;
          InputStream inputStream = getResources().getAssets().open(file);
          WallpaperManager manager = WallpaperManager.getInstance(this);
          try {
            manager.setStream(inputStream);
          } finally {
            inputStream.close();
          }
          getActivityTitleForAnalytics();
        } catch (IOException e) {
          wallpaperPending = false;
          Toast.makeText(Photogallery_1615864785_4a9ffedbba_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
    } catch (NullPointerException e) {
      return;
    }
  }

  /**
   * Looks for a MediaStore image row whose DATA column equals the file's absolute path and returns
   * its content URI, so row id 42 gives EXTERNAL_CONTENT_URI with "/42" appended. With no match,
   * it inserts a new row for the file if the file exists and returns that URI. It returns null
   * when the file is missing.
   */
  private static Uri getMediaUri(Context context, File file) {
    String imagePath = file.getAbsolutePath();
    ContentResolver contentResolver = context.getContentResolver();
    Cursor cursor = contentResolver.query(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
      MediaStore.Images.Media.DATA + "=? ",
      new String[] {imagePath}, null);
    // The cursor is closed on both the match and no-match paths before anything is returned.
    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      cursor.close();
      Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      return Uri.withAppendedPath(baseUri, "" + id);
    }
    if (cursor != null) {
      cursor.close();
    }
    if (file.exists()) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, imagePath);
      Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      return context.getContentResolver().insert(baseUri, values);
    }
    else {
      return null;
    }
  }
  
  private Uri copyAssetToPictures(int currentItem, boolean forWallpaper) {
    Uri result = null;

    String assetFile = getPhotoPath(currentItem);
    if (assetFile != "") {
      Uri uri = Uri.parse(assetFile);
      if (uri != null) {
        String originalName = uri.getLastPathSegment();
        // lastIndexOf finds the final dot, so "photo.v2.png" gives ".png".
        int lastDotIndex = originalName.lastIndexOf(".");
        String extension = originalName.substring(lastDotIndex);

        final String prefix;
        if (forWallpaper) {
          if (originalName == null || "".equals(originalName)) {
            prefix = "wallpaper";
            extension = ".jpg";
          } else {
            prefix = "wallpaper";
            lastDotIndex = originalName.lastIndexOf(".");
            extension = originalName.substring(lastDotIndex);
          }
        } else {
          if (originalName == null || "".equals(originalName)) {
            prefix = "image";
            extension = ".jpg";
          } else {
            prefix = originalName;
          }
        }
        File directory = null;
        // From Froyo on, the Pictures directory comes from getExternalStoragePublicDirectory.
        // Older versions build the same folder by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Tesla car");
        } else {
          directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Tesla car");
        }
        if (!directory.exists()) {
          // mkdirs also creates any missing parent directories, and its boolean result is not
          // checked.
          directory.mkdirs();
        }
        String absolutePath = directory.getAbsolutePath();
        if (absolutePath != null) {
          absolutePath = uniqueFileUri(absolutePath, prefix, extension);
        }
        Uri targetUri = null;
        File targetFile = null;
        if (absolutePath != null) {
          targetUri = Uri.parse(absolutePath);
          if (targetUri != null) {
            targetFile = new File(targetUri.getPath());
          }
        }
        if (targetFile != null) {
          try {
            // openFd only works for assets stored uncompressed in the package, and otherwise
            // throws IOException, which is caught below. On failure the partial copy is deleted and
            // the user told, and the path of the missing file is still returned as the result.
            AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetFile);
            copyAssetToFile(assetFileDescriptor, targetFile);
            // The scanner broadcast indexes the copy in MediaStore, while getMediaUri also inserts
            // a row itself if none exists yet when it looks the file up.
            Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
            sendBroadcast(mediaIntent);
          } catch (IOException e) {
            e.printStackTrace();
            targetFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
        result = targetUri;
      }
    }
    return result;
  }
  
  /**
   * Streams the whole asset through an 8 KB buffer until read returns -1, using buffered streams
   * on both sides. In finally, the input stream is closed before the output, and closing the
   * output flushes the last buffered bytes to disk. An IOException from copying or closing reaches
   * copyAssetToPictures, which deletes the partial file.
   */
  private static void copyAssetToFile(AssetFileDescriptor in, File out) throws IOException {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      byte[] buffer = new byte[8*1024];
      int read;
      inputStream = new BufferedInputStream(in.createInputStream());
      outputStream = new BufferedOutputStream(new FileOutputStream(out));
      while ((read = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, read);
      }
    } catch (IOException e) {
      e.printStackTrace();
      // Rethrow the exception to be consumed with the object that invoked this method
      throw e;
    } finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
        if (outputStream != null) {
          outputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        // Rethrow the exception to be consumed with the object that invoked this method
        throw e;
      }
    }
  }

  /**
   * Adds a growing counter before the extension until the name is free. With "wallpaper.jpg" and
   * "wallpaper1.jpg" present, it returns the URI for "wallpaper2.jpg". The unnumbered name is
   * tried first, and the counter starts at 1.
   */
  private static String uniqueFileUri(String basePath, String name, String extension) {
    int number = 0;
    String fileName = name + extension;
    File file = new File(basePath, fileName);
    while (file.exists()) {
      number++;
      fileName = name + number + extension;
      file = new File(basePath, fileName);
    }
    return "file://" + basePath + File.separator + fileName;
  }


  /**
   * Static, so it is shared by every instance of this activity. It is only used by
   * isParentReachable.
   */
  private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
  private static final String KEY_CAPTION_STATE = "CaptionState";
  private static final String KEY_INDEX_POSITION = "index_position";
  
  int pendingIndex = -1;
  /**
   * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
   */
  private boolean useIntentIndex = true;
  /**
   * Read once when the activity is constructed. It controls the wallpaper menu item, the
   * context-menu entry and every wallpaper method.
   */
  private boolean wallpaperSupported = !DeviceCapabilities.isWallpaperUnsupported();
  private boolean shareEnabled = true;
  /**
   * Sets the caption state for a fresh launch and also decides whether the captions menu item is
   * kept.
   */
  private boolean captionsEnabledByDefault = true;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  /**
   * Set just before a direct WallpaperManager write, then cleared by the receiver or on failure.
   */
  private boolean wallpaperPending = false;
  /**
   * One caption visibility shared by all pages. It is flipped by the captions menu item, saved in
   * onSaveInstanceState, restored in onCreate and onRestoreInstanceState, and passed to every
   * fragment created by getItem.
   */
  private boolean captionState = captionsEnabledByDefault;
  private ImageLoader viewerHelper = null;
  PhotoViewPager pager;
  PhotoPagerAdapter pagerAdapter;
  
  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_main);
  }
  
  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
      // The captions and wallpaper items come from the inflated menu resource and are removed when
      // their features are off. The share item is added in code as an always-shown action with an
      // icon.
      if (menu != null) {
        if (!captionsEnabledByDefault) {
          menu.removeItem(R.id.captions);
        }
        if (!wallpaperSupported) {
          menu.removeItem(R.id.set_as_wallpaper);
        }
      }
      if (shareEnabled) {
        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (item != null) {
          item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          item.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
      return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    
    // Each handled item returns true to consume the selection, and any other item falls through to
    // the superclass.
    switch (id) {
      case R.id.share: {
        Intent chooser = createShareChooser(pager.getCurrentItem());
        if (chooser != null) {
          startActivity(chooser);
        }
      }
        return true;
      case R.id.set_as_wallpaper: {
        setWallpaperWithPermission();
      }
        return true;
      case R.id.captions: {
        // Flips the shared state, then updates the visible page with force true and every other
        // live fragment with force false. Pages whose references are cleared are skipped; a
        // fragment created later through getItem receives the current state, and pages being
        // scrolled or selected are refreshed by the page-change callbacks.
        captionState = !captionState;
        int current = pager.getCurrentItem();
        refreshFragmentAt(current, captionState, true);
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
          Fragment referenced = null;
          WeakReference<Fragment> reference = pagerAdapter.fragmentReferences.get(i);
          if (reference != null) {
            referenced = reference.get();
          }
          PhotoViewerFragment fragment = (PhotoViewerFragment) referenced;
          if (i != current) {
            if (fragment != null) {
              fragment.setCaptionVisible(captionState, false);
            }
          }
        }
      }
        return true;
    }
    
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only request code 2 is handled here. grantResults can be empty when the request is
    // interrupted, which the length check covers. A grant continues with setWallpaper for
    // whichever page is current when the result arrives, and a denial does nothing.
    switch (requestCode) {
      case 2: {
        if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          int current = pager.getCurrentItem();
          setWallpaper(current);
        }
      }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }
  
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    // Both entries use item id 0, so onContextItemSelected tells them apart by group id alone.
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperSupported) {
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }
  
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int current = pager.getCurrentItem();
    if (current != -1) {
      // Group ids: 1 sets the wallpaper, 3 shares the photo.
      switch (item.getGroupId()) {
        case 3:
          if (shareEnabled) {
            Intent chooser = createShareChooser(current);
            if (chooser != null) {
              startActivity(chooser);
            }
          }
          return true;
        case 1:
          if (wallpaperSupported) {
            setWallpaperWithPermission();
          }
          return true;
        // Group 2 is consumed without any action, and onCreateContextMenu adds no item in that
        // group.
        case 2:
          return true;
      }
    }
    return super.onContextItemSelected(item);
  }
  
  // Page change callbacks from the pager.
  @Override
  public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
    // While dragging, position is the leftmost visible page, so refreshing it and position + 1
    // covers both pages on screen. refreshFragmentAt ignores position + 1 when it is past the last
    // page.
    refreshFragmentAt(position, captionState, false);
    refreshFragmentAt(position + 1, captionState, false);
  }
  
  @Override
  public void onPageScrollStateChanged(int state) { }
  
  @Override
  public void onPageSelected(int position) {
    pager.activeView = null;
    refreshFragmentAt(position, captionState, false);
  }
  /**
   * The parameter named animate carries captionState and is passed as setCaptionVisible's first
   * argument, so it sets caption visibility. The fragment is fetched through instantiateItem,
   * which reuses the attached fragment and refreshes its weak reference. Positions below 0 or at
   * or above the count are ignored.
   */
  private void refreshFragmentAt(int position, boolean animate, boolean force) {
    int size = pagerAdapter.getCount();
    if (position >= 0 && position < size) {
      PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
      if (fragment != null) {
        fragment.setCaptionVisible(animate, force);
      }
    }
  }
  
  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    AdLoader.loadAd(Photogallery_1615864785_4a9ffedbba_Content.this, contentAdLayout, AdConstants.CONTENT);
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Defaults to true when the key is absent, which matches how onCreate reads the same key.
      captionState = savedInstanceState.getBoolean(KEY_CAPTION_STATE, true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setToolbarTitle(R.string.Photogallery_1615864785_4a9ffedbba_activity_title);
      if (savedInstanceState != null) {
        captionState = savedInstanceState.getBoolean(KEY_CAPTION_STATE, true);
      }
      else {
        captionState = captionsEnabledByDefault;
      }
      // The image loader is obtained before the adapter is attached to the pager, because getItem
      // passes it to every fragment it creates.
      viewerHelper = ImageLoader.getInstance(this);
      IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      // Paired with unregisterReceiver in onDestroy, so the receiver stays registered for the
      // activity's whole created lifetime.
      registerReceiver(wallpaperReceiver, filter);
      pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
      pager = (PhotoViewPager) findViewById(R.id.pager);
      // Converts 16 dp to pixels for the current screen density, e.g. 32 px at density 2.0.
      int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
      pager.setPageMargin(pageMargin);
      pager.setAdapter(pagerAdapter);
      pager.setOnPageChangeListener(this);
      // An absent extra leaves position at -1, and the pager then stays on its default first page.
      // Otherwise it jumps to that page without a scroll animation.
      if (useIntentIndex) {
        Bundle arguments = getIntent().getExtras();
        int defaultPosition = -1;
        int position = -1;
        if (arguments != null) {
          position = arguments.getInt(KEY_INDEX_POSITION, defaultPosition);
        }
        if (position != -1) {
          pager.setCurrentItem(position, false);
        }
      }
      LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
      AdLoader.loadAd(Photogallery_1615864785_4a9ffedbba_Content.this, contentAdLayout, AdConstants.CONTENT);
  }
  
  @Override
  protected boolean isParentReachable() {
    return navigationHelper.isReachable(Photogallery_1615864785_4a9ffedbba_Content.this, "material");
  }
  
  @Override
  protected boolean isDetailActivity() {
    return true;
  }
  
  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }
  
  @Override
  protected String getActivityTitleForAnalytics() {
      return getString(R.string.Photogallery_1615864785_4a9ffedbba_activity_title);
  }
  
  @Override
  protected String getActivityTypeForAnalytics(){
      return "Photo";
  }
  
  @Override
  protected int getDetailOverridesResId() {
    // Replaces each of the two unpinned detail styles with its pinned counterpart and returns any
    // other style unchanged.
    int result = super.getDetailOverridesResId();
    if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      result = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
      result = R.style.DetailOverrides_PinnedNoImage;
    }
    return result;
  }
  
  @Override
  public void onResume() {
      super.onResume();
  }
  
  @Override
  public void onStart(){
      super.onStart();
  }
  
  @Override
  public void onPause(){
      super.onPause();
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      outState.putBoolean(KEY_CAPTION_STATE, captionState);
    }
  }
  
  @Override
  public void onBackPressed() {
      super.onBackPressed();
  }
  
  @Override
  public void onStop(){
      super.onStop();
  }
  
  @Override
  public void onDestroy(){
      super.onDestroy();
      // Removes the receiver registered in onCreate.
      unregisterReceiver(wallpaperReceiver);
  }
  
  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }
}
