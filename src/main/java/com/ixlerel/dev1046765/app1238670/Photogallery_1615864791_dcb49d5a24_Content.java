/*
 * Shows a swipeable gallery of photos bundled as app assets, with one fragment per photo, and lets
 * the user toggle captions, share the current photo or set it as wallpaper. The pager adapter
 * builds each fragment from three parallel string arrays (files, titles, captions) and keeps weak
 * references so a caption toggle can be pushed to fragments that are still alive. Sharing copies
 * the asset into private storage and hands out a FileProvider URI. Setting a wallpaper first
 * checks the storage-write permission, then either streams the asset to WallpaperManager or copies
 * it into a public pictures folder, registers it with MediaStore and offers an ACTION_ATTACH_DATA
 * chooser. Caption visibility survives recreation through the "CaptionState" bundle key, and a
 * wallpaper-change receiver lives from onCreate to onDestroy.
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

public class Photogallery_1615864791_dcb49d5a24_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Hears ACTION_WALLPAPER_CHANGED only between registration in onCreate and unregistration in
     * onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    int lastPosition = -1;
    /**
     * Evaluated once when the activity is constructed; it gates both menus, the context-menu
     * handler and both wallpaper methods.
     */
    private boolean wallpaperAllowed = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareAllowed = true;
    private boolean captionsAllowed = true;
    /**
     * Static, so every instance of this activity shares one helper.
     */
    private static NavigationHelper navigationHelper = new NavigationHelper();
    /**
     * Always true in this class, so onCreate always honours the "index_position" extra.
     */
    private boolean restorePosition = true;
    PhotoViewPager pager;
    /**
     * Raised just before a direct WallpaperManager.setStream call and lowered on its failure or
     * after the receiver shows its toast, so only the direct-stream paths produce the success
     * toast.
     */
    private boolean wallpaperJustSet = false;
    /**
     * Starts as a copy of captionsAllowed; onCreate overwrites it from saved state when there is
     * any.
     */
    private boolean captionsVisible = captionsAllowed;
    /**
     * Obtained in onCreate and handed to every fragment the adapter creates; it is null until
     * then.
     */
    private ImageLoader settingsHelper = null;

    PhotoPagerAdapter adapter;

    private Uri prepareImageFile(final int index, final boolean wallpaper) {


        String photoPath = getPhotoPath(index);
        File file = null;
        Uri fileUri = null;
        if (photoPath != "") {
            Uri internalUri = Uri.parse(photoPath);

            if (internalUri != null) {
                String photoFileName = internalUri.getLastPathSegment();

                // Keeps the dot, so "car.jpg" gives ".jpg"; the same extension is reused for the
                // wallpaper name.
                String extension = photoFileName.substring(photoFileName.lastIndexOf("."));
                String filenameNoExtension = "image";

                if (wallpaper) {
                    if (photoFileName == null || "".equals(photoFileName)) {
                        filenameNoExtension = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = photoFileName.substring(photoFileName.lastIndexOf("."));
                        filenameNoExtension = "wallpaper";
                    }
                } else {
                    if (photoFileName != null && !("".equals(photoFileName))) {
                        filenameNoExtension = photoFileName;
                    } else {
                        filenameNoExtension = "image";
                        extension = ".jpg";
                    }
                }

                File photoDir;
                // API 8 and later ask the platform for the public Pictures directory; older builds
                // assemble the same location by hand under external storage.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
                    photoDir =
                            new File(
                                    Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES),
                                    File.separator + "Tesla car");
                }
                else{
                    photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Tesla car");
                }
                // The folder and any missing parents are created before the uniqueness check and
                // the copy that write into it.
                if (!photoDir.exists()) { photoDir.mkdirs(); }

                String photosDirLocation =photoDir.getAbsolutePath();

                if (photosDirLocation != null) {
                    photosDirLocation = uniqueFileUri(photosDirLocation,
                                                       filenameNoExtension, extension);
                }

                if (photosDirLocation != null) {
                    fileUri = Uri.parse(photosDirLocation);

                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }

                if (file != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK. For a
                        // compressed asset it throws, and the catch drops the copy and says so.
                        copyStream(getResources().getAssets().openFd(photoPath), file);
// add to gallery
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));

                    } catch (IOException e) {
                        // On a failed copy the partial file is removed and the failure toast
                        // shown, but fileUri is still returned non-null.
                        e.printStackTrace();
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }

                }


            }

        }
        // Null only when the photo path was empty or no target location was produced.
        return fileUri;
    }

    private static Uri getMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                           new String[]{MediaStore.Images.Media._ID},
                                                           MediaStore.Images.Media.DATA + "=? ",
                                                           new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // The cursor is closed before the early return here, and on the miss path below, so it
            // is released either way.
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                       values);
        } else {
            return null;
        }
    }

    private static String uniqueFileUri(final String location, final String filename,
                                         final String extension) {
        String result = filename + extension;
        int counter = 0;
        File testUnique = new File(location, result);
        while (testUnique.exists()) {
            result = filename + (++counter) + extension;
            testUnique = new File(location, result);
        }
        return "file://" + location + File.separator + result;
    }

    /**
     * Inner, non-static class so onReceive can read and clear the activity's wallpaperJustSet
     * flag.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes not started by a direct stream here are ignored; lowering the flag
            // limits the toast to one per set.
            if (wallpaperJustSet) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperJustSet = false;
            }
        }

    }


    /**
     * Holds 2, the same code used by the direct request and matched by onRequestPermissionsResult.
     */
    private int permissionRequestCode;


    /**
     * With WRITE_EXTERNAL_STORAGE granted, the current page is set as wallpaper at once. Otherwise
     * the permission is requested, after a rationale dialog if the user refused before, and the
     * wallpaper is set later in onRequestPermissionsResult using whatever page is current at that
     * moment.
     */
    private void checkStoragePermissionAndSetWallpaper() {
        permissionRequestCode = 2;
        int permissionCheck =
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // This is called if user has denied the permission before
                // In this case the permission is asked again after an explanation
                showPermissionRationale(getString(R.string.file_save_permission_request),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The Cancel button shares this listener, so only
                                                // the positive button leads to a request.
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    ActivityCompat.requestPermissions(
                                                            Photogallery_1615864791_dcb49d5a24_Content.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            permissionRequestCode);
                                                }
                                            }
                                        });
            } else {
                ActivityCompat.requestPermissions(this,
                                                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                  2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }


    /**
     * Out-of-range indexes return silently, which lets callers pass position + 1 on the last page.
     * instantiateItem returns the live fragment or builds one through getItem, and either way
     * records its weak reference.
     */
    private void refreshFragment(int index, boolean showCaption,
                                 boolean animate) {
        if (index < 0) {
            return;
        }
        if (index >= adapter.getCount()) {
            return;
        }
        PhotoViewerFragment fragment =
                (PhotoViewerFragment) adapter.instantiateItem(pager, index);
        if (fragment != null) {
            fragment.setCaptionVisible(showCaption, animate);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1615864791_dcb49d5a24_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // Unpinned detail styles are mapped to their pinned counterparts; any other style passes
        // through unchanged.
        int overridesResId = super.getDetailOverridesResId();
        if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return overridesResId;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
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
    public void onPageScrollStateChanged(int state) {
        // Don't need to do anything
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during a drag; the page at position and the one after it can both be
        // on screen, so both are synced to the caption state without animation.
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.activeView = null;
        // Only the newly selected page is synced here; neighbours were already handled while
        // scrolling.
        refreshFragment(position, captionsVisible, false);

    }

    /* show context menu */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        int position = pager.getCurrentItem();
        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
        // 2 is consumed without action, and handled groups return true even when their feature is
        // disabled.
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperAllowed) {
                        checkStoragePermissionAndSetWallpaper();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareAllowed) {
                        Intent shareIntent = createShareChooser(position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1615864791_dcb49d5a24_activity_title);
        // Saved state wins over the captionsAllowed default; a bundle without the key gives true.
        captionsVisible =
                (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) :
                captionsAllowed;


        // Must be set before the adapter exists, because getItem passes it into every new
        // fragment.
        settingsHelper = ImageLoader.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, filter);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16dp to pixels for the current density, e.g. 32 px at density 2.0.
        pager.setPageMargin(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                                                getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        if (restorePosition) {
            int lastPos = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing extra or a value of -1 leaves the pager on page 0; otherwise it jumps
                // there without a smooth scroll.
                lastPos = extras.getInt("index_position", -1);
            }
            if (lastPos != -1) {
                pager.setCurrentItem(lastPos, false);
            }

        }

        // setup ads
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The ad is requested here and again in onDelayedAdLoad.
        AdLoader.loadAd(this, adLayout, AdConstants.CONTENT);
    }

    /* create context menu */
    @Override
    public void onCreateContextMenu(android.view.ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperAllowed) {
            // Group 1 here and group 3 below are the ids onContextItemSelected switches on; both
            // items use item id 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareAllowed) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items for disabled features are removed after inflation; the share item is added in code
        // with R.id.share, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsAllowed) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareAllowed) {
            MenuItem shareButton =
                    menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareButton != null) {
                shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            if (shareButton != null) {
                shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareButton.setIcon(R.drawable.ic_share_black_24dp);
            }
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // setup ads
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdConstants.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }


    private void showPermissionRationale(final String message,
                                         DialogInterface.OnClickListener callback) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        // The same callback serves OK and Cancel, so it must check which button was pressed.
        builder.setMessage(message).setPositiveButton(android.R.string.ok, callback).setNegativeButton(android.R.string.cancel, callback).create().show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.captions) {
            // The current page animates its caption change; every other live page switches
            // instantly.
            captionsVisible = !captionsVisible;
            // update currently visible photo
            int position = pager.getCurrentItem();
            refreshFragment(position, captionsVisible, true);
            // update all the other fragments
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment cached = null;
                // Fragments already destroyed or collected give null and are skipped; when
                // recreated, getItem hands them the current captionsVisible.
                WeakReference<Fragment> ref = adapter.fragmentRefs.get(i);
                if (ref != null) {
                    cached = ref.get();
                }
                PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                if (i != position && fragment != null) {
                    fragment.setCaptionVisible(captionsVisible, false);
                }
            }
            return true;
        } else if (itemId == R.id.set_as_wallpaper) {
            checkStoragePermissionAndSetWallpaper();
            return true;
        } else if (itemId == R.id.share) {
            int position = pager.getCurrentItem();
            Intent shareIntent = createShareChooser(position);
            if (shareIntent != null) {
                startActivity(shareIntent);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 2 matches both request paths in checkStoragePermissionAndSetWallpaper.
        switch (requestCode) {
            case 2: {
// If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

// permission was granted
                    setAsWallpaper(pager.getCurrentItem());
                }

                // A denied or cancelled request does nothing further.
                return;
            }


            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Set before super runs, so pages rebuilt during restoration read the saved caption
            // state.
            captionsVisible = bundle.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The same key is read by onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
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
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Copies the asset into the app's private files directory under a "<millis><extension>" name,
     * so every share writes a new file, then builds an ACTION_SEND intent whose stream is a
     * FileProvider Uri with authority packageName + ".provider" and a read grant. Any exception
     * during copy or Uri lookup returns null.
     */
    private Intent createShareIntent(int position) {
        if (!shareAllowed) {
            return null;
        }
        Intent shareIntent = null;

        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            String extension = photoPath.substring(photoPath.lastIndexOf("."));
            final String FILENAME = System.currentTimeMillis() + extension;


            File photoFile = new File(getFilesDir(), FILENAME);
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                is = getAssets().open(photoPath);

                byte[] buffer = new byte[1024];
                fos = new FileOutputStream(photoFile);

                while (true) {
                    int read = is.read(buffer, 0, buffer.length);
                    // read returns -1 at end of stream, ending the loop.
                    if (read <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, read);
                }
                fos.close();
                is.close();

                Uri uri =
                        android.support.v4.content.FileProvider.getUriForFile(getApplicationContext(),
                                getPackageName() + ".provider",
                                photoFile);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            } catch (Exception e) {
                return null;
            } finally {
                // Closes whatever was opened when the copy or the Uri lookup fails partway.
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
        return shareIntent;
    }

    /**
     * Wraps the share intent in a chooser titled by share_using; null when sharing is off or the
     * copy failed.
     */
    private Intent createShareChooser(int position) {
        if (shareAllowed) {
            Intent baseIntent = createShareIntent(position);
            if (baseIntent != null) {
                return Intent.createChooser(baseIntent,
                                            getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Maps a pager position to an asset path by prefixing the gallery folder to the photo_files
     * entry, e.g. entry "a.jpg" gives "Photogallery_1615864791_dcb49d5a24/gallery_5/a.jpg". An
     * out-of-range position or an empty entry gives "".
     */
    private String getPhotoPath(final int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1615864791_dcb49d5a24_photo_files);

        String photoPath = "";
        if (position >= 0 && position < photoFiles.length) {
            if (!"".equals(photoFiles[position])) {
                photoPath = "Photogallery_1615864791_dcb49d5a24/gallery_5/" + photoFiles[position];
            }
        }
        return photoPath;
    }

    private void setAsWallpaper(final int position) {
        if (!wallpaperAllowed) {
            return;
        }
        // Direct streaming is used only below Gingerbread when no set-as chooser is supported;
        // every other case goes through the intent path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsSetAsChooser()) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                try {
                    // Raised before setStream so the receiver, on the resulting wallpaper change,
                    // shows the success toast.
                    wallpaperJustSet = true;
                    InputStream is = getResources().getAssets().open(photoPath);

                    try {
                        WallpaperManager.getInstance(this).setStream(is);
                    } finally {
                        // The asset stream is closed whether or not setStream succeeds.
                        is.close();
                    }


                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperJustSet = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                   Toast.LENGTH_LONG).show();
                }
            }
        } else {
            setAsWallpaperViaIntent(position);
        }
    }


    /**
     * Copies the asset into the public folder so other apps can read it, resolves a MediaStore
     * content Uri for it and offers an ACTION_ATTACH_DATA chooser with read and write grants. When
     * no activity can handle the chooser, it shows the WallpaperCompat fallback if one exists, or
     * else streams the asset straight to WallpaperManager.
     */
    private void setAsWallpaperViaIntent(final int position) {
        if (!wallpaperAllowed) {
            return;
        }
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {

            // copy from assets to public directory to allow external intents
            Uri photoFileInAlbum = prepareImageFile(position, wallpaperAllowed);

            String path = photoFileInAlbum.getPath();
            File file = new File(path);


            // A null result, meaning the copy left no file, skips the chooser entirely.
            Uri mediaUri = getMediaUri(this, file);
            if (mediaUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // Requests a new task when the chooser launches.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException activityNotFound) {
                    if (WallpaperCompat.hasFallback()) {
                        WallpaperCompat.showFallback(this);
                    } else {
                        try {
                            if (photoPath != "") {
                                try {
                                    // Same direct-stream sequence as setAsWallpaper, so the
                                    // receiver's success toast applies here too.
                                    wallpaperJustSet = true;
                                    InputStream is = getResources().getAssets().open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    } finally {
                                        is.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException e) {
                                    wallpaperJustSet = false;
                                    Toast.makeText(this,
                                                   R.string.failed_to_set_wallpaper,
                                                   Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e) {
                        }

                    }
                }

            }

        }

    }

    /**
     * Serves one PhotoViewerFragment per entry in photo_files and tracks live fragments by
     * position in fragmentRefs. The weak references do not keep fragments alive, so readers must
     * null-check both the reference and its target.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Re-read from resources on each call; the count equals the number of file entries.
            return getResources().getStringArray(R.array.Photogallery_1615864791_dcb49d5a24_photo_files).length;
        }


        /**
         * Builds the fragment from the same index in three parallel arrays, so the title and
         * caption arrays must be at least as long as the file array or indexing throws.
         */
        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res == null) {
                return null;
            }
            String[] photoFiles =
                    res.getStringArray(R.array.Photogallery_1615864791_dcb49d5a24_photo_files);
            String[] photoTitles =
                    res.getStringArray(R.array.Photogallery_1615864791_dcb49d5a24_photo_titles);
            String[] photoCaptions =
                    res.getStringArray(R.array.Photogallery_1615864791_dcb49d5a24_photo_captions);

            if (photoFiles == null || photoTitles == null || photoCaptions == null) {
                return null;
            }
            String fileName =
                    "Photogallery_1615864791_dcb49d5a24/gallery_5/" + photoFiles[position];
            String title = photoTitles[position];
            String caption = photoCaptions[position];
            // Passes the current captionsVisible, so pages built after a toggle start in the right
            // state.
            return PhotoViewerFragment.newInstance(fileName, title, caption, captionsVisible,
                                                       settingsHelper);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            super.destroyItem(container, position, object);
            // Clearing the reference makes the caption loop in onOptionsItemSelected skip this
            // destroyed page.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                // Any older reference for this position is cleared and replaced, leaving one entry
                // per position.
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));

            }
            return object;
        }

    }

    /**
     * Copies the asset through buffered streams in 8 KB chunks until read returns -1. IOExceptions
     * are logged and rethrown to the caller, and both streams are closed in finally, where a close
     * failure is also logged and rethrown.
     */
    private static void copyStream(AssetFileDescriptor
                                           assetFileDescriptor,
                                   File file) throws
            IOException
    {
        InputStream in       = null;
        OutputStream out     = null;
        byte[]       rawData = null;

        try
        {
            rawData = new byte[1024 * 8];
            in = new
                    BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new
                    BufferedOutputStream(new FileOutputStream(file));

            int nRead;
            while ((nRead = in.read(rawData)) != -1)
            {
                out.write(rawData, 0, nRead);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

}
