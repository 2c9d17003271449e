/*
 * Shows a swipeable gallery of photos bundled as app assets, with a caption toggle, sharing and a
 * set-as-wallpaper action. Photo file names come from a string-array resource and are turned into
 * asset paths under one gallery folder; the pager adapter builds one viewer fragment per entry.
 * Sharing copies the asset into the app's private files folder and hands it out through a
 * FileProvider content Uri. Setting a wallpaper first checks the write-storage permission, then
 * either exports the photo to the public Pictures folder and offers it through an attach-data
 * chooser, or streams the asset straight into WallpaperManager. The caption state is saved under
 * "CaptionState" and pushed to live pages, while the wallpaperJustSet flag is shared with a
 * broadcast receiver that lives from onCreate to onDestroy.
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

/**
 * Listens to its own pager's page events, so that scrolling or selecting a page reapplies the
 * current caption state to the fragments being shown.
 */
public class Photogallery_1615864789_bf34d538b9_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * One static helper for all instances; only isParentReachable uses it.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    /**
     * Receives WALLPAPER_CHANGED broadcasts once onCreate registers it. The toast appears only
     * when this activity set wallpaperJustSet before writing the wallpaper itself. The flag is
     * then cleared, so later wallpaper changes from elsewhere show nothing.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if (wallpaperJustSet) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperJustSet = false;
            }
        }
    }

    /**
     * Creates one page per entry of the photo_files array. Weak references to the created
     * fragments let the caption toggle reach pages that are still alive without keeping destroyed
     * ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position. Entries are never removed, only cleared, so a lookup can return
         * a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public final int getCount() {
            // Reads the array again on every call. The titles and captions arrays are indexed by
            // the same position in getItem, so they must be at least this long.
            return getResources().getStringArray(R.array.Photogallery_1615864789_bf34d538b9_photo_files).length;
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The fragment may still be reachable from elsewhere, so the stale reference is
            // cleared explicitly and the caption loop in onOptionsItemSelected skips it.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        /**
         * Whatever fragment the base adapter returns for this position replaces the earlier weak
         * reference. updateFragmentAt calls this method to get at a page's fragment.
         */
        public final Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            if (fragment != null) {
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<>(fragment));
            }

            return fragment;
        }

        /**
         * The three arrays are parallel: entry i of files, titles and captions describes page i.
         * The file name gets the fixed gallery asset folder as prefix. Each new page also receives
         * the current captionsShown value and the shared ImageLoader. Returns null when resources
         * are unavailable.
         */
        public final Fragment getItem(int position) {
            Resources resources = getResources();

            if (resources != null) {
                String[] photo_files = resources.getStringArray(R.array.Photogallery_1615864789_bf34d538b9_photo_files);
                String[] photo_titles = resources.getStringArray(R.array.Photogallery_1615864789_bf34d538b9_photo_titles);
                String[] photo_captions = resources.getStringArray(R.array.Photogallery_1615864789_bf34d538b9_photo_captions);

                if (photo_files != null && photo_titles != null && photo_captions != null) {
                    return PhotoViewerFragment.newInstance("Photogallery_1615864789_bf34d538b9/gallery_4/" +
                            photo_files[position],photo_titles[position],
                            photo_captions[position], captionsShown, fragmentOptions);
                }
            }
            return null;
        }
    }

    int selectedPosition = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean restoreIndexFromIntent = true;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Decided once per instance from DeviceCapabilities. It gates the menu entries and both
     * wallpaper paths.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsAllowed = true;
    /**
     * Set to 2 in ensureStoragePermission. onRequestPermissionsResult matches the same value 2.
     */
    private int storagePermissionRequestCode;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before a direct WallpaperManager write and reset to false if that write
     * fails. WallpaperSetReceiver clears it after showing its toast.
     */
    private boolean wallpaperJustSet = false;
    /**
     * Starts as captionsAllowed. onCreate or onRestoreInstanceState replace it from saved state,
     * and the captions menu item flips it.
     */
    private boolean captionsShown;
    /**
     * Assigned in onCreate before the adapter is attached, so pages built by getItem get the
     * loader instance.
     */
    private ImageLoader fragmentOptions;

    public Photogallery_1615864789_bf34d538b9_Content() {
        captionsShown = captionsAllowed;
        fragmentOptions = null;
    }


    private Uri exportPhotoToPictures(int index, boolean isWallpaper) {
        String assetPath = getPhotoAssetPath(index);
        if (assetPath != "") {
            Uri inputAssetUri = Uri.parse(assetPath);
            if (inputAssetUri != null) {
                String lastFileName = inputAssetUri.getLastPathSegment();
                // The suffix starts at the last dot, so "sunset.jpg" gives ".jpg". Asset names
                // need an extension: with no dot, lastIndexOf returns -1 and substring throws.
                String formatSuffix = lastFileName.substring(lastFileName.lastIndexOf("."));
                String fileName;
                if (isWallpaper) {
                    fileName = "wallpaper";
                    if (lastFileName == null || "".equals(lastFileName)) {
                        formatSuffix = ".jpg";
                    } else {
                        formatSuffix = lastFileName.substring(lastFileName.lastIndexOf("."));
                    }
                } else {
                    fileName = lastFileName;
                    if (lastFileName == null || "".equals(lastFileName)) {
                        fileName = "image";
                        formatSuffix = ".jpg";
                    }
                }

                File pictureDir;
                // getExternalStoragePublicDirectory exists only from API 8 (FROYO), so older
                // devices build the Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Tesla car");
                }
                else
                {
                    pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Tesla car");
                }
                // Creates the subfolder, and any missing parents, on the first export.
                if (!pictureDir.exists()) pictureDir.mkdirs();
                String path = pictureDir.getAbsolutePath();
                if (path != null) {
                    path = buildUniqueFileUri(path, fileName, formatSuffix);
                }
                Uri imageFileUri = null;
                if (path != null) {
                    imageFileUri = Uri.parse(path);
                    if (imageFileUri != null) {
                        File imageFile = new File(imageFileUri.getPath());
                        if (imageFile != null) {
                            try {
                                //copying everything from input stream to outputFile
                                copyAssetToFile(getResources().getAssets().openFd(assetPath), imageFile);
                                // Asks the media scanner to index the new file so that gallery and
                                // wallpaper apps can see it.
                                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", imageFileUri));
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed copy is deleted, but the Uri is still returned.
                                // findOrInsertMediaUri then finds no file and returns null, so no
                                // chooser is launched.
                                imageFile.delete();
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                return imageFileUri;
            }
        }
        return null;
    }

    /**
     * Resolves a file to a MediaStore content Uri. It first queries for a row whose DATA column
     * equals the absolute path. If there is none, it inserts a new row, but only when the file
     * exists; otherwise it returns null. The cursor is closed on both branches.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    // Appends an increasing number to the name until no such file exists.
    private static String buildUniqueFileUri(String dir, String fileName, String formatSuffix) {

        // Trace: if wallpaper.jpg and wallpaper1.jpg both exist, the loop stops with suffixIndex 2
        // and the result ends in wallpaper2.jpg.
        File pictureDir = new File(dir, fileName + formatSuffix);

        boolean finished = false;
        int suffixIndex = 0;

        while (!finished) {

            if (pictureDir.exists()) {
                suffixIndex++;
                pictureDir = new File(dir, fileName + suffixIndex + formatSuffix);
            } else {
                finished = true;
            }
        }

        // With suffixIndex 0 no number is inserted, so a free first name such as wallpaper.jpg
        // stays unchanged.
        return "file://" + dir + File.separator + fileName
                + (suffixIndex > 0 ? suffixIndex : "") + formatSuffix;
    }

    /**
     * Sets the wallpaper for the current page at once if write-storage access is already granted.
     * Otherwise it asks for the permission, showing a rationale dialog first when the platform
     * advises one, and onRequestPermissionsResult continues the work under request code 2.
     */
    private void ensureStoragePermission() {

        storagePermissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // Both dialog buttons share one listener, and only the positive button starts the
                // request. Cancel leaves the wallpaper unchanged.
                showPermissionRationale(
                        getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1615864789_bf34d538b9_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, storagePermissionRequestCode);
                                }
                            }
                        }
                );
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        }
        else
        {
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Out-of-range positions are ignored, which covers position + 1 past the last page when
     * scrolling. The fragment is fetched through the adapter and its caption is shown or hidden,
     * with or without animation.
     */
    private void updateFragmentAt(int pos, boolean showTopCaption, boolean animate) {
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, pos);
            if (fragment != null) {
                fragment.setCaptionVisible(showTopCaption, animate);
            }
        }
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. An IOException is logged and rethrown
     * so the caller can delete the partial file. Both streams are closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Shows a dialog with OK and Cancel; the same listener gets both clicks and tells them apart
     * by the button constant.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * Copies the asset into the app's private files folder under a name made of the current
     * milliseconds and the original extension, such as "<millis>.jpg". It then returns a SEND
     * intent whose stream extra is a FileProvider Uri for that copy. Returns null when sharing is
     * off, the index has no asset or any step throws. Every share writes a new copy.
     */
    private Intent buildShareIntent(int index) {
        if (shareEnabled) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("image/*");
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "") {
                String formatSuffix = assetPath.substring(assetPath.lastIndexOf("."));
                String imageFileName = System.currentTimeMillis() + formatSuffix;
                File imageFileTemp = new File(getFilesDir(), imageFileName);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = getAssets().open(assetPath);
                    byte[] buffer = new byte[1024];
                    fos = new FileOutputStream(imageFileTemp);
                    while (true) {
                        int n = is.read(buffer, 0, 1024);
                        // read returns -1 at end of stream, and any value of zero or less also
                        // stops the copy.
                        if (n <= 0) break;
                        fos.write(buffer, 0, n);
                    }
                    fos.close();
                    is.close();
                    // FileProvider only issues Uris for an authority that matches a declared
                    // provider; here that is the package name plus ".provider".
                    Uri imageUri = android.support.v4.content.FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imageFileTemp);
                    // The flag grants the receiving app read access to the content Uri.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
                    return shareIntent;

                } catch (Exception e2) {
                    return null;
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled share_using. A null from buildShareIntent passes
     * through, and callers then skip startActivity.
     */
    private Intent createShareChooser(int index) {
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(index);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Returns "" for an index outside the array or an empty entry. Callers treat that value as "no
     * photo".
     */
    private String getPhotoAssetPath(int index) {
        String[] photoFileNames = getResources().getStringArray(R.array.Photogallery_1615864789_bf34d538b9_photo_files);
        if (index >= 0 && index < photoFileNames.length && !"".equals(photoFileNames[index])) {
            return "Photogallery_1615864789_bf34d538b9/gallery_4/" + photoFileNames[index];
        }
        return "";
    }

    /**
     * Uses the chooser path on GINGERBREAD and later, or when WallpaperCompat reports chooser
     * support. Otherwise the asset stream goes straight into WallpaperManager, with
     * wallpaperJustSet raised beforehand so the receiver can confirm success.
     */
    private void setWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsSetAsChooser()) {
                setWallpaperViaChooser(index);
            } else {
                String assetPath = getPhotoAssetPath(index);
                if (assetPath != "") {
                    try {
                        wallpaperJustSet = true;
                        InputStream inputStream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            // The asset stream is closed even if setStream throws. The IOException
                            // is then handled below by lowering the flag and showing the failure
                            // toast.
                            inputStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException exception) {
                        wallpaperJustSet = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports a copy of the photo, resolves it to a MediaStore content Uri and offers it through
     * an ATTACH_DATA chooser so that the user picks the app that sets it. If no activity can
     * handle the chooser, it either writes the wallpaper directly or shows the WallpaperCompat
     * fallback.
     */
    private void setWallpaperViaChooser(int index) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(index);

            if (assetPath != "") {
                Uri imageFileUri = exportPhotoToPictures(index, wallpaperEnabled);
                // A null here, from a missing copy, skips the chooser and nothing happens.
                Uri imageUri = findOrInsertMediaUri(this, new File(imageFileUri.getPath()));

                if (imageUri != null) {
                    Intent wallpaperIntent = new Intent("android.intent.action.ATTACH_DATA");
                    wallpaperIntent.setDataAndType(imageUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    // The flags grant read and write Uri access to the app that handles the chooser.
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent launchIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(launchIntent);
                    } catch (ActivityNotFoundException e) {
                        // If WallpaperCompat has no fallback of its own, this repeats the direct
                        // WallpaperManager write used in setWallpaper, including the flag and the
                        // failure toast.
                        if (!WallpaperCompat.hasFallback()) {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperJustSet = true;
                                        InputStream inputStream = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException exception) {
                                        wallpaperJustSet = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {
                            }
                        } else {
                            WallpaperCompat.showFallback(this);
                        }
                    }

                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Refreshes the page at position and the page after it with the current caption state,
     * without animation.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // On the last page position + 1 equals the page count, and updateFragmentAt's bounds check
        // ignores it.
        updateFragmentAt(position, captionsShown, false);
        updateFragmentAt(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // The pager's activeView is reset before the newly selected page gets the current caption
        // state.
        pager.activeView = null;
        updateFragmentAt(position, captionsShown, false);
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1615864789_bf34d538b9_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Turns the two unpinned detail styles into their pinned counterparts; any other style id is
     * returned unchanged.
     */
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return resId == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : resId;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return true;
    }

    protected boolean isParentReachable() {
        // Asks the shared navigation helper with the "material" argument.
        return navigationHelper.isReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match those added in onCreateContextMenu: 1 starts the wallpaper flow and 3
     * shares. Group 2 is consumed without action, and group 0 goes to the base class.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 0:
                    return super.onContextItemSelected(item);
                case 1:
                    if (wallpaperEnabled) {
                        ensureStoragePermission();
                        return true;
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                            return true;
                        }
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Order matters here. captionsShown and the ImageLoader are set before the adapter is
     * attached, so the first pages are built with them. The receiver registered here is
     * unregistered in onDestroy.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1615864789_bf34d538b9_activity_title);
        // Falls back to true when a saved bundle lacks the key, and to captionsAllowed on a fresh
        // start.
        captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAllowed;
        fragmentOptions = ImageLoader.getInstance(this);
        registerReceiver(wallpaperChangeReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = (PhotoViewPager) findViewById(R.id.pager);
        // The margin is 16dp. At density 2.0 that is 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
        this.pager.setAdapter(pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        int index = -1;
        if (restoreIndexFromIntent) {
            Bundle extras = getIntent().getExtras();
            // -1 means the extra is absent; otherwise the pager jumps to that page without
            // animation.
            if (extras != null) index = extras.getInt("index_position", -1);
            if (index != -1) this.pager.setCurrentItem(index, false);
        }
        // The content ad is loaded here and loaded again in onDelayedAdLoad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConstants.CONTENT);
    }

    /**
     * Adds wallpaper and share entries only when each feature is on. Their group ids, 1 and 3, are
     * what onContextItemSelected switches on.
     */
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Removes inflated items for features that are off, then adds a share item with id R.id.share,
     * which onOptionsItemSelected handles.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsAllowed) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                // The share item shows as an action in the toolbar instead of the overflow menu.
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConstants.CONTENT);
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    /**
     * The captions item flips the shared state, animates the change on the current page and
     * updates every other live page without animation, using the adapter's weak references. Pages
     * built later pick up the new value through getItem.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.captions:
                captionsShown = !captionsShown;
                int savedItem = pager.getCurrentItem();
                updateFragmentAt(savedItem, captionsShown, true);
                for (int i = 0; i < pagerAdapter.getCount(); i += 1) {
                    // Missing or cleared references give null and are skipped.
                    Fragment f = pagerAdapter.fragmentRefs.get(i) != null ?
                            pagerAdapter.fragmentRefs.get(i).get() : null;
                    PhotoViewerFragment fragment = (PhotoViewerFragment) f;
                    if (i != savedItem && fragment != null) {
                        fragment.setCaptionVisible(captionsShown, false);
                    }
                }
                return true;

            case R.id.share:
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;

            case R.id.set_as_wallpaper:
                ensureStoragePermission();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Code 2 comes from ensureStoragePermission. Only a grant continues to setWallpaper for the
     * current page, and a denial does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                    break;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The caption state is restored before the base class restores the rest of the
            // activity state.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under the same "CaptionState" key that onCreate and onRestoreInstanceState
            // read.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        // onCreate looks up R.id.pager and R.id.contentAdLayout, so both are expected in this
        // layout.
        setContentView(R.layout.photo_main);
    }
}
