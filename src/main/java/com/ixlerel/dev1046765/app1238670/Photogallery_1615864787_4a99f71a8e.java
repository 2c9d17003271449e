/*
 * Shows the photos bundled as app assets in a scrolling grid of thumbnails. Tapping a photo opens
 * a detail screen, and a long press offers "set as wallpaper" and "share". onCreate sizes the
 * thumbnails from the display and wires PhotoAdapter into the RecyclerView. Each ThumbnailHolder
 * sends taps back through ItemSelectionListener and builds the context menu, using the menu group
 * for the action and the item id for the photo position. The wallpaper action checks the storage
 * permission first and keeps the position in pendingPosition so it can resume after the permission
 * reply. It then either copies the photo into the public Pictures folder for a "set as" chooser,
 * or streams it straight into WallpaperManager and uses wallpaperPending so the broadcast receiver
 * can confirm success.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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

public class Photogallery_1615864787_4a99f71a8e extends AndromoActivity implements ItemSelectionListener {

    /**
     * Computed once when the class loads. When false, the wallpaper menu item is never added and
     * every wallpaper method does nothing.
     */
    private final static boolean wallpaperEnabled =
        !(DeviceCapabilities.isWallpaperUnsupported());

    /**
     * Constant true, so the share item is always offered and every holder installs the context
     * menu listener.
     */
    private final static boolean shareEnabled = true;

    /**
     * One helper shared by all instances; only isParentReachable uses it.
     */
    private final static AndromoActivity.NavigationHelper navigationHelper =
            new AndromoActivity.NavigationHelper();

    /**
     * -1 means the theme is not resolved yet; onCreate fills it in once.
     */
    int themeResId = -1;

    private int selectedIndex = -1;

    /**
     * Set to 2 before a permission request. The rationale dialog's listener reads it when OK is
     * tapped, and it matches the case handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;

    /**
     * True only between the start of a direct WallpaperManager write and either the receiver's
     * success toast or an IOException. This keeps wallpaper changes made elsewhere from producing
     * a toast.
     */
    private boolean wallpaperPending = false;

    /**
     * The same instance is registered in onCreate and unregistered in onDestroy; unregistering a
     * different instance would fail.
     */
    final private BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Both are computed in onCreate from the display before the adapter is built; thumbnailSize is
     * the square edge in pixels.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    // 0 = list, 1 = grid
    private int layoutMode = 1;

    private Uri copyAssetToPictures(int position, boolean wallpaper) {
        Uri result = null;
        String assetPath = getAssetPath(position);
        if (assetPath != "") {
            Uri assetFile = Uri.parse(assetPath);

            if (assetFile != null) {
                String fileName;
                String extension;
                if (!wallpaper) {
                    fileName = assetFile.getLastPathSegment();
                    extension = fileName.substring(fileName.lastIndexOf("."));

                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                } else {
                    fileName = assetFile.getLastPathSegment();
                    extension = fileName.substring(fileName.lastIndexOf("."));

                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        // In wallpaper mode only the asset's extension is kept and the base name
                        // becomes "wallpaper". For example, "sunset.png" yields "wallpaper" plus
                        // ".png", and buildUniqueFileUri adds a number if that name is already
                        // taken.
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                }

                File rootDir = null;
                // FROYO is API level 8, where getExternalStoragePublicDirectory first exists.
                // Older devices build the same Pictures/subfolder path by hand under the external
                // storage root.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // hooray, public external directory available
                    rootDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Tesla car");
                } else {
                    // comply with other API levels, and use a similar directory
                    rootDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator +
                            Environment.DIRECTORY_PICTURES +
                            File.separator +
                            "Tesla car");
                }

                File picturesPath = rootDir;
                // mkdirs also creates missing parent folders. If creation fails, the problem shows
                // up later as an IOException from the copy, which the catch below handles.
                if (!picturesPath.exists()) {
                    picturesPath.mkdirs();
                }

                String destinationPath = null;
                if (picturesPath != null) {
                    destinationPath = picturesPath.getAbsolutePath();
                    if (destinationPath != null) {
                        destinationPath = buildUniqueFileUri(destinationPath, fileName, extension);
                    }
                }

                File destinationFile = null;

                if (destinationPath != null) {
                    result = Uri.parse(destinationPath);

                    if (result != null) {
                        destinationFile = new File(result.getPath());
                    }
                }

                if (destinationFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package; a
                        // compressed asset throws an IOException here and takes the
                        // delete-and-toast path.
                        AssetFileDescriptor afd = getResources().getAssets()
                                .openFd(assetPath);
                        copyStream(afd, destinationFile);

                        // Asks the media scanner to index the new file, so MediaStore and gallery
                        // apps can see it.
                        Intent addImageIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        this.sendBroadcast(addImageIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes the partly written file so no broken image is left in the
                        // Pictures folder.
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the MediaStore content URI for a file on disk. It first looks up the row whose DATA
     * column equals the absolute path and builds EXTERNAL_CONTENT_URI/<id> from it. If no row
     * exists but the file does, it inserts a row holding only DATA and returns the new URI;
     * otherwise it returns null. The cursor is closed on every path.
     */
    private static Uri findMediaStoreUri(Context context, File imageLocation) {
        Uri retVal = null;
        String absPath = imageLocation.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                       new String[] {MediaStore.Images.Media._ID},
                                       MediaStore.Images.Media.DATA + "=? ",
                                       new String[] {absPath}, null);

        // moveToFirst is false for an empty result; if several rows share the path, only the first
        // is used.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            retVal =  Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageLocation.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absPath);
            retVal =  resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return retVal;
    }

    private static String buildUniqueFileUri(String destinationDir, String fileName, String extension) {
        String baseFileName = fileName + extension;
        String destinationPath = null;
        File destinationFile = new File(destinationDir, baseFileName);
        int num = 0;

        while (destinationFile.exists()) {
            baseFileName = fileName + (++num) + extension;
            destinationFile = new File(destinationDir, baseFileName);
        }

        destinationPath = "file://" +
                          destinationDir +
                          File.separator +
                          baseFileName;

        return destinationPath;
    }

    /**
     * Copies the asset into destFile in 8 KB chunks until read returns -1. IOExceptions are logged
     * and rethrown so the caller can delete the partial file and report the failure. Both streams
     * are closed in finally, input first.
     */
    private static void copyStream(AssetFileDescriptor sourceFile, File destFile) throws IOException {

        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(sourceFile.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destFile));

            int n = 0;
            // read may fill less than the whole buffer, so only the n bytes actually read are
            // written.
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    // Closing the buffered output flushes its remaining bytes; a failure here is
                    // also rethrown to the caller.
                    output.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Maps a list position to "<gallery folder>/gallery_3/<name>" using the photo_files array. An
     * empty entry gives "", which callers treat as "no photo". A position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int position) {
        // The string array holds photo file names relative to the gallery's asset folder.
        String[] cachedFiles = getResources()
                .getStringArray(R.array.Photogallery_1615864787_4a99f71a8e_photo_files);

        String assetPath = "";
        if (!"".equals(cachedFiles[position])) {
            // The same prefix is built in PhotoAdapter.onBindViewHolder and appended to the share
            // content URI, so all three must stay identical.
            assetPath = "Photogallery_1615864787_4a99f71a8e" + "/" + "gallery_3" + "/" +
                    cachedFiles[position];
        }

        return assetPath;
    }

    /**
     * On GINGERBREAD (API 9) and later, or when WallpaperCompat reports chooser support, this
     * hands off to openWallpaperChooser. Otherwise it streams the asset straight into
     * WallpaperManager. wallpaperPending is raised before the write so the WALLPAPER_CHANGED
     * broadcast shows the success toast, and it is lowered again on IOException.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                WallpaperCompat.supportsSetAsChooser()) {
                openWallpaperChooser(position);
            } else {
                String assetPath = getAssetPath(position);

                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream ins = getResources()
                                .getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(ins);
                        } finally {
                            ins.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the photo into the Pictures folder, resolves its MediaStore content URI and sends
     * ACTION_ATTACH_DATA inside a chooser, so the user picks which app applies it. The read and
     * write grant flags give the chosen app access to that content URI. If no activity can handle
     * the intent, WallpaperCompat's fallback is shown when it has one; otherwise the asset is
     * streamed directly into WallpaperManager.
     */
    private void openWallpaperChooser(int position) {
        if (wallpaperEnabled) {
            String assetPath = getAssetPath(position);

            if (assetPath != "") {
                Uri targetFile = copyAssetToPictures(position, wallpaperEnabled);

                Uri wallpaperUri = findMediaStoreUri(this, new File(targetFile.getPath()));

                if (wallpaperUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(wallpaperUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        // Returning here skips the direct-stream fallback below completely.
                        if (WallpaperCompat.hasFallback()) {
                            WallpaperCompat.showFallback(this);
                            return;
                        }
                        // fallback wallpaper handling
                        try {
                            if (assetPath != "") {
                                try {
                                    // Same direct write as in setWallpaper; WallpaperReceiver
                                    // reports success when the system broadcasts the change.
                                    wallpaperPending = true;
                                    InputStream ins = getResources()
                                            .getAssets().open(assetPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(ins);
                                    } finally {
                                        ins.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException e) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (NullPointerException e) {} // cannot recover
                    }
                }
            }
        }
    }

    /**
     * Finds the detail activity by name, this class's name plus "_Content", and starts it with the
     * tapped position in the "index_position" extra. CLEAR_TOP brings an existing instance in the
     * back stack to the front instead of stacking another one. If that class cannot be found, the
     * tap does nothing.
     */
    @Override
    public final void onItemSelected(int position) {
        Class<?> targetClass;
        try {
            targetClass = Class.forName("com.ixlerel.dev1046765.app1238670" + "." +
                    "Photogallery_1615864787_4a99f71a8e" + "_" + "Content");
            Intent intent = new Intent(this, targetClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {}
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1615864787_4a99f71a8e_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed label reported as this screen's type, next to the title from
        // getActivityTitleForAnalytics.
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources()
                .getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared NavigationHelper with the key "material".
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * ThumbnailHolder creates each menu item with the action as its group id (1 wallpaper, 3
     * share) and the adapter position as its item id. This method reads both back. Id -1 and
     * unknown groups go to the superclass; groups 1 to 3 return true even when no action runs.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();

        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1: { // wallpaper
                if (wallpaperEnabled) {
                    // Both values are stored before any request, because the permission reply
                    // arrives later in onRequestPermissionsResult and needs the position to resume
                    // the wallpaper action.
                    permissionRequestCode = 2;
                    pendingPosition = position;

                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener listener =
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface di, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                ActivityCompat.requestPermissions(Photogallery_1615864787_4a99f71a8e.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                            }
                                        }
                                    };
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2); // save wallpaper
                        }
                    } else {
                        // Permission has already been granted
                        setWallpaper(position);
                    }
                }
                break;
            }
            // Group 2 is accepted without any action; ThumbnailHolder never adds an item in this
            // group.
            case 2:
                break;
            case 3: { // share
                if (shareEnabled) {
                    Intent sharingIntent = null;
                    if (shareEnabled) {

                        // The MIME type is always image/jpeg, whatever the asset's extension.
                        sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("image/jpeg");

                        String assetPath = getAssetPath(position);
                        if (assetPath != "") {
                            // Builds a content URI under this app's FileAssetProvider authority
                            // with the asset path as its path. The receiving app reads the photo
                            // through that provider, so sharing needs no storage permission.
                            String shareUriStr = "content://com.ixlerel.dev1046765.app1238670.provider.FileAssetProvider/" +
                                    assetPath;
                            sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                                    Uri.parse(shareUriStr));

                            // Wrapped in a titled chooser, so the user picks a target app every
                            // time.
                            sharingIntent = Intent.createChooser(sharingIntent, this.getString(R.string.share_using));
                        } else {
                            sharingIntent = null;
                        }
                    }

                    if (sharingIntent != null) {
                        startActivity(sharingIntent);
                    }
                }
                break;
            }
            default:
                return super.onContextItemSelected(item);
        }

        return true;

    }

    /**
     * Registers the wallpaper receiver first (paired with onDestroy), resolves the theme once,
     * then builds the thumbnail list and loads the content ad. If the layout has no recycler view,
     * the list setup is skipped and only the ad loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

        // -1 means the theme has not been resolved yet.
        if (themeResId == -1) {
            themeResId = ThemeResolver.resolveThemeResId(this);
        }

        setToolbarTitle(R.string.Photogallery_1615864787_4a99f71a8e_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager wm =
                    (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // The first guess is a third of the shorter side. The column count is then rounded up
            // and the size recomputed so the columns fill the width. Example 1080x1920:
            // min(360,640)=360, 1080/360=3 exactly, size 360. Example 1920x1080: min(640,360)=360,
            // 1920/360=5.33 so 6 columns, size 1920/6=320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < display.getWidth() / (double) thumbnailSize) {
                ++columnCount;
            }

            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutMode is fixed at 1, so a grid is built; any value other than 1 gives a
            // vertical list.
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
            if (layoutMode == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout adView;
        adView = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, adView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads the content ad again into the same container after the base class has handled the
     * delayed load.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adView = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, adView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2: { // save wallpaper
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Position of the most recent wallpaper request; each new request overwrites it, so only the
     * latest one resumes after the permission reply.
     */
    private int pendingPosition;

    /**
     * Receives every WALLPAPER_CHANGED broadcast but only shows the toast while wallpaperPending
     * is set, then clears it, so each direct write gives at most one toast. The chooser path only
     * raises the flag in its direct-stream fallback.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1615864787_4a99f71a8e.this.wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                Photogallery_1615864787_4a99f71a8e.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one square thumbnail per entry of the photo_index_files array and loads images
     * through ImageLoader. Positions from this adapter are passed to getAssetPath, which indexes
     * the photo_files array, so both arrays must have the same order and length.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        int layoutResId = R.array.Photogallery_1615864787_4a99f71a8e_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private ItemSelectionListener listener;

        private ImageLoader imageLoader = null;

        public PhotoAdapter(Context context, int sz, ItemSelectionListener itemSelectionListener) {
            inflater = LayoutInflater.from(context);

            imageLoader = ImageLoader.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(layoutResId);

            thumbnailSize = sz;
            listener = itemSelectionListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * Tags the ImageView with the requested path before asking the loader. If a drawable comes
         * back at once, it is shown and the tag is cleared. Otherwise the tag stays set, and
         * imageLoadTask is handed to the loader for this view and path.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) viewHolder;

            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnail != null) {
                    String imagePath =
                        "Photogallery_1615864787_4a99f71a8e" + "/" + "gallery_3" + "/" +
                        photoFiles[position];
                    ImageLoadTask imageLoadTask =
                        new ImageLoadTask(thumbnailHolder.thumbnail, imagePath);
                    thumbnailHolder.thumbnail.setTag(imagePath);
                    BitmapDrawable result = imageLoader.loadDrawable(imagePath, imageLoadTask);
                    if (result != null) {
                        thumbnailHolder.thumbnail.setImageDrawable(result);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(com.ixlerel.dev1046765.app1238670.R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbnailSize, listener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemSelectionListener listener;

            public ThumbnailHolder(View itemView, int thumbnailSize, ItemSelectionListener itemSelectionListener) {
                super(itemView);

                listener = itemSelectionListener;
                itemView.setOnClickListener(this);
                // The context menu listener is installed only if at least one action is enabled;
                // with shareEnabled constant true, this always happens.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square of thumbnailSize pixels on each side, so every cell matches
                    // the column width computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the item's position at click time, not at bind
                    // time, so the position reflects any changes since the view was bound.
                    final int position = getAdapterPosition();
                    listener.onItemSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

}
