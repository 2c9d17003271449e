/*
 * Shows a grid of bundled photo assets, opens a detail screen for a tapped photo, and offers a
 * long-press menu to set a photo as wallpaper or share it. PhotoAdapter builds the grid from the
 * thumbnail index array, and each PhotoViewHolder reports taps and menu choices back to this
 * activity. The menu item id carries the photo position and the group id carries the action.
 * Setting a wallpaper first checks the storage-write permission, storing the position in
 * pendingItemId until the permission answer arrives. It then either copies the asset into the
 * public Pictures folder and offers it through a "set as" chooser, or streams the asset straight
 * into WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy shows a
 * success toast only when wallpaperChangePending marks a change started here.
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
import android.content.res.AssetManager;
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
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements ItemSelectionListener so that grid holders can pass tapped positions to
 * onItemSelected.
 */
public class  Photogallery_1615864781_5abfab776c extends AndromoActivity
        implements ItemSelectionListener {

    /**
     * Computed once when the class loads and shared by every instance; it controls whether the
     * holders attach a context menu, whether that menu has the set-as entry, and whether either
     * wallpaper path runs.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Controls the share entry in the context menu and the share branch in onContextItemSelected.
     */
    private static boolean shareEnabled = true;

    /**
     * Shared by all instances; isParentReachable uses it.
     */
    private static final NavigationHelper navigationHelper = new NavigationHelper();

    /**
     * The value -1 means no theme has been resolved yet; onCreate then resolves it.
     */
    int themeResId = -1;

    private int restorePosition = -1;
    /**
     * Set to true just before a direct WallpaperManager write and back to false on IOException, so
     * the change broadcast produces a success toast only for writes this activity started.
     */
    private boolean wallpaperChangePending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * thumbSize and columnCount are filled in by onCreate; layoutType 1 selects the grid with
     * spacing, while 0 or any other value selects a vertical list.
     */
    private int thumbSize = 0, columnCount = 0, layoutType = 1;

    /**
     * Use this key string to retrieve the current index position.
     */
    public static final String INDEX_POSITION_KEY = "index_position";

   protected RecyclerView recyclerView;
   PhotoAdapter adapter;
   protected RecyclerView.LayoutManager layoutManager;
    /**
     * Copies the photo at the given index into the public Pictures folder.
     *
     * @param id The index of the photo.
     * @param appliesToWallpaper Whether the copy is named as a wallpaper.
     * @return The URI of the new file, or null if there is no photo at the index.
     */
    private Uri saveToPictures(int id, boolean appliesToWallpaper) {
        // Precondition: id must be a valid index into the full-size photo array, or getPhotoPath
        // throws; an empty entry yields "" and no copy is made.
        String assetPath = getPhotoPath(id);
        if (assetPath == "") {
            return null;
        }
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null) {
            return null;
        }
        // The extension keeps its leading dot, so "sunset.jpg" gives ext ".jpg".
        String filename = assetUri.getLastPathSegment();
        String ext = filename.substring(filename.lastIndexOf("."));
        // Wallpaper copies drop the asset's name but keep its extension, so repeated saves become
        // wallpaper.jpg, wallpaper1.jpg and so on.
        if (appliesToWallpaper) {
            if (filename != null && !"".equals(filename))
            {
                ext = filename.substring(filename.lastIndexOf("."));
                filename = "wallpaper";
            }
            else {
                filename = "wallpaper";
                ext = ".jpg";
            }
        } else {
            // Plain saves keep the asset's own name and only fall back to "image.jpg" when there
            // is no name.
            if (filename == null || "".equals(filename)) {
                filename = "image";
                ext = ".jpg";
            }
        }

        File appFolder = null;
        // On API 8 and above the public Pictures directory comes from the platform; older versions
        // build the same location by hand from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            appFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Tesla car");
        } else {
            appFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Tesla car");
        }

        // Creates the folder and any missing parents on the first save.
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }
        File file = null;
        String path = appFolder.getAbsolutePath();
        if (path != null) {
            path = buildUniqueFileUri(path, filename, ext);
        }
        Uri outputUri = null;
        if (path != null) {

            outputUri = Uri.parse(path);
            if (outputUri != null) {
                file = new File(outputUri.getPath());
            }
        }
        if (file != null) {
            try {
                // openFd reads the asset through a file descriptor; on IOException the partial
                // copy is deleted and a toast is shown.
                copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                // Asks the media scanner to index the new file so that gallery apps and the media
                // store can see it.
                final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }

        return outputUri;
    }

    /**
     * Returns a media-store content URI for a file. It first searches the images table for a row
     * whose DATA column equals the absolute path, and if it finds one it appends that row's id,
     * for example 42 gives the images URI ending in /42. Otherwise it inserts a new row holding
     * only the path when the file exists, and returns null when it does not. The cursor is closed
     * on both branches.
     */
    private static Uri findMediaStoreUri(Context context, File file) {
        String path = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=? ",
                new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String buildUniqueFileUri(String path, String filename, String ext) {
        String fullFilename = filename + ext;
        File f = new File(path, fullFilename);
        int counter = 0;
        while (f.exists()) {
            counter++;
            fullFilename = filename + counter + ext;
            f = new File(path, fullFilename);
        }
        return "file://" + path + File.separator + fullFilename;
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1, closing both streams in finally.
     * Errors are logged and rethrown so that saveToPictures can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File f) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            byte[] buff = new byte[8192];
            int len;
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(f));
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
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
     * Maps a grid position to the full-size asset path under the gallery folder; an empty array
     * entry gives "" so that callers can skip the photo.
     */
    private String getPhotoPath(int id) {
        final String[] resourcelist = getResources().getStringArray(R.array.Photogallery_1615864781_5abfab776c_photo_files);
        if (!"".equals(resourcelist[id]))
            return "Photogallery_1615864781_5abfab776c/gallery_0/"
                    + resourcelist[id];
        else
            return "";
    }

    /**
     * Set to 2 before a permission request; it must match the case handled in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Remembers which photo the set-as request was for across the asynchronous permission prompt.
     */
    private int pendingItemId;

    /**
     * Prefers the chooser path on Gingerbread and later, or when WallpaperCompat reports chooser
     * support. Otherwise it streams the asset straight into WallpaperManager and raises
     * wallpaperChangePending first, so that the change broadcast can trigger the success toast.
     */
    private void setWallpaper(int id) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsSetAsChooser()) {
                setWallpaperViaChooser(id);
            } else {
                String url = getPhotoPath(id);
                if (url != "") {
                    try {
                        wallpaperChangePending = true;
                        AssetManager am = getResources().getAssets();
                        InputStream stream = am.open(url);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperChangePending = false;
                        Toast.makeText(
                                this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the photo into Pictures under a wallpaper name, resolves its media-store URI, and
     * offers it to any app handling ATTACH_DATA (the system "set as" action). If no app takes the
     * chooser, it shows the WallpaperCompat fallback when one exists, or else writes the wallpaper
     * directly as setWallpaper does.
     */
    private void setWallpaperViaChooser(int id) {

        if (wallpaperEnabled) {
            String url = getPhotoPath(id);
            if (url != "") {
                Uri uri = saveToPictures(id, wallpaperEnabled);
                File f = new File(uri.getPath());
                Uri outputUri = findMediaStoreUri(this, f);
                if (outputUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(outputUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants the chosen app access to the content URI, which it could not open
                    // otherwise.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chosen app in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException noApp) {
                        // No activity handles the chooser, so set the wallpaper directly
                        if (WallpaperCompat.hasFallback()) {
                            WallpaperCompat.showFallback(this);
                        } else {
                            try {
                                if (url != "") {
                                    try {
                                        wallpaperChangePending = true;
                                        AssetManager am = getResources().getAssets();
                                        InputStream stream = am.open(url);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperChangePending = false;
                                        Toast.makeText(
                                                this,
                                                R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The item id is the adapter position stored by onCreateContextMenu, and the group id is the
     * action: 1 is set-as, 3 is share, and 2 is accepted with no action. Handled groups return
     * true; other groups go to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        final int id = item.getItemId();
        if (id != ListView.INVALID_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    // "Set As" button clicked
                    if (wallpaperEnabled) {
                        // Storage Permissions, as of Android 6 (Marshmallow)
                        permissionRequestCode = 2;

                        // Stored before any permission request so that onRequestPermissionsResult
                        // can resume with the same photo.
                        pendingItemId = id;

                        // Check if we have write permission
                        int permission = ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // Without permission, it either shows a rationale dialog whose OK button
                        // makes the request or makes the request at once. In both cases the answer
                        // arrives in onRequestPermissionsResult, so nothing is set here.
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // We don't have permission so prompt the user

                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Only OK requests the permission; Cancel simply closes
                                        // the dialog, leaving pendingItemId unused.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(
                                                    Photogallery_1615864781_5abfab776c.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }

                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener)
                                        .setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                                break;
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                            break;
                        } else {

                            // With permission already granted, the wallpaper is set immediately.
                            setWallpaper(pendingItemId);

                        }
                    }
                    break;
                // Group 2 is consumed without doing anything.
                case 2:
                    break;
                case 3:
                    // "Share" button clicked
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String url = getPhotoPath(id);
                            if (url != "") {
                                // The stream is a content URI made of the provider authority
                                // followed by the asset path, so no file is copied for sharing,
                                // unlike set-as. The declared type is always image/jpeg.
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.ixlerel.dev1046765.app1238670.provider.FileAssetProvider/" + url));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                // An empty photo path launches nothing.
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        // An item id equal to INVALID_POSITION (-1), as when getAdapterPosition had no position,
        // is passed to super unhandled.
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Registers the wallpaper receiver, resolves the theme once, sizes and attaches the photo
     * grid, and then loads the content ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register the broadcast receiver to get notified of wallpaper changes.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (this.themeResId == -1) {
            this.themeResId = ThemeResolver.resolveThemeResId(this);
        }

        setToolbarTitle(R.string.Photogallery_1615864781_5abfab776c_activity_title);

        // Assign a layoutManager to the recyclerView containing the photo grid
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            //Calculate the column count dynamically
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Starts from a third of the shorter side and rounds the column count up so that
            // thumbnails fill the width exactly. At 1080x1920, thumbSize is 360 and there are 3
            // columns of 360. At 1920x1080, 1920/360 gives 5 columns with a remainder, so the
            // count becomes 6 and thumbSize becomes 320.
            thumbSize = Math.min(display.getWidth() / 3,
                    display.getHeight() / 3);
            columnCount = display.getWidth() / thumbSize;
            double newColumnCount = columnCount * 1d;
            double thumbCount = display.getWidth() / (thumbSize * 1d);
            if (newColumnCount < thumbCount)
                columnCount = columnCount + 1;
            thumbSize = display.getWidth() / columnCount;

            // Declares that adapter changes do not alter the RecyclerView's own size.
            recyclerView.setHasFixedSize(true);

            //Check the layout type
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // The adapter gets the final thumbSize for its square cells and this activity as the
            // tap listener.
            adapter = new PhotoAdapter(this, thumbSize,this);
                if (layoutType == 1) {
                    // Grid cells get a SpacingDecoration with a gap of 4; the list layout gets no
                    // spacing.
                    final float gap = 4;
                    recyclerView.addItemDecoration(
                            new SpacingDecoration(this, gap));
                }

                recyclerView.setAdapter(adapter);
            }
            // The ad is also reloaded in onDelayedAdLoad using the same container.
            final LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, contentAdLayout);

        }


    /**
     * Reads the thumbnail index array once at construction; its length sets the item count, and
     * each bind loads the asset at that position through ImageLoader.
     */
    public static final class PhotoAdapter
            extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        private final LayoutInflater inflater;
        String[] photoFiles;
        /**
         * Thumbnail index array, separate from the full-size array read by getPhotoPath; both are
         * indexed by the same position.
         */
        int photoArrayResId = R.array.Photogallery_1615864781_5abfab776c_photo_index_files;

        private ImageLoader imageLoader = null;

        private int thumbSize;
        Resources resources;


        private ItemSelectionListener itemClickListener;

        public PhotoAdapter(Context context, int thumbSize,ItemSelectionListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();

            photoFiles = resources.getStringArray(photoArrayResId);
            this.thumbSize = thumbSize;
            this.itemClickListener = listener;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(itemView, thumbSize,itemClickListener);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {


            // A layout without the thumbnail view gets no image.
            if (holder == null || holder.thumbnail == null) {
                return;
            }

            // Thumbnails come from the index array, while getPhotoPath() reads the full-size array.
            // Positions must line up between the two.
            String image = "Photogallery_1615864781_5abfab776c/gallery_0/" + photoFiles[position];
            ImageLoadTask task = new ImageLoadTask(holder.thumbnail, image);
            // The tag records which asset this recycled view expects. A non-null result is a ready
            // drawable that is applied at once with the tag cleared; otherwise the view waits for
            // the task to load it.
            holder.thumbnail.setTag(image);
            BitmapDrawable result = imageLoader.loadDrawable(image, task);
            if (result != null) {
                holder.thumbnail.setImageDrawable(result);
                holder.thumbnail.setTag(null);
            }


        }

        @Override
        public int getItemCount() {
            // Item count follows the thumbnail array, not the full-size one.
            return photoFiles.length;
        }

        /**
         * Sizes each thumbnail as a square, forwards taps with the adapter position, and builds
         * the long-press menu.
         */
        public static final class PhotoViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            private ItemSelectionListener listener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView,int thumbSize,ItemSelectionListener listener) {
                super(itemView);

                this.listener = listener;
                itemView.setOnClickListener(this);

                // With both actions disabled, no context menu listener is attached, so a long
                // press shows nothing.
                if ((wallpaperEnabled
                        || shareEnabled)) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square cell thumbSize wide and high, so each column holds exactly one
                    // thumbnail.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            thumbSize, thumbSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View view) {

                if (listener != null) {
                    // getAdapterPosition can return -1 when the holder is not bound; the value is
                    // passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onItemSelected(position);

                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the action becomes the group id (1 or
                // 3), which onContextItemSelected decodes.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, Menu.NONE,
                            R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, Menu.NONE,
                            R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public final void onItemSelected(int position) {
        Class<?> content;
        try {
            content = Class.forName("com.ixlerel.dev1046765.app1238670.Photogallery_1615864781_5abfab776c_Content");
            Intent intent = new Intent(this, content);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(INDEX_POSITION_KEY, position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Code 2 matches permissionRequestCode; a cancelled request arrives with empty arrays, so only
     * an explicit grant resumes setWallpaper with the stored position.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingItemId);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared NavigationHelper whether the parent can be reached.
        return navigationHelper.isReachable(this, "material");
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
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, contentAdLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate so that the receiver is not left
        // registered after the activity ends.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1615864781_5abfab776c_activity_title);
    }


    /**
     * Reacts to every wallpaper change broadcast but shows the success toast only while
     * wallpaperChangePending is set, then clears the flag, so changes made by other apps show
     * nothing.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperChangePending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperChangePending = false;
            }
        }
    }
}
