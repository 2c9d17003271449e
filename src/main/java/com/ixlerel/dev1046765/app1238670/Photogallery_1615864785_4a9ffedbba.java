/*
 * Shows the photos of one gallery as a grid of square thumbnails read from app assets, and lets
 * the user open, share or set a photo as wallpaper. In onCreate the activity sizes the columns
 * from the display and builds PhotoAdapter, which reads photo names from a string-array resource
 * and asks ImageLoader for each thumbnail. A tap opens a content activity at that index. A long
 * press builds a context menu whose item id is the adapter position, so onContextItemSelected
 * knows which photo to act on. The wallpaper action first checks the write-storage permission,
 * keeping selectedPosition for onRequestPermissionsResult, while the receiver registered in
 * onCreate toasts on a wallpaper change only while wallpaperPending is set.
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

public class Photogallery_1615864785_4a9ffedbba extends AndromoActivity implements ItemSelectionListener {
    /**
     * Passed to requestPermissions when no rationale is shown, stored in permissionRequest for the
     * rationale dialog, and matched in onRequestPermissionsResult to resume the wallpaper action.
     */
    private static final int PERMS_REQUEST_CODE_WRITE_STORAGE = 2;
    private static boolean wallpaperEnabled;

    static {
        // Computed once when the class loads; it decides whether holders add the wallpaper menu
        // entry and whether applyWallpaper and setAsWallpaper do anything.
        wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    }

    /**
     * Together with wallpaperEnabled it decides whether a thumbnail registers a context menu at
     * all, and it gates the share entry and its handler.
     */
    private static boolean shareEnabled = true;

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;

    private static AndromoActivity.NavigationHelper parentHelper = new AndromoActivity.NavigationHelper();

    int themeResId = -1;

    private int pendingIndex = -1;
    /**
     * Set just before a wallpaper stream is written and cleared on IOException or after the
     * receiver's toast, so the success toast appears only for changes started from this screen.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Computed in onCreate from the display and passed to PhotoAdapter as the square thumbnail
     * size.
     */
    private int columnWidth = 0;

    private int columnCount = 0;

    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Value 1 selects a grid with spacing decoration; 0 or any other value gives a plain vertical
     * list.
     */
    private int layoutType = 1;


    /**
     * Non-static so it can read and clear the activity's wallpaperPending flag.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static, so it reaches the activity only through the ItemSelectionListener passed to its
     * constructor.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ThumbnailHolder> {
        private ItemSelectionListener listener;
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        /**
         * This array gives the names shown in the grid, while getAssetPath reads a different array
         * by the same position, so both arrays must match in order and length for wallpaper and
         * share to act on the tapped photo.
         */
        int resourceId = R.array.Photogallery_1615864785_4a9ffedbba_photo_index_files;
        String[] photoFiles;
        Resources resources;

        private int thumbSize;

        /**
         * Holds one grid cell; it forwards taps to the listener and builds the long-press menu for
         * its own position.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private ItemSelectionListener clickListener;

            public ThumbnailHolder(View itemView, int imageSize, ItemSelectionListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // The context menu listener is registered only when at least one entry would be
                // added to the menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the image to a square imageSize by imageSize, so every cell matches
                    // the computed column width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at click time rather than bind time, so it stays
                    // correct after items move.
                    final int adapterPosition = getAdapterPosition();
                    clickListener.onItemSelected(adapterPosition);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id and the group id encodes the
                // action (1 wallpaper, 3 share), which is how onContextItemSelected recovers both.
                final int adapterPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }


        /**
         * Reads the name array once; getItemCount is its length, so an empty array yields an empty
         * grid.
         */
        public PhotoAdapter(Context context, int thumbSize, ItemSelectionListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(resourceId);
            this.thumbSize = thumbSize;
            this.listener = clickListener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(ThumbnailHolder holder, int position) {
            if (holder != null && holder.thumbnail != null) {
                // Asset paths are the gallery folder plus the file name, the same prefix
                // getAssetPath uses.
                final String assetPath = "Photogallery_1615864785_4a9ffedbba/gallery_2/" + photoFiles[position];

                final ImageLoadTask task = new ImageLoadTask(holder.thumbnail, assetPath);
                // The tag records which asset the view is waiting for, so a recycled view can be
                // told apart from the one the task was started for.
                holder.thumbnail.setTag(assetPath);
                final BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, task);
                // When loadDrawable returns a drawable right away, it is shown directly and the
                // tag is cleared because nothing is pending for this view.
                if (drawable != null) {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public PhotoAdapter.ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false gives the view the parent's layout params and
            // leaves attaching to RecyclerView.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbSize, listener);
        }
    }

    private Uri copyAssetToPictures(int position, boolean forWallpaper) {
        final String assetPath = getAssetPath(position);
        File file = null;
        Uri uri;
        Uri result = null;
        if (assetPath != "") {
            uri = Uri.parse(assetPath);
            if (uri != null) {
                final String lastSegment = uri.getLastPathSegment();
                String fileName = lastSegment;
                // The extension keeps its leading dot, taken from the last '.' in the name, so
                // "a.b.jpg" yields ".jpg".
                String extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                // Wallpaper copies share the base name "wallpaper", and uniqueFileUri numbers them
                // so earlier copies are not overwritten.
                if (forWallpaper) {
                    fileName = "wallpaper";
                    if (lastSegment == null || "".equals(lastSegment)) {
                        extension = ".jpg";
                    }
                } else {
                    if (lastSegment == null || "".equals(lastSegment)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }
                final File dir;
                // From API 8 the standard public pictures directory is used; older builds assemble
                // the same location from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir =
                            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Tesla car");
                } else {
                    dir =
                            new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Tesla car");
                }
                // The folder is created on first use, since the output stream cannot create
                // missing parent directories.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String uniquePath = dir.getAbsolutePath();
                if (uniquePath != null) {
                    uniquePath = uniqueFileUri(uniquePath, fileName, extension);
                }
                if (uniquePath != null) {
                    result = Uri.parse(uniquePath);
                    if (result != null) {
                        file = new File(result.getPath());
                    }
                }
                if (file != null) {
                    try {
                        // The media-scan broadcast follows the copy so the new image gets indexed;
                        // setAsWallpaper then looks it up through findMediaUri.
                        copyStream(this.getResources().getAssets().openFd(assetPath), file);
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partly written file is removed so a broken image is not left in the
                        // pictures folder.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns a MediaStore content URI for the file: an existing row is found by matching its DATA
     * path, otherwise a new row is inserted when the file exists. Returns null when neither
     * applies, and the cursor is closed either way.
     */
    private static Uri findMediaUri(Context context, File file) {
        final String filePath = file.getAbsolutePath();
        final Cursor cursor =
                context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
                                    MediaStore.Images.Media.DATA + "=? ", new String[] { filePath },
                                    null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The content URI is built by appending the row id to the external images URI.
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }

    private static String uniqueFileUri(String directoryUri, String fileNameNoExt, String extension) {
        int number = 0;
        String fileName = fileNameNoExt + extension;
        File newFile = new File(directoryUri, fileName);
        while (newFile.exists()) {
            ++number;
            fileName = fileNameNoExt + number + extension;
            newFile = new File(directoryUri, fileName);
        }
        return "file://" + directoryUri + File.separator + fileName;
    }

    /**
     * Copies the asset into the file through an 8192-byte buffer until read returns -1. Both
     * streams are closed in finally, and any IOException is printed and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor assetFd, File file) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            int n;

            is = new BufferedInputStream(assetFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(file));

            while (-1 != (n = is.read(buffer))) {
                os.write(buffer, 0, n);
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
                    // Closing the buffered output stream flushes any bytes still held in its
                    // buffer into the file.
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     * Maps a position to an asset path, or "" when the array entry is blank; callers check for ""
     * before using the path. The position must be within the array's bounds.
     */
    private String getAssetPath(int position) {
        final String[] files =
                getResources().getStringArray(R.array.Photogallery_1615864785_4a9ffedbba_photo_files);
        String path = "";
        if (!"".equals(files[position])) {
            path = "Photogallery_1615864785_4a9ffedbba/gallery_2/" + files[position];
        }
        return path;
    }

    /**
     * Chooses between the "set as" chooser and writing the asset straight into WallpaperManager;
     * it runs after the storage permission is granted or already present.
     */
    private void applyWallpaper(int position) {
        if (wallpaperEnabled) {
            // On API 9 and above, or when WallpaperCompat.supportsSetAsChooser() is true, the image goes through a
            // "set as" chooser. Otherwise the asset stream is written to the wallpaper directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsSetAsChooser()) {
                setAsWallpaper(position);
                return;
            }
            final String assetPath = getAssetPath(position);
            if (assetPath != "") {
                try {
                    // The flag is raised before setStream so that the WALLPAPER_CHANGED broadcast
                    // triggered by the write finds it set.
                    wallpaperPending = true;
                    InputStream stream = getResources().getAssets().open(assetPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(stream);
                    } finally {
                        // The asset stream is closed whether setStream succeeds or throws.
                        stream.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the asset to public storage, resolves its MediaStore URI and offers it to apps
     * through an ATTACH_DATA chooser. If no app can handle it, it falls back to WallpaperCompat's
     * fallback or a direct WallpaperManager write.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            final String assetPath = getAssetPath(position);
            if (assetPath != "") {
                Uri copyAssetToPictures = copyAssetToPictures(position, wallpaperEnabled);
                Uri mediaUri = findMediaUri(this, new File(copyAssetToPictures.getPath()));
                if (mediaUri != null) {
                    // The type is set both on the intent and in a "mimeType" extra, and the grant
                    // flags let the chosen app read and write the content URI.
                    final Intent addFlags =
                            new Intent("android.intent.action.ATTACH_DATA").setDataAndType(mediaUri,
                                    "image/*")
                                    .putExtra("mimeType", "image/*")
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent intent =
                            Intent.createChooser(addFlags, this.getString(R.string.set_as_chooser_title))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();
                    try {
                        this.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // When a fallback is available it takes over; otherwise the asset is
                        // streamed directly into WallpaperManager as in applyWallpaper.
                        if (WallpaperCompat.hasFallback()) {
                            WallpaperCompat.showFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    wallpaperPending = true;
                                    InputStream openInputStream = getResources().getAssets().open(assetPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(openInputStream);
                                    } finally {
                                        openInputStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException ex3) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException ex2) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemSelected(int index) {
        try {
            // The content activity is looked up by name at run time; when the class is missing,
            // the tap does nothing.
            final Class<?> dynamicClass = Class.forName("com.ixlerel.dev1046765.app1238670" + ".Photogallery_1615864785_4a9ffedbba_Content");
            final Intent intent = new Intent(this, dynamicClass);
            // With CLEAR_TOP, a content activity already in the task is reused and the activities
            // above it are finished, so repeated taps do not stack copies.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content screen reads the tapped index from the "index_position" extra.
            intent.putExtra("index_position", index);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1615864785_4a9ffedbba_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The possible parent screens come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The navigation helper is static, so every instance of this screen shares it.
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position put there by ThumbnailHolder; -1 means the holder
        // had no position, so the item is left to the superclass.
        final int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: // wallpaper
                    if (wallpaperEnabled) {
                        // The position is saved in a field because, when permission must be
                        // requested, the answer arrives later in onRequestPermissionsResult.
                        permissionRequest = PERMS_REQUEST_CODE_WRITE_STORAGE;
                        selectedPosition = position;
                        // Check whether the permission was previously granted
                        if (ContextCompat.checkSelfPermission(this,
                                "android.permission.WRITE_EXTERNAL_STORAGE")
                                == PackageManager.PERMISSION_GRANTED) {
                            applyWallpaper(selectedPosition);
                        } else {
                            // Ask for permission
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                // The rationale dialog uses one listener for both buttons; only
                                // the positive button goes on to request the permission.
                                String question = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            //Prompt the user once explanation has been shown
                                            ActivityCompat.requestPermissions(Photogallery_1615864785_4a9ffedbba.this,
                                                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                                    permissionRequest);
                                        }
                                    }
                                };
                                android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this);
                                alert.setMessage(question).setPositiveButton(android.R.string.ok, onClick).setNegativeButton(android.R.string.cancel, onClick).create().show();


                            } else {
                                // request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                        PERMS_REQUEST_CODE_WRITE_STORAGE);
                            }
                        }

                    }
                    return true;
                // No menu entry uses group 2, but such an item is still consumed without action.
                case 2:
                    return true;
                case 3: // share
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            // The share intent carries a content URI made of the app's provider
                            // authority plus the asset path, so the photo is shared straight from
                            // assets without copying it to storage.
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            final String assetPath = getAssetPath(position);
                            if (assetPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.ixlerel.dev1046765.app1238670.provider.FileAssetProvider/"
                                                + assetPath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                // A blank asset path cancels sharing, so no chooser opens.
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Holds the photo waiting for the storage permission; set before any request and read again in
     * onRequestPermissionsResult.
     */
    private int selectedPosition;
    int permissionRequest;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registered here and unregistered in onDestroy, so the receiver is live for the whole
        // life of the activity.
        this.registerReceiver(wallpaperReceiver, intentFilter);
        // The theme is resolved only once, while the field still holds its -1 default.
        if (themeResId == -1) {
            themeResId = ThemeResolver.resolveThemeResId(this);
        }

        setToolbarTitle(R.string.Photogallery_1615864785_4a9ffedbba_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example for 1000x1920: min(333, 640) = 333, 1000 / 333 = 3, which is below 3.003 so
            // the count becomes 4, and the width becomes 1000 / 4 = 250. For 1080x1920 the width
            // stays 360 with 3 columns.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            // recalculate these
            if (columnCount < ((double) display.getWidth() / columnWidth)) {
                ++columnCount;
            }
            // The width is recomputed from the final count so the columns fill the screen width
            // without a gap.
            columnWidth = display.getWidth() / columnCount;
            // Fixed size lets RecyclerView skip re-measuring itself when items change.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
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
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing is added only in grid mode; the linear layout is left without it.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // Content ads are loaded into this container once the list is set up.
        final LinearLayout ll = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, ll);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // A delayed ad load loads another content ad into the same container.
        final LinearLayout ll = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, ll);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; it must not run more than once per
        // registration.
        this.unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem option) {
        return super.onOptionsItemSelected(option);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case PERMS_REQUEST_CODE_WRITE_STORAGE:
                // An empty result array means the request was interrupted, so the wallpaper action
                // runs only on an explicit grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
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
        // Provides the layout that contains the recycler and ad container looked up in onCreate.
        setContentView(R.layout.photo_index_main);
    }
}
