/*
 * Shows a swipeable gallery of photos bundled as app assets, where the file names, titles and
 * captions come from three parallel string arrays indexed by page position. Users can toggle
 * captions, share a photo or set it as wallpaper. Captions are driven by captionsVisible: it is
 * restored from saved state and passed into each new page fragment, and for pages already built
 * the adapter's weak fragment map is used to update them. A wallpaper request runs in this order:
 * requestStoragePermission, then either an immediate call or onRequestPermissionsResult with code
 * 2, then setWallpaper, then setWallpaperViaChooser, which copies the asset to public Pictures
 * storage, resolves a MediaStore content URI and opens an ACTION_ATTACH_DATA chooser.
 * wallpaperSetPending links the direct WallpaperManager path to WallpaperChangeReceiver, so a
 * success toast appears only after a change this activity started.
 */
package com.ixlerel.dev1046765.app1238670;

import android.Manifest;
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
 * Registers itself as the pager's page-change listener, so caption visibility is reapplied to
 * pages as they scroll into view.
 */
public class Photogallery_1615864783_46dc18db87_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance of this activity shares one helper; it is used only by
     * isParentReachable.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    /*
     * Media and file-related utility methods
     */
    // Saves the wallpaper to the external media store so it can be used in
    // other apps.
    private Uri saveWallpaperFile(int position, boolean isWallpaper) {
        String fileName;
        String fileExt;
        // getPhotoPath returns "" for a negative or out-of-range position or a blank array entry,
        // and this method then returns null; for example, entry "car.jpg" becomes
        // "Photogallery_1615864783_46dc18db87/gallery_1/car.jpg".
        String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            final Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                // Assume the resource names end with a valid extension.
                String resName = assetUri.getLastPathSegment();
                // The extension is taken from the last dot onward, including the dot, so "car.jpg"
                // gives ".jpg"; the name must contain a dot, because lastIndexOf returns -1
                // otherwise and substring(-1) throws.
                fileExt = resName.substring(resName.lastIndexOf("."));

                // Wallpaper copies always use the base name "wallpaper". Repeated saves therefore
                // become wallpaper.png, wallpaper1.png and so on through uniqueFileUri.
                if (isWallpaper) {
                    if (resName == null || "".equals(resName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileName = "wallpaper";
                        fileExt = resName.substring(resName.lastIndexOf("."));
                    }
                } else {
                    if (resName == null || "".equals(resName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    } else {
                        fileName = resName;
                    }
                }

                // Pictures directory for the saved image
                File photoDir;

                // API 8 and later use the public Pictures directory; older versions build the same
                // Pictures/<subfolder> path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Tesla car");
                } else {
                    photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Tesla car");
                }

                // mkdirs also creates missing parents; if the folder still cannot be made, the
                // FileOutputStream in copyAssetToFile throws and the catch below handles it.
                if (!photoDir.exists())
                    photoDir.mkdirs();

                String storedImagePath = photoDir.getAbsolutePath();

                // Add a number to the name if the name already exists
                if (storedImagePath != null) {
                    storedImagePath = uniqueFileUri(storedImagePath, fileName, fileExt);
                }
                Uri storedImageUri = null;
                File storedFile = null;
                if (storedImagePath != null) {
                    storedImageUri = Uri.parse(storedImagePath);
                    if (storedImageUri != null) {
                        storedFile = new File(storedImageUri.getPath());
                    }
                }

                // Copy the wallpaper to the external store
                if (storedFile != null) {
                    try {
                        final File file = storedFile;

                        // AssetFileDescriptor-based opening only works for assets stored
                        // uncompressed in the APK; a compressed asset makes openFd throw
                        // FileNotFoundException, which is an IOException and lands in the catch
                        // below.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);

                        // The media scan runs asynchronously, so the file may not be indexed yet
                        // when this returns; setWallpaperViaChooser therefore calls
                        // findOrInsertMediaUri instead of waiting for the scan.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, storedImageUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partly written copy is removed, so the caller's lookup in
                        // findOrInsertMediaUri sees no file, returns null, and no chooser is
                        // shown.
                        storedFile.delete();
                        Toast.makeText(this, com.ixlerel.dev1046765.app1238670.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return storedImageUri;
            }
        }
        return null;
    }

    /**
     * Ensure Content Provider has Media URI
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        // The MediaStore row is found by matching its DATA column to the absolute path; a hit with
        // _ID 42 becomes EXTERNAL_CONTENT_URI with "/42" appended.
        String filePath = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        // The cursor is closed on both the found and not-found paths before anything else is done.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

        }
        if (cursor != null) {
            cursor.close();
        }
        // A row is inserted only for a file that exists on disk, so a failed copy yields null here
        // instead of an empty media entry.
        if (file.exists()) {

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    // Return a unique filename in a particular location. The file is not
    // created as a result of calling this.
    private static String uniqueFileUri(String dir, String fileName, String extension) {
        // Numbering starts after the plain name: if wallpaper.jpg and wallpaper1.jpg exist, the
        // loop checks i=1, then i=2, and returns wallpaper2.jpg; it only tests existence, so
        // nothing is reserved.
        String name = fileName + extension;
        File file = new File(dir, name);
        int i = 0;
        while (file.exists()) {
            i++;
            name = fileName + i + extension;
            file = new File(dir, name);
        }

        return "file://" + dir + File.separator + name;
    }

    /**
     * Holds 2, the same code that onRequestPermissionsResult switches on to resume setting the
     * wallpaper.
     */
    private int permissionRequestCode;

    /**
     * Request user to grant media file storage permission.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;

        // When WRITE_EXTERNAL_STORAGE is already granted, no request is made and the wallpaper is
        // set straight away for the current page.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Show an explanation to the user asynchronously. After the user
                // sees the explanation, try again to request the permission.
                showMessageDialog(getString(com.ixlerel.dev1046765.app1238670.R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    // showMessageDialog attaches this one listener to both OK and Cancel, so only
                    // BUTTON_POSITIVE requests the permission and Cancel simply closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE: {
                                ActivityCompat.requestPermissions(Photogallery_1615864783_46dc18db87_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                            break;
                        }
                    }
                });

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);

            }
        } else {

            // Permission has already been granted
            setWallpaper(pager.getCurrentItem());
        }
    }

    /*
     * Utility methods.
     */
    // Refreshes the specified item in the pager.
    private void refreshPage(int position, boolean showCaption, boolean animate) {
        // The bounds check lets onPageScrolled pass position + 1 on the last page without error;
        // instantiateItem returns the adapter's existing fragment or builds one through getItem,
        // and records it in fragmentRefs.
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(showCaption, animate);
            }
        }
    }

    private static void copyAssetToFile(AssetFileDescriptor afd, File out)
            throws IOException {
        // Streams the asset through an 8 KB buffer until read returns -1; any IOException is
        // logged and rethrown so that saveWallpaperFile's catch can delete the file and show the
        // toast.
        byte[] buffer = new byte[8192];
        InputStream in = null;
        OutputStream os = null;
        try {
            in = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(out));
            int nread = 0;
            while ((nread = in.read(buffer)) != -1) {
                os.write(buffer, 0, nread);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                // Closing the buffered output stream flushes its last bytes to the file, so an
                // error here is rethrown just like a write error.
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Both buttons share the listener passed in, so the listener must check which button was
     * pressed.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener listener) {

        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    /*
     * Image Sharing
     */
    // Builds a share intent for a copy of the photo in the app's files
    // directory.
    private boolean shareEnabled = true;

    /**
     * Copies the asset into the app's private files directory under a timestamp name (millis 1234
     * plus ".jpg" gives "1234.jpg") and then exposes it through FileProvider, because other apps
     * cannot read asset paths directly.
     */
    private Intent buildShareIntent(int position) {
        if (shareEnabled) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");

            String photoPath = getPhotoPath(position);
            if (photoPath != "") {

                // Despite its name, resName holds only the extension with its dot, taken from the
                // asset path.
                String resName = photoPath.substring(photoPath.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + resName;
                File photoFile = new File(getFilesDir(), fileName);
                InputStream in = null;
                FileOutputStream fos = null;
                try {
                    in = getAssets().open(photoPath);

                    byte[] bytes = new byte[1024];
                    fos = new FileOutputStream(photoFile);
                    // Copies in 1 KB chunks; the loop ends when read returns -1 at the end of the
                    // stream.
                    for (int read = 0; (read = in.read(bytes, 0, bytes.length)) > 0; ) {
                        fos.write(bytes, 0, read);
                    }
                    // Both streams are closed before getUriForFile so that the file is complete
                    // when shared; closing them again in the finally block has no effect.
                    fos.close();
                    in.close();

                    // getUriForFile needs a FileProvider registered under "<package>.provider"
                    // whose paths cover getFilesDir(); if there is none it throws
                    // IllegalArgumentException, which the catch below turns into a null result.
                    Uri uri = android.support.v4.content.FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", photoFile);
                    // Lets the app chosen from the chooser read the content URI without holding
                    // any storage permission.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                    // On any failure the method returns null, and callers then skip startActivity.
                    share = null;
                } finally {
                    try {
                        if (fos != null) fos.close();
                        if (in != null) in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return share;
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled share_using; it returns null when sharing is off
     * or the copy failed, and both callers check for that.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent shareIntentChooser = null;
            Intent intent = buildShareIntent(position);
            if (intent != null) {
                shareIntentChooser = Intent.createChooser(intent, getString(com.ixlerel.dev1046765.app1238670.R.string.share_using));
            }
            return shareIntentChooser;
        }
        else return null;
    }

    /*
     * Photo Properties
     */
    private String getPhotoPath(int position) {
        // The array is read again on each call; the returned path uses the same prefix as
        // PhotoPagerAdapter.getItem, so assets for wallpaper, sharing and display resolve the same
        // way.
        String[] photos = getResources().getStringArray(com.ixlerel.dev1046765.app1238670.R.array.Photogallery_1615864783_46dc18db87_photo_files);
        if (position >= 0 && position < photos.length && !"".equals(photos[position])) {
            return "Photogallery_1615864783_46dc18db87" + "/gallery_1" + "/" + photos[position];
        } else {
            return "";
        }
    }

    /*
     * Wallpaper manipulation
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Set to true just before WallpaperManager.setStream and cleared on IOException or by
     * WallpaperChangeReceiver; the chooser path never sets it, so no success toast is shown for
     * wallpapers set by another app.
     */
    private boolean wallpaperSetPending = false;

    /**
     * The condition holds on API 9 and later, so the direct setStream branch runs only on older
     * devices without chooser support.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                    || WallpaperCompat.supportsSetAsChooser()) {
                setWallpaperViaChooser(position);
            } else {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        wallpaperSetPending = true;
                        InputStream is = getResources().getAssets()
                                .open(photoPath);
                        try {
                            WallpaperManager.getInstance(this)
                                    .setStream(is);
                        } finally {
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        String error = getString(com.ixlerel.dev1046765.app1238670.R.string.failed_to_set_wallpaper);
                        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Passes wallpaperEnabled, which is true inside this branch, as isWallpaper, so the public
     * copy gets the "wallpaper" base name.
     */
    private void setWallpaperViaChooser(int position) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);

            if (photoPath != "") {
                final Uri wallpaperUri = saveWallpaperFile(position,
                        wallpaperEnabled);
                final Uri wallpaperMediaUri = findOrInsertMediaUri(this, new File(
                        wallpaperUri.getPath()));
                if (wallpaperMediaUri != null) {
                    String mimeType = "image/*";

                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(wallpaperMediaUri, mimeType);
                    // The MIME type is also placed in a "mimeType" extra, next to the intent type,
                    // for receivers that read the extra.
                    intent.putExtra("mimeType", mimeType);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent intentChooser = Intent.createChooser(
                            intent,
                            getString(com.ixlerel.dev1046765.app1238670.R.string.set_as_chooser_title));
                    // NEW_TASK starts the chosen app in its own task instead of this activity's.
                    intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(intentChooser);
                    } catch (ActivityNotFoundException e) {
                        // When no activity can handle the chooser, WallpaperCompat's fallback is
                        // used if it has one; otherwise the same direct setStream path as in
                        // setWallpaper runs, with its pending flag and failure toast.
                        if (WallpaperCompat.hasFallback()) {
                            WallpaperCompat.showFallback(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        InputStream is = getResources().getAssets()
                                                .open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this)
                                                    .setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException err) {
                                        wallpaperSetPending = false;
                                        String error = getString(com.ixlerel.dev1046765.app1238670.R.string.failed_to_set_wallpaper);
                                        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ee) {
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * Wallpaper notification
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onCreate and unregistered in onDestroy; as an inner class it reads and
            // clears the activity's wallpaperSetPending field.
            if (wallpaperSetPending) {
                String text = getString(com.ixlerel.dev1046765.app1238670.R.string.wallpaper_set_successfully);
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /*
     * Pager adapter
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each position to the fragment last instantiated there; the references are weak so
         * that the map never keeps alive fragments the state adapter has released, and the
         * captions toggle reads it.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment result = null;
            String desc = "", fileName = "", photoPath = "";
            Resources r = getResources();
            if (r != null) {
                String[] photos = r.getStringArray(com.ixlerel.dev1046765.app1238670.R.array.Photogallery_1615864783_46dc18db87_photo_files);
                String[] descs = r.getStringArray(com.ixlerel.dev1046765.app1238670.R.array.Photogallery_1615864783_46dc18db87_photo_titles);
                String[] subDescs = r.getStringArray(com.ixlerel.dev1046765.app1238670.R.array.Photogallery_1615864783_46dc18db87_photo_captions);
                if (photos != null && descs != null && subDescs != null) {
                    fileName = photos[position];
                    desc = descs[position];
                    photoPath = "Photogallery_1615864783_46dc18db87/gallery_1/" + fileName;
                    result = PhotoViewerFragment.newInstance(photoPath, desc, subDescs[position], captionsVisible, appState);
                }
            }
            return result;
        }

        @Override
        public int getCount() {
            // The count includes blank entries in the file array; getPhotoPath treats those as
            // having no photo.
            Resources r = getResources();
            String[] photos = r
                    .getStringArray(com.ixlerel.dev1046765.app1238670.R.array.Photogallery_1615864783_46dc18db87_photo_files);
            return photos.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the adapter still holds or creates one through getItem;
            // any older reference for the position is cleared and replaced.
            Object result = super.instantiateItem(container, position);
            if (result != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) result;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null)
                    ref.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return result;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the reference is cleared and the map entry is kept, so get() returns null and
            // the captions loop skips that position.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null)
                ref.clear();
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * When false, onCreateOptionsMenu removes the captions item and new activities start with
     * captions hidden.
     */
    private boolean captionsAllowed = true;
    private boolean captionsVisible = captionsAllowed;

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;

    /**
     * Assigned in onCreate before the adapter is created, so every fragment from getItem receives
     * the loaded instance.
     */
    private ImageLoader appState = null;

    private boolean useIntentIndex = true;

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps the two unpinned detail styles to their pinned counterparts; any other style is
        // returned unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId ==
                com.ixlerel.dev1046765.app1238670.R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            detailOverridesResId =
                    com.ixlerel.dev1046765.app1238670.R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (detailOverridesResId ==
                com.ixlerel.dev1046765.app1238670.R.style.DetailOverrides_UnpinnedNoImage)
            detailOverridesResId =
                    com.ixlerel.dev1046765.app1238670.R.style.DetailOverrides_PinnedNoImage;
        return detailOverridesResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Looks up parent reachability through the shared static helper, using the "material" key.
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    protected void setContentView() {
        setContentView(com.ixlerel.dev1046765.app1238670.R.layout.photo_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    int startIndex = -1;

    @Override
    public void onCreate(Bundle savedState) {
        // captionsVisible and appState are set before the adapter is built, because getItem reads
        // both when the pager creates its first pages.
        super.onCreate(savedState);

        setToolbarTitle(com.ixlerel.dev1046765.app1238670.R.string.Photogallery_1615864783_46dc18db87_activity_title);

        if (savedState != null) {
            // Defaults to true when the saved bundle has no "CaptionState" entry.
            captionsVisible = savedState.getBoolean("CaptionState",
                    true);
        } else {
            captionsVisible = captionsAllowed;
        }

        appState = ImageLoader.getInstance(this);

        // Register receivers
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(com.ixlerel.dev1046765.app1238670.R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; at density 2.0 this gives 32 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(margin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            final Intent intent = getIntent();

            final Bundle extras = intent.getExtras();

            int startPosition = -1;
            if (extras != null) {
                // An "index_position" extra picks the first page to show; when it is missing, -1
                // leaves the pager on page 0, and false skips the scroll animation.
                startPosition = extras.getInt("index_position", -1);
            }

            if (startPosition != -1)
                pager.setCurrentItem(startPosition, false);
        }

        LinearLayout adContainer = (LinearLayout) findViewById(com.ixlerel.dev1046765.app1238670.R.id.contentAdLayout);
        // Loads the content ad into contentAdLayout; onDelayedAdLoad repeats this for the same
        // container.
        AdLoader.loadAd(this, adContainer, com.ixlerel.dev1046765.app1238670.ads.AdConstants.CONTENT);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Not used.
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both the page on the left and the one coming in from the right can be visible mid-swipe,
        // so both get the current caption state without animation.
        refreshPage(position, captionsVisible, false);
        refreshPage(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        // Clears the pager's activeView on each selection before the new page is refreshed.
        pager.activeView = null;

        refreshPage(position, captionsVisible, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister receivers
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items are told apart by group id (1 for wallpaper, 3 for share), since every item id is
        // 0; onContextItemSelected switches on getGroupId accordingly.
        menu.setHeaderTitle(com.ixlerel.dev1046765.app1238670.R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, com.ixlerel.dev1046765.app1238670.R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0,
                    com.ixlerel.dev1046765.app1238670.R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // -1 is passed on to the superclass instead of being used as a page index.
        int position = pager.getCurrentItem();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The wallpaper action always goes through the permission check first, which
                    // then calls setWallpaper itself.
                    requestStoragePermission();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent intentChooser = createShareChooser(position);
                    if (intentChooser != null) {
                        startActivity(intentChooser);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(com.ixlerel.dev1046765.app1238670.R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Items turned off by their flags are removed from the inflated menu, not just hidden.
            if (!captionsAllowed) {
                menu.removeItem(com.ixlerel.dev1046765.app1238670.R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(com.ixlerel.dev1046765.app1238670.R.id.set_as_wallpaper);
            }
        }

        final int menuShare = com.ixlerel.dev1046765.app1238670.R.id.share;
        if (shareEnabled) {
            // The share item is added in code with the R.id.share id, which onOptionsItemSelected
            // matches through menuShare.
            MenuItem m = menu.add(0, menuShare, 0, com.ixlerel.dev1046765.app1238670.R.string.options_menu_share);
            if (m != null) {
                m.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (m != null) {
                    m.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    m.setIcon(com.ixlerel.dev1046765.app1238670.R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        final int menuShare = com.ixlerel.dev1046765.app1238670.R.id.share;
        switch (item.getItemId()) {
            // menuShare is a final local set from a constant, which makes it a constant expression
            // and so allowed as a case label.
            case menuShare:
                Intent intentShare = createShareChooser(pager.getCurrentItem());
                if (intentShare != null) {
                    startActivity(intentShare);
                }
                result = true;
                break;
            case com.ixlerel.dev1046765.app1238670.R.id.captions:
                // The current page animates its caption change; other pages still held are updated
                // without animation, and pages built later get the state through getItem.
                captionsVisible = !captionsVisible;
                int position = pager.getCurrentItem();

                refreshPage(position, captionsVisible, true);

                // Update only the fragments the adapter still holds
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    // Positions that were never instantiated, or were destroyed, give a null
                    // reference or referent and are skipped.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != position && fragment != null) {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                result = true;
                break;
            case com.ixlerel.dev1046765.app1238670.R.id.set_as_wallpaper:

                // Leads to setWallpaper for the current page, either at once or after the
                // permission dialog result.
                requestStoragePermission();

                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The same title string that is shown in the toolbar in onCreate.
        return getString(com.ixlerel.dev1046765.app1238670.R.string.Photogallery_1615864783_46dc18db87_activity_title);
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under "CaptionState", the key that onCreate and onRestoreInstanceState read
            // back with a default of true.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        if (savedState != null) {
            // onRestoreInstanceState runs after onCreate, so the value is set again here before
            // super restores view state.
            captionsVisible = savedState.getBoolean("CaptionState",
                    true);
        }
        super.onRestoreInstanceState(savedState);
    }

    @Override
    public void onDelayedAdLoad() {
        // Reloads the ad into the same container used in onCreate.
        super.onDelayedAdLoad();

        LinearLayout adContainer = (LinearLayout) findViewById(com.ixlerel.dev1046765.app1238670.R.id.contentAdLayout);
        AdLoader.loadAd(this, adContainer, com.ixlerel.dev1046765.app1238670.ads.AdConstants.CONTENT);
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Lists the activity classes that navigation can treat as parents of this screen.
        return getResources().getStringArray(com.ixlerel.dev1046765.app1238670.R.array.activity_000_classes);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 2 matches permissionRequestCode and the value passed in requestStoragePermission;
        // when permission is granted, the wallpaper is set for the page that is current when the
        // result arrives.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setWallpaper(pager.getCurrentItem());

                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

}
