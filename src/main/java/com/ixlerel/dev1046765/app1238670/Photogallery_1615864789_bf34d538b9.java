/*
 * Shows a grid of photo thumbnails taken from bundled assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * square thumbnails from the display and wires a RecyclerView to GalleryAdapter, whose
 * ThumbnailHolder reports taps through onItemSelected and builds the context menu that
 * onContextItemSelected dispatches by group id. The wallpaper action first secures write-storage
 * permission, keeping the target in selectedPosition so onRequestPermissionsResult can resume it.
 * It then either streams the asset into WallpaperManager or copies it to the public Pictures
 * folder, registers it with MediaStore and offers a chooser. wallpaperPending ties each attempt to
 * WallpaperChangeReceiver, which confirms success on the next wallpaper-changed broadcast.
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

public class Photogallery_1615864789_bf34d538b9 extends AndromoActivity implements ItemSelectionListener {
    /**
     * -1 marks the theme as not yet resolved, so onCreate resolves it only once per instance.
     */
    int themeResId = -1;
    /**
     * Evaluated once when the class loads; it gates the wallpaper menu entry, setWallpaper and the
     * chooser path alike.
     */
    private static boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Together with canSetWallpaper, this decides whether thumbnails get a context menu at all, so
     * it is static for the nested holder to read.
     */
    private static boolean canShare = true;
    private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

    protected RecyclerView recycler;
    protected RecyclerView.LayoutManager layoutManager;

    GalleryAdapter adapter;
    /**
     * Set to 2 before a permission request and passed as its request code, which is what case 2 of
     * onRequestPermissionsResult matches.
     */
    int pendingMenuAction;
    /**
     * Carries the chosen photo index across the asynchronous permission round trip, because the
     * result callback has no other way to know which photo was picked.
     */
    private int selectedPosition;
    private int savedPosition = -1;
    /**
     * The same instance must be registered in onCreate and unregistered in onDestroy, hence final.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * True only between starting a wallpaper set and the next ACTION_WALLPAPER_CHANGED broadcast,
     * or until the attempt fails.
     */
    private boolean wallpaperPending = false;
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid layout and spacing decoration; 0 or any other value gives a single-column
     * list.
     */
    private int layoutType = 1;

    @Override
    protected void setContentView() {

        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {

        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {

        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {

        return navHelper.isReachable(this, "material");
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
    protected String getActivityTitleForAnalytics() {

        return getString(R.string.Photogallery_1615864789_bf34d538b9_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {

        return "Photo Index";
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
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registered before any wallpaper can be set from this screen so that the change broadcast
        // is never missed; onDestroy removes it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeResId == -1)
            themeResId = ThemeResolver.resolveThemeResId(this);

        setToolbarTitle(R.string.Photogallery_1615864789_bf34d538b9_activity_title);

        recycler = (RecyclerView) findViewById(R.id.recycler);

        if (recycler != null) {
            final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();

            // Starts at a third of the shorter side, then rounds the column count up so cells fill
            // the width exactly. Portrait 1080x1920: min(360, 640) = 360, 1080/360 = 3 columns,
            // size stays 360. Landscape 1920x1080: 360, 1920/360 = 5 but 5 < 5.33 so 6 columns,
            // size 1920/6 = 320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < display.getWidth() / (double) thumbnailSize)
                columnCount++;
            thumbnailSize = display.getWidth() / columnCount;

            // Item size never depends on content, since every cell is the same computed square.
            recycler.setHasFixedSize(true);

            switch(layoutType) {
                case 0:
                {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1:
                {
                    layoutManager = new GridLayoutManager(this, columnCount);

                    break;
                }
                default:
                {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            recycler.setLayoutManager(layoutManager);

            // The activity is passed as the selection listener, so taps come back to
            // onItemSelected.
            adapter = new GalleryAdapter(this, thumbnailSize, this);

            if (layoutType == 1) {
                recycler.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }

            recycler.setAdapter(adapter);

        }


        // Runs even when the recycler is missing, so the ad slot does not depend on the gallery.
        AdLoader.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));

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
    public void onDestroy() {

        super.onDestroy();

        // Without this the receiver registered in onCreate would outlive the activity and leak it.
        unregisterReceiver(wallpaperReceiver);
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDelayedAdLoad() {

        super.onDelayedAdLoad();
            AdLoader.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));

    }

    /**
     * Maps a list position to an asset path through the photo_files array; an empty entry yields
     * "", which every caller treats as nothing to act on. Positions come from the adapter's
     * photo_index_files array, so the two arrays must have the same length and order, or indexing
     * here goes out of range.
     */
    private String getAssetPath(int position) {
        String assetPath = "";
        String[] assetFiles = getResources().getStringArray(R.array.Photogallery_1615864789_bf34d538b9_photo_files);

        if (!"".equals(assetFiles[position])) {
            assetPath = "Photogallery_1615864789_bf34d538b9/gallery_4/" + assetFiles[position];
        }

        return assetPath;
    }

    /**
     * Only on SDKs below Gingerbread without chooser support is the asset streamed straight into
     * WallpaperManager; every other device goes through openSetAsWallpaperChooser.
     */
    private void setWallpaper(int position) {
        if (canSetWallpaper) {
            final int sdkVersion = android.os.Build.VERSION.SDK_INT;

            if (sdkVersion < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsSetAsChooser()) {
                String assetPath = getAssetPath(position);

                if (assetPath != "") {
                    try {
                        // Set before setStream so the broadcast produced by the change finds it
                        // true and shows the success toast; the catch clears it so a failed
                        // attempt does not claim success later.
                        wallpaperPending = true;

                        InputStream iStream = getResources().getAssets().open(assetPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);

                        // The finally closes the asset stream whether or not setStream throws.
                        try {
                            wm.setStream(iStream);
                        } finally {
                            iStream.close();
                        }

                        getActivityTitleForAnalytics();
                    }
                    catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }

                }
            }
            else {
                openSetAsWallpaperChooser(position);
            }

        }
    }

    /**
     * Copies the asset into shared storage, resolves a MediaStore content URI for the copy and
     * offers an ATTACH_DATA chooser on it. If no activity can take the intent, WallpaperCompat's
     * fallback is shown when available, otherwise the wallpaper is set directly from the asset
     * stream as in setWallpaper.
     */
    private void openSetAsWallpaperChooser(int position) {
        if (canSetWallpaper) {
            String assetPath = getAssetPath(position);

            if (assetPath != "") {
                // Passing true names the copy "wallpaper" with the asset's extension, so repeated
                // sets produce wallpaper.jpg, wallpaper1.jpg and so on.
                Uri fileUri = copyAssetToPictures(position, canSetWallpaper);
                File imageFile = new File(fileUri.getPath());
                // Receiving apps get a content URI rather than a file path, and the read and write
                // grant flags below apply to it.
                Uri imageUri = findOrInsertMediaUri(this, imageFile);

                if (imageUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");

                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app start in its own task, separate from this
                    // screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // open wallpaper settings
                        if (WallpaperCompat.hasFallback()) WallpaperCompat.showFallback(this);
                        else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;

                                        InputStream iStream = getResources().getAssets().open(assetPath);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);

                                        try {
                                            wm.setStream(iStream);
                                        } finally {
                                            iStream.close();
                                        }

                                        getActivityTitleForAnalytics();
                                    }
                                    catch (IOException iox) {
                                        wallpaperPending = false;

                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                            catch (NullPointerException nullEx) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up an image row whose _data column equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI with that id appended (id 42 gives .../images/media/42). Without a
     * match it inserts a new row holding only the path, if the file exists, and returns the
     * inserted URI; otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String query = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" },
                        "_data=? ", new String[] { query }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int columnIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int id = cursor.getInt(columnIdx);
            // The cursor is closed on both branches before anything is returned.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, query);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return null;
    }

    /**
     * Copies the asset at a position into a fixed subfolder of the public Pictures directory under
     * a name that does not collide, then asks the media scanner to index it. Returns null when the
     * position's asset entry is empty; on a copy failure the partial file is deleted and a toast
     * is shown.
     */
    private Uri copyAssetToPictures(int position, boolean isWallpaper) {
        String assetPath = getAssetPath(position);
        Uri outputFileUri = null;
        File outputFile = null;

        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);

            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot, e.g. "beach.png" gives ".png", so it can be
                // appended directly to a base name.
                String fileExt = fileName.substring(fileName.lastIndexOf("."));

                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else {
                        fileExt = ".jpg";
                        fileName = "wallpaper";
                    }
                }
                else {
                    // Non-wallpaper copies keep the asset's own name unless it is empty, in which
                    // case they become image.jpg.
                    if (fileName == null || "".equals(fileName)) {
                        fileExt = ".jpg";
                        fileName = "image";
                    }
                }

                File dir;

                // From Froyo on, the public Pictures directory comes from the platform; older
                // builds assemble the same Pictures path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Tesla car");
                }
                else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Tesla car");

                }

                // The folder and any missing parents are created on first use, before a unique
                // name is looked up inside it.
                if(!dir.exists()){
                    //Creating directory
                    dir.mkdirs();
                }

                String newFileUri = dir.getAbsolutePath();

                if (newFileUri != null)
                    newFileUri = uniqueFileUri(newFileUri, fileName, fileExt);

                if (newFileUri != null) {
                    outputFileUri = Uri.parse(newFileUri);
                    if (outputFileUri != null) {
                        outputFile = new File(outputFileUri.getPath());
                    }
                }

                if (outputFile != null) {
                    try {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(afd, outputFile);
                        // Telling the media scanner about the new file lets gallery apps and the
                        // MediaStore lookup that follows see it.
                        this.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri));

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Deleting here keeps a half-written file from occupying the name and
                        // being scanned.
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return outputFileUri;
    }

    private static String uniqueFileUri(String basePath, String fileName, String fileExt) {
        String newFileName = fileName + fileExt;
        String newFileUri;
        File file = new File(basePath, newFileName);
        int idx = 0;

        while (file.exists()) {
            idx++;
            newFileName = fileName + idx + fileExt;

            file = new File(basePath, newFileName);
        }

        newFileUri = "file://" + basePath + File.separator + newFileName;

        return newFileUri;
    }

    /**
     * Streams the asset descriptor into the file through 8192-byte buffered reads until read
     * returns -1. Errors are printed and rethrown so copyAssetToPictures can clean up; the finally
     * closes input, then output, which also flushes the buffered writes.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File file)
            throws IOException
    {
        OutputStream os = null;
        InputStream is = null;

        try {
            byte[] buffer = new byte[8192];
            int read;
            // The offset stays 0 because each read refills the buffer from its start, and read
            // bytes are written from there.
            int offset = 0;
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(file));

            while((read = is.read(buffer)) != -1) {
                os.write(buffer, offset, read);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {

            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The item id carries the adapter position and the group id the action, as set up in
     * onCreateContextMenu: group 1 sets a wallpaper, group 3 shares, group 2 is accepted without
     * action, and anything else goes to the superclass. An item id of -1 also goes to the
     * superclass; handled groups return true.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent shareIntent = null;

        int itemId = item.getItemId();

        if (itemId != -1) {
            switch (item.getGroupId()) {
                case 1: /*wallpaper*/ 
                {
                    if (canSetWallpaper) {
                        // The same 2 becomes the permission request code, so the result callback
                        // knows to resume the wallpaper action.
                        pendingMenuAction = 2;
                        selectedPosition = itemId;

                        // Check permission for saving to external storage
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // When the user has already refused once, a dialog explains the need
                            // first; both buttons share one listener, and only the positive button
                            // goes on to request the permission.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String permText = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener permListener = new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick( DialogInterface dialog, int button ) {
                                        if( button == DialogInterface.BUTTON_POSITIVE ) {
                                            // grant button
                                            ActivityCompat.requestPermissions(Photogallery_1615864789_bf34d538b9.this,
                                                    new String[]{
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    },
                                                    pendingMenuAction);
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(permText)
                                        .setPositiveButton(android.R.string.ok, permListener)
                                        .setNegativeButton(android.R.string.cancel, permListener)
                                        .create()
                                        .show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[] {
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        },
                                        pendingMenuAction);
                            }
                        }
                        else {
                            // With permission already granted the action runs at once, with no
                            // round trip through onRequestPermissionsResult.
                            setWallpaper(selectedPosition);
                        }
                    }
                    break;
                }
                case 2:
                {
                    break;
                }
                case 3: /*share*/ 
                {
                    if (canShare) {
                        if (canShare) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is image/jpeg for every photo, whatever its file
                            // extension.
                            shareIntent.setType("image/jpeg");
                            String assetPath = getAssetPath(itemId);

                            if (assetPath != "") {
                                // Shares through a content URI of the app's own provider with the
                                // asset path appended, so the receiving app reads the asset
                                // without any copy to storage.
                                Uri uri = Uri.parse("content://com.ixlerel.dev1046765.app1238670.provider.FileAssetProvider/" + assetPath);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                            else {
                                // An empty asset entry clears the intent so no chooser is started.
                                shareIntent = null;
                            }
                        }

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                }
                default:
                {
                    return super.onContextItemSelected(item);
                }
            }
        }
        else
            return super.onContextItemSelected(item);

        return true;
    }

    /**
     * Opens the detail activity, looked up by name at run time, with the tapped position in the
     * index_position extra; CLEAR_TOP reuses an existing instance in the task. If the class cannot
     * be found, the tap does nothing.
     */
    @Override
    public final void onItemSelected(int position) {

        String launchClass = "com.ixlerel.dev1046765.app1238670.Photogallery_1615864789_bf34d538b9_Content";

        try {
            Class<?> activityClass = Class.forName(launchClass);
            Intent intent = new Intent(this, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        }
        catch (ClassNotFoundException ex) {
        }
    }

    /**
     * Request code 2 resumes the wallpaper action for selectedPosition only when the first result
     * is granted; a denial or empty result does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: /*Set as wallpaper*/ {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setWallpaper(selectedPosition);
                }
                return;
            }
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Any wallpaper change seen while a set is pending is treated as success: one toast is shown
     * and the flag cleared, so changes made elsewhere show nothing.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context ctx, Intent it) {
            if (wallpaperPending) {
                Toast.makeText(ctx, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one square thumbnail per entry of the photo_index_files array, loaded from the same
     * asset folder that getAssetPath uses.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        int photoArrayId = R.array.Photogallery_1615864789_bf34d538b9_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;
        private ItemSelectionListener clickListener;

        public GalleryAdapter(Context context, int thumbnailSize, ItemSelectionListener clickListener) {

            inflater = LayoutInflater.from( context );
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            // Read once at construction, so the item count stays fixed for the adapter's lifetime.
            this.photoFiles = resources.getStringArray(photoArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent's context; every holder gets the same size and listener.
            View photoThumbnail = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(photoThumbnail, thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            if (thumbnailHolder != null) {

                if (thumbnailHolder.thumbnail != null) {

                    final String imagePath = "Photogallery_1615864789_bf34d538b9/gallery_4/" + photoFiles[position];
                    ImageLoadTask loadTask = new ImageLoadTask(thumbnailHolder.thumbnail, imagePath);
                    // The tag records which path the view is currently waiting for; it is cleared
                    // when the drawable comes straight from the cache.
                    thumbnailHolder.thumbnail.setTag(imagePath);
                    // A non-null result is applied at once; when it is null, the image is left to
                    // loadTask.
                    BitmapDrawable cached = imageLoader.loadDrawable(imagePath, loadTask);

                    if (cached != null) {
                        thumbnailHolder.thumbnail.setImageDrawable(cached);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }

        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * Holds one thumbnail cell, forwarding taps to the listener and building its long-press
         * menu.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemSelectionListener clickListener;

            public ThumbnailHolder(View itemView, int itemSize, ItemSelectionListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // A context menu is registered only when at least one of its two entries can
                // appear.
                if (canSetWallpaper || canShare)
                    itemView.setOnCreateContextMenuListener(this);

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Forces the image to the computed square size, so every cell in a row is the
                    // same width.
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be -1 while the adapter is changing; that value is
                    // passed on unchanged.
                    int pos = getAdapterPosition();
                    clickListener.onItemSelected(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {

                int pos = getAdapterPosition();

                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // Group ids 1 and 3, with the position as item id, are exactly what
                    // onContextItemSelected reads back.
                    contextMenu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    contextMenu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

}
