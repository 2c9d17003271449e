/*
 * Shows a swipeable gallery of photos bundled as app assets, with one PhotoViewerFragment for each
 * entry in a string-array resource, and lets the user toggle captions, share the current photo or
 * set it as wallpaper. The pager adapter builds fragments from parallel file, title and caption
 * arrays and keeps weak references to live fragments, so a caption toggle can reach each of them.
 * Sharing copies the asset into internal storage and sends a FileProvider URI. Setting a wallpaper
 * either copies the asset into a public Pictures subfolder and offers an ATTACH_DATA chooser, or
 * streams the asset straight into WallpaperManager. A write-storage permission request with code 2
 * comes first, and a receiver registered in onCreate and unregistered in onDestroy turns a pending
 * wallpaper change into a success toast.
 */
package com.ixlerel.dev1046765.app1238670;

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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own page-change listener, so scrolling and selecting pages keeps the caption
 * state of the visible fragments in step with captionsShown.
 */
public class Photogallery_1615864781_5abfab776c_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
   /**
    * This single helper is shared by every instance and is read only by isParentReachable.
    */
   private static AndromoActivity.NavigationHelper reachabilityChecker = new AndromoActivity.NavigationHelper();
   PhotoPagerAdapter pagerAdapter;
   PhotoViewPager pager;
   int selectedIndex = -1;
   /**
    * Set to 2 by setWallpaperWithPermission and read later by the rationale dialog's listener when
    * it requests the permission.
    */
   private int permissionRequestCode;
   /**
    * When true, onCreate jumps the pager to the page given by the "index_position" intent extra.
    */
   private boolean restorePosition;
   /**
    * False on devices that DeviceCapabilities reports as unsupported; it hides the wallpaper menu
    * items and turns both wallpaper paths into no-ops.
    */
   private boolean wallpaperEnabled;
   private boolean shareEnabled;
   private boolean captionsEnabled;
   /**
    * Created once in the constructor, so onCreate registers and onDestroy unregisters the same
    * instance.
    */
   private final BroadcastReceiver wallpaperReceiver;
   /**
    * True only while this activity has a direct setStream call in flight, so the receiver toasts
    * only for wallpaper changes started here.
    */
   private boolean wallpaperChangePending;
   /**
    * The current caption toggle. It is saved under "CaptionState" and passed to every fragment the
    * adapter creates.
    */
   private boolean captionsShown;
   /**
    * Null until onCreate fetches it; each new fragment receives it.
    */
   private ImageLoader viewerSettings;

   /**
    * The fields are set before onCreate runs. captionsShown starts equal to captionsEnabled, and
    * onCreate may overwrite it from saved state.
    */
   public Photogallery_1615864781_5abfab776c_Content() {
      this.restorePosition = true;
      this.wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
      this.shareEnabled = true;
      this.captionsEnabled = true;
      // The byte argument only selects the receiver's package-visible constructor; its value is
      // ignored.
      this.wallpaperReceiver = new Photogallery_1615864781_5abfab776c_Content.WallpaperReceiver((byte)0);
      this.wallpaperChangePending = false;
      this.captionsShown = this.captionsEnabled;
      this.viewerSettings = null;
   }

   // Looks up the media store entry for the file, inserting one if it is missing.
   private static Uri findMediaStoreUri(Context context, File file) {
      String absolutePath = file.getAbsolutePath();
      // Matches rows whose _data column equals the absolute path, and only the first row is used.
      Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
      if(cursor != null && cursor.moveToFirst()) {
         // The row id is appended to the content URI, so id 42 becomes EXTERNAL_CONTENT_URI/42.
         int id = cursor.getInt(cursor.getColumnIndex("_id"));
         cursor.close();
         return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      } else {
         // The cursor is closed on both branches, including the case where it is non-null but
         // empty.
         if(cursor != null) {
            cursor.close();
         }

         // A new media store row is inserted only for a file that exists on disk; otherwise the
         // result is null and setAsWallpaper does nothing.
         if(file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
         } else {
            return null;
         }
      }
   }

   // Appends a counter to the base name until no file with that name exists.
   private static String buildUniqueFileUri(String directory, String baseName, String extension) {
      String fileName = baseName + extension;
      File file = new File(directory, fileName);
      int counter = 0;

      // The loop probes names until one is free. If wallpaper.jpg and wallpaper1.jpg exist,
      // baseName "wallpaper" with ".jpg" ends at wallpaper2.jpg.
      for(File candidate = file; candidate.exists(); candidate = new File(directory, fileName)) {
         ++counter;
         fileName = baseName + counter + extension;
      }

      return "file://" + directory + File.separator + fileName;
   }

   /**
    * If the permission is already granted, the current page is set as wallpaper at once. Otherwise
    * the permission is requested, through a rationale dialog when the system says one should be
    * shown, and onRequestPermissionsResult continues the flow.
    */
   private void setWallpaperWithPermission() {
      // The same request code must match the literal 2 passed to requestPermissions below and the
      // check in onRequestPermissionsResult. Otherwise a granted permission never reaches
      // setWallpaper.
      this.permissionRequestCode = 2;
      if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
         if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            this.showPermissionRationale(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
               public final void onClick(DialogInterface dialog, int which) {
                  // -1 is DialogInterface.BUTTON_POSITIVE. The same listener also receives Cancel,
                  // which therefore requests nothing.
                  if(which == -1) {
                     ActivityCompat.requestPermissions(Photogallery_1615864781_5abfab776c_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Photogallery_1615864781_5abfab776c_Content.this.permissionRequestCode);
                  }

               }
            });
         } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
         }
      } else {
         this.setWallpaper(this.pager.getCurrentItem());
      }

   }

   /**
    * The bounds check makes out-of-range positions a no-op, such as the position + 1 past the last
    * page that onPageScrolled passes.
    */
   private void updatePageFragment(int position, boolean showCaption, boolean animate) {
      if(position >= 0 && position < this.pagerAdapter.getCount()) {
         // FragmentStatePagerAdapter returns the fragment it already holds for this position, or
         // creates one through getItem. The override below also records it in fragmentCache.
         PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
         if(fragment != null) {
            fragment.setCaptionVisible(showCaption, animate);
         }
      }

   }

   /**
    * Copies the descriptor's stream into the file in 8 KB chunks. It prints and rethrows any
    * IOException, so the catch in saveToPictures sees copy failures.
    */
   private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
      BufferedInputStream input = null;
      BufferedOutputStream output = null;

      try {
         byte[] buffer = new byte[8192];
         input = new BufferedInputStream(descriptor.createInputStream());
         output = new BufferedOutputStream(new FileOutputStream(file));

         while(true) {
            int read = input.read(buffer);
            // read returns -1 only at end of stream, and a short read just writes fewer bytes.
            if(read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }
      } catch (IOException e) {
         e.printStackTrace();
         throw e;
      } finally {
         if(input != null) {
            try {
               input.close();
            } catch (IOException e) {
               e.printStackTrace();
               throw e;
            }
         }

         // Closing the buffered output flushes its last partial buffer into the file.
         if(output != null) {
            try {
               output.close();
            } catch (IOException e) {
               e.printStackTrace();
               throw e;
            }

         }

      }

   }

   private Uri saveToPictures(int position, boolean asWallpaper) {
      String photoPath = this.getPhotoPath(position);
      Uri uri;
      if(photoPath != "") {
         if((uri = Uri.parse(photoPath)) != null) {
            String baseName = uri.getLastPathSegment();
            // The extension keeps the dot: "car.png" gives ".png".
            String extension = baseName.substring(baseName.lastIndexOf("."));
            // For a wallpaper, the base name is replaced by "wallpaper" and the extension is kept,
            // so "car.png" is saved as wallpaper.png, then wallpaper1.png and so on. A normal save
            // keeps the original name.
            if(asWallpaper) {
               if(baseName != null && !"".equals(baseName)) {
                  extension = baseName.substring(baseName.lastIndexOf("."));
                  baseName = "wallpaper";
               } else {
                  extension = ".jpg";
                  baseName = "wallpaper";
               }
            } else if(baseName == null || "".equals(baseName)) {
               extension = ".jpg";
               baseName = "image";
            }

            File directory;
            // API 8 and later ask the platform for the public Pictures directory; older builds
            // form the same path from the external storage root.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
               directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Tesla car");
            } else {
               directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Tesla car");
            }

            // The directory is created first so that FileOutputStream can open the target file
            // inside it.
            if(!directory.exists()) {
               directory.mkdirs();
            }

            String targetPath = directory.getAbsolutePath();
            if(targetPath != null) {
               targetPath = buildUniqueFileUri(targetPath, baseName, extension);
            }

            File targetFile;
            if(targetPath != null) {
               uri = Uri.parse(targetPath);
               if(uri != null) {
                  targetFile = new File(uri.getPath());
               } else {
                  targetFile = null;
               }
            } else {
               uri = null;
               targetFile = null;
            }

            if(targetFile != null) {
               try {
                  // openFd needs the asset stored uncompressed in the package. A compressed asset
                  // makes it throw, and the catch below drops the partial copy and says so.
                  copyAssetToFile(this.getResources().getAssets().openFd(photoPath), targetFile);
                  // The scan runs independently of this method. findMediaStoreUri does not wait
                  // for it, and inserts a row itself when none is found yet.
                  Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                  this.sendBroadcast(scanIntent);
               } catch (IOException e) {
                  e.printStackTrace();
                  // A failed copy removes the partly written file before the user is told.
                  targetFile.delete();
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
               }
            }

            return uri;
         }
      }

      return null;
   }

   /**
    * On API 9 and later, or when WallpaperCompat supports the set-as chooser, this hands off to
    * setAsWallpaper. Otherwise it streams the asset straight into WallpaperManager.
    */
   private void setWallpaper(int position) {
      if(this.wallpaperEnabled) {
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsSetAsChooser()) {
            this.setAsWallpaper(position);
            return;
         }

         String photoPath = this.getPhotoPath(position);
         if(photoPath != "") {
            try {
               // The flag is raised before setStream so that the WALLPAPER_CHANGED broadcast
               // caused by this call shows the success toast.
               this.wallpaperChangePending = true;
               InputStream stream = this.getResources().getAssets().open(photoPath);
               try {
                  WallpaperManager.getInstance(this).setStream(stream);
               } finally {
                  stream.close();
               }
               this.getActivityTitleForAnalytics();
               return;
            } catch (IOException e) {
               // A failed set clears the flag so that a later, unrelated wallpaper change does not
               // produce a success toast.
               this.wallpaperChangePending = false;
               Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
         }
      }
   }

   /**
    * Saves a copy of the photo, resolves its media store content URI and offers an ATTACH_DATA
    * chooser, so the user picks the app that sets the wallpaper.
    */
   private void setAsWallpaper(int position) {
      if(this.wallpaperEnabled) {
         String photoPath = this.getPhotoPath(position);
         if(photoPath != "") {
            // asWallpaper is true here because wallpaperEnabled was checked above, so the copy is
            // named wallpaper plus extension.
            Uri savedUri = this.saveToPictures(position, this.wallpaperEnabled);
            Uri mediaUri = findMediaStoreUri(this, new File(savedUri.getPath()));
            if(mediaUri != null) {
               Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
               attachIntent.setDataAndType(mediaUri, "image/*");
               attachIntent.putExtra("mimeType", "image/*");
               // The URI grants let the chosen app open the media store entry.
               attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
               Intent chooser = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
               chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               this.getActivityTitleForAnalytics();

               try {
                  this.startActivity(chooser);
               } catch (ActivityNotFoundException notFound) {
                  if(WallpaperCompat.hasFallback()) {
                     WallpaperCompat.showFallback(this);
                  } else {
                     try {
                        if(photoPath != "") {
                           try {
                              this.wallpaperChangePending = true;
                              InputStream stream = this.getResources().getAssets().open(photoPath);
                              try {
                                 WallpaperManager.getInstance(this).setStream(stream);
                              } finally {
                                 stream.close();
                              }
                              this.getActivityTitleForAnalytics();
                           } catch (IOException e) {
                              this.wallpaperChangePending = false;
                              Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                           }
                        }
                     } catch (NullPointerException e) {
                        // ignored
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Both buttons use the same listener, so the listener tells them apart by the button id it
    * receives.
    */
   private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
      (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
   }

   /**
    * Copies the asset into the app's internal files directory under a timestamp name that keeps
    * the extension, for example 123456.jpg, and returns a SEND intent carrying a FileProvider URI
    * for it. Returns null when sharing is off, the position has no photo, or any step throws.
    */
   private Intent createShareIntent(int position) {
      if(this.shareEnabled) {
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("image/*");
         String photoPath = this.getPhotoPath(position);
         if(photoPath != "") {
            String extension = photoPath.substring(photoPath.lastIndexOf("."));
            File file = new File(this.getFilesDir(), System.currentTimeMillis() + extension);
            InputStream input = null;
            FileOutputStream output = null;

            try {
               input = this.getAssets().open(photoPath);
               int bufferSize = 1024;
               byte[] buffer = new byte[bufferSize];
               output = new FileOutputStream(file);

               while(true) {
                  int read = input.read(buffer, 0, bufferSize);
                  // A non-positive read ends the copy. Both streams are closed before
                  // getUriForFile, so the file is complete when it is shared.
                  if(read <= 0) {
                     output.close();
                     input.close();
                     // The authority is the package name plus ".provider". getUriForFile throws
                     // when no provider with that authority covers the file, and the catch below
                     // then returns null.
                     Uri uri = android.support.v4.content.FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
                     // The read grant lets the receiving app read the shared file.
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                     intent.putExtra("android.intent.extra.STREAM", uri);
                     return intent;
                  }

                  output.write(buffer, 0, read);
               }
            } catch (Exception e) {
               return null;
            } finally {
               // This finally block closes the streams again after the normal path; closing a
               // stream that is already closed does nothing more.
               try {
                  if(output != null) {
                     output.close();
                  }

                  if(input != null) {
                     input.close();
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
    * Wraps the share intent in a chooser titled with share_using. The result is null whenever
    * createShareIntent is null.
    */
   private Intent createShareChooser(int position) {
      if(this.shareEnabled) {
         Intent intent = this.createShareIntent(position);
         if(intent != null) {
            return Intent.createChooser(intent, this.getString(R.string.share_using));
         }
      }

      return null;
   }

   /**
    * Maps a page position to its asset path under the gallery folder, so files[0] = "a.jpg" gives
    * ".../gallery_0/a.jpg". An out-of-range position or a blank entry gives "", which every caller
    * treats as no photo.
    */
   private String getPhotoPath(int position) {
      String[] files = this.getResources().getStringArray(R.array.Photogallery_1615864781_5abfab776c_photo_files);
      if(position >= 0 && position < files.length && !"".equals(files[position])) {
         return "Photogallery_1615864781_5abfab776c/gallery_0/" + files[position];
      } else {
         return "";
      }
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // During a drag, both the page being left and the next page are brought to the current
      // caption state, without animation.
      this.updatePageFragment(position, this.captionsShown, false);
      this.updatePageFragment(position + 1, this.captionsShown, false);
   }

   @Override
   public final void onPageSelected(int position) {
      this.pager.activeView = null;
      this.updatePageFragment(position, this.captionsShown, false);
   }

   protected String getActivityTitleForAnalytics() {
      return this.getString(R.string.Photogallery_1615864781_5abfab776c_activity_title);
   }

   protected String getActivityTypeForAnalytics() {
      return "Photo";
   }

   /**
    * Maps the two unpinned detail styles to their pinned counterparts; any other style id passes
    * through unchanged.
    */
   protected int getDetailOverridesResId() {
      int resId = super.getDetailOverridesResId();
      if(resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
         resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
      } else if(resId == R.style.DetailOverrides_UnpinnedNoImage) {
         resId = R.style.DetailOverrides_PinnedNoImage;
      }

      return resId;
   }

   protected boolean getHandleCustomWindowColor() {
      return false;
   }

   public String[] getParentClassNamesArray() {
      return this.getResources().getStringArray(R.array.activity_000_classes);
   }

   protected boolean isDetailActivity() {
      return true;
   }

   /**
    * Delegates to the shared helper with the key "material".
    */
   protected boolean isParentReachable() {
      return reachabilityChecker.isReachable(this, "material");
   }

   protected boolean isToolbarEnabled() {
      return true;
   }

   public void onBackPressed() {
      super.onBackPressed();
   }

   /**
    * Dispatches on the group ids that onCreateContextMenu assigns: 1 sets the wallpaper and 3
    * shares. Group 2 is consumed without any action, and other groups go to super.
    */
   public boolean onContextItemSelected(MenuItem item) {
      int currentItem = this.pager.getCurrentItem();
      if(currentItem != -1) {
         switch(item.getGroupId()) {
         case 1:
            if(this.wallpaperEnabled) {
               this.setWallpaperWithPermission();
            }
            break;
         case 2:
            break;
         case 3:
            if(this.shareEnabled) {
               Intent chooser = this.createShareChooser(currentItem);
               if(chooser != null) {
                  this.startActivity(chooser);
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

   /**
    * captionsShown and viewerSettings are set before the adapter is attached, because getItem
    * passes both to every fragment it creates.
    */
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setToolbarTitle(R.string.Photogallery_1615864781_5abfab776c_activity_title);
      if(savedInstanceState != null) {
         this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
      } else {
         this.captionsShown = this.captionsEnabled;
      }

      this.viewerSettings = ImageLoader.getInstance(this);
      IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
      // This registration pairs with the unregisterReceiver call in onDestroy.
      this.registerReceiver(this.wallpaperReceiver, filter);
      android.support.v4.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
      this.pagerAdapter = new Photogallery_1615864781_5abfab776c_Content.PhotoPagerAdapter(fragmentManager);
      this.pager = (PhotoViewPager)this.findViewById(R.id.pager);
      // The margin is 16dp: on a density of 2.0 that is 32 px.
      this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
      this.pager.setAdapter(this.pagerAdapter);
      this.pager.setOnPageChangeListener(this);
      if(this.restorePosition) {
         Bundle extras = this.getIntent().getExtras();
         int startIndex;
         if(extras != null) {
            // A missing extra or -1 leaves the pager on its first page.
            startIndex = extras.getInt("index_position", -1);
         } else {
            startIndex = -1;
         }

         if(startIndex != -1) {
            // false jumps straight to the page without a smooth scroll.
            this.pager.setCurrentItem(startIndex, false);
         }
      }

      // onDelayedAdLoad repeats this same call into the same layout.
      AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdConstants.CONTENT);
   }

   /**
    * Items are added only for enabled features, under group ids 1 and 3, which
    * onContextItemSelected switches on.
    */
   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, view, menuInfo);
      menu.setHeaderTitle(R.string.photo_context_menu_title);
      if(this.wallpaperEnabled) {
         menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
      }

      if(this.shareEnabled) {
         menu.add(3, 0, 0, R.string.photo_context_menu_share);
      }

   }

   /**
    * Inflated items for disabled captions or wallpaper are removed. Share is added in code with id
    * R.id.share, so onOptionsItemSelected finds it, and is always shown as an action with an icon.
    */
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
      if(menu != null) {
         if(!this.captionsEnabled) {
            menu.removeItem(R.id.captions);
         }

         if(!this.wallpaperEnabled) {
            menu.removeItem(R.id.set_as_wallpaper);
         }
      }

      if(this.shareEnabled) {
         MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
         if(shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if(shareItem != null) {
               shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
               shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
         }
      }

      return super.onCreateOptionsMenu(menu);
   }

   public void onDelayedAdLoad() {
      super.onDelayedAdLoad();
      AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdConstants.CONTENT);
   }

   public void onDestroy() {
      super.onDestroy();
      // Unregistering a receiver that was never registered throws IllegalArgumentException, so
      // this relies on onCreate having registered it.
      this.unregisterReceiver(this.wallpaperReceiver);
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
      case R.id.captions:
         // XOR with true flips the caption toggle.
         this.captionsShown ^= true;
         int currentItem = this.pager.getCurrentItem();
         // Only the visible page animates; cached neighbours below switch without animation.
         this.updatePageFragment(currentItem, this.captionsShown, true);

         for(int index = 0; index < this.pagerAdapter.getCount(); ++index) {
            Fragment cached = null;
            // A missing key or a cleared weak reference gives null, and that page is skipped; a
            // fragment created later gets captionsShown from getItem.
            WeakReference<Fragment> reference = this.pagerAdapter.fragmentCache.get(index);
            if(reference != null) {
               cached = reference.get();
            }

            PhotoViewerFragment fragment = (PhotoViewerFragment)cached;
            if(index != currentItem && fragment != null) {
               fragment.setCaptionVisible(this.captionsShown, false);
            }
         }

         return true;
      case R.id.set_as_wallpaper:
         this.setWallpaperWithPermission();
         return true;
      case R.id.share:
         Intent chooser = this.createShareChooser(this.pager.getCurrentItem());
         if(chooser != null) {
            this.startActivity(chooser);
         }

         return true;
      default:
         return super.onOptionsItemSelected(item);
      }
   }

   public void onPause() {
      super.onPause();
   }

   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only request code 2, the wallpaper request, is handled here; all other codes go to super.
      if(requestCode != 2) {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      } else {
         // An empty result array, as happens when the request is cancelled, does nothing.
         if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.setWallpaper(this.pager.getCurrentItem());
         }

      }
   }

   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      if(savedInstanceState != null) {
         // The toggle is restored before super runs, and defaults to true when the key is absent.
         this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
      }

      super.onRestoreInstanceState(savedInstanceState);
   }

   public void onResume() {
      super.onResume();
   }

   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if(outState != null) {
         // "CaptionState" is the key that onCreate and onRestoreInstanceState read back.
         outState.putBoolean("CaptionState", this.captionsShown);
      }

   }

   public void onStart() {
      super.onStart();
   }

   public void onStop() {
      super.onStop();
   }

   protected void setContentView() {
      this.setContentView(R.layout.photo_main);
   }

   /**
    * An inner receiver that reads and clears the activity's pending flag. A wallpaper change made
    * elsewhere while the flag is false shows nothing.
    */
   final class WallpaperReceiver extends BroadcastReceiver {
      private WallpaperReceiver() {
      }

      WallpaperReceiver(byte unused) {
         this();
      }

      public final void onReceive(Context context, Intent intent) {
         if(Photogallery_1615864781_5abfab776c_Content.this.wallpaperChangePending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            Photogallery_1615864781_5abfab776c_Content.this.wallpaperChangePending = false;
         }

      }
   }

   /**
    * A FragmentStatePagerAdapter whose fragmentCache maps each position to a weak reference to its
    * latest fragment. This lets the caption toggle reach live fragments without keeping destroyed
    * ones alive.
    */
   public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
      Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

      public PhotoPagerAdapter(FragmentManager fragmentManager) {
         super(fragmentManager);
      }

      /**
       * The reference is cleared but the map key stays, so the lookup in onOptionsItemSelected
       * gets a reference that returns null.
       */
      public final void destroyItem(ViewGroup container, int position, Object object) {
         super.destroyItem(container, position, object);
         WeakReference<Fragment> reference = this.fragmentCache.get(position);
         if(reference != null) {
            reference.clear();
         }

      }

      /**
       * The count is the length of the files array, read from resources on each call.
       */
      public final int getCount() {
         return Photogallery_1615864781_5abfab776c_Content.this.getResources().getStringArray(R.array.Photogallery_1615864781_5abfab776c_photo_files).length;
      }

      /**
       * Builds a fragment from the three parallel arrays at the same index, so titles and captions
       * need at least as many entries as files. The fragment starts with the caption state current
       * at creation time.
       */
      public final Fragment getItem(int position) {
         Resources resources = Photogallery_1615864781_5abfab776c_Content.this.getResources();
         if(resources != null) {
            String[] files = resources.getStringArray(R.array.Photogallery_1615864781_5abfab776c_photo_files);
            String[] titles = resources.getStringArray(R.array.Photogallery_1615864781_5abfab776c_photo_titles);
            String[] captions = resources.getStringArray(R.array.Photogallery_1615864781_5abfab776c_photo_captions);
            if(files != null && titles != null && captions != null) {
               return PhotoViewerFragment.newInstance("Photogallery_1615864781_5abfab776c/gallery_0/" + files[position], titles[position], captions[position], Photogallery_1615864781_5abfab776c_Content.this.captionsShown, Photogallery_1615864781_5abfab776c_Content.this.viewerSettings);
            }
         }

         return null;
      }

      public final Object instantiateItem(ViewGroup container, int position) {
         Object item = super.instantiateItem(container, position);
         if(item != null) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)item;
            WeakReference<Fragment> reference = this.fragmentCache.get(position);
            if(reference != null) {
               reference.clear();
            }

            // A newer fragment for the same position replaces the earlier reference after that
            // reference is cleared.
            this.fragmentCache.put(position, new WeakReference<Fragment>(fragment));
         }

         return item;
      }
   }
}
