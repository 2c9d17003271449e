/*
 * Shows the gallery's bundled asset images as a grid of square thumbnails and lets the user open,
 * share or set one as wallpaper. The adapter draws thumbnails from one string array, while sharing
 * and wallpaper resolve paths through a second array, and both are indexed by the same adapter
 * position. A tap goes to onItemSelected, which opens a content activity. A long press builds a
 * context menu whose item id is the position and whose group picks the action. Wallpaper first
 * checks storage write permission, keeping the position in pendingPosition until the answer
 * arrives, then uses either a chooser on a copy in public Pictures or a direct WallpaperManager
 * write, and a receiver toasts success when wallpaperPending is set.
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

/**
 * Acts as its own ItemSelectionListener, so the adapter's holders report taps straight back to
 * onItemSelected.
 */
public class Photogallery_1615864793_a9ee099528 extends AndromoActivity implements ItemSelectionListener {
    /**
     * Computed once when the class loads; when false, the wallpaper menu entry is never added and
     * both wallpaper methods return at once.
     */
    private static final boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private static final boolean shareEnabled = true;
	/**
	 * Shared by every instance; here only isParentReachable uses it.
	 */
	private static final AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotogalleryAdapter adapter;
	/**
	 * Request code used by the rationale dialog's OK button; it is set to 2 just before, matching
	 * the only case onRequestPermissionsResult handles.
	 */
	int pendingPermissionRequest;
	/**
	 * -1 means not yet resolved; onCreate resolves it once.
	 */
	int themeResId = -1;
        
    private int lastIndex = -1;
	/**
	 * Set only around direct WallpaperManager writes and cleared by the receiver after its toast
	 * or on an IOException, so wallpaper changes made elsewhere show no success message.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Gallery position awaiting wallpaper, kept in a field because a permission answer arrives
	 * later in onRequestPermissionsResult.
	 */
	private int pendingPosition;
    /**
     * Listens for the system wallpaper-changed broadcast; onCreate registers it and onDestroy
     * unregisters it.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
    	}
    }
    
    /**
     * Copies one gallery asset into a subfolder of the public Pictures directory and returns the
     * copy's file URI. It returns null when the asset path is empty. With forWallpaper set, the
     * copy is named "wallpaper" and keeps the asset's extension.
     */
    private Uri copyAssetToPictures(int position, boolean forWallpaper) {
        Uri toUri = null;
        String toPath = null;
        File toFile = null;

        String pathName = getPhotoAssetPath(position);
        if (pathName != "") {
            Uri fromUri = Uri.parse(pathName);
            if (fromUri != null) {
                String fileName = fromUri.getLastPathSegment();
                // Takes everything from the last dot, so "sunset.jpg" gives ".jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));

                // For wallpaper the base name becomes "wallpaper" and the extension is kept, so
                // "sunset.png" is written as "wallpaper.png", or "wallpaper1.png" if that name is
                // taken.
                if (forWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }

                File storage = null;
                // Froyo added getExternalStoragePublicDirectory; older releases build the same
                // Pictures path by hand under the external storage root, with the same fixed
                // subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                	storage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Tesla car");
                } else {
                	storage = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                					+ File.separator + "Tesla car");
                }
                if (!storage.exists()) storage.mkdirs();

                toPath = storage.getAbsolutePath();
                if (toPath != null) toPath = uniqueFileUri(toPath, fileName, extension);
                if (toPath != null) {
                    toUri = Uri.parse(toPath);
                    if (toUri != null) toFile = new File(toUri.getPath());
                }

                try {
                    if (toFile != null) {
                        // openFd only works for assets stored uncompressed in the package; a
                        // compressed asset makes it throw an IOException, caught below.
                        AssetFileDescriptor assetFd = getResources().getAssets().openFd(pathName);
                        copyStream(assetFd, toFile);
                        // Asks the media scanner to index the new copy so it can appear in the
                        // device's media store.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, toUri));
                    }
                } catch (IOException e) {
                    // On failure the partial copy is deleted and the wallpaper-failure toast
                    // shown.
                    e.printStackTrace();
                    toFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
        return toUri;
    }

    /**
     * Maps a file to a MediaStore images content URI by matching its absolute path in the DATA
     * column. If no row matches but the file exists, a new row with that path is inserted and the
     * insert's URI returned. Otherwise the result is null, and the cursor is closed before
     * returning whichever branch ran.
     */
    private static Uri findMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                , new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] { filePath },
                null
        );

        Uri uri = null;
        int id;
        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // Row id 42, for example, gives the external images URI with "/42" appended.
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) cursor.close();
        return uri;
    }

    private static String uniqueFileUri(String path, String baseFileName, String extension) {
        String name = baseFileName + extension;
        File file = new File(path, name);
        int num = 0;
        while (file.exists()) {
            num++;
            name = baseFileName + num + extension;
            file = new File(path, name);
        }
        return "file://" + path + File.separator + name;
    }

    /**
     * Copies the asset's bytes to the file in 8 KB chunks and closes both streams. IOExceptions
     * are printed and rethrown so copyAssetToPictures can delete the file and report the failure.
     */
    private static void copyStream(final AssetFileDescriptor aFd, final File toFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];

            in = new BufferedInputStream(aFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(toFile));

            int read;
            // read returns -1 at end of stream; only the bytes actually read are written, so a
            // short last chunk is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
	    		if (out != null) out.close();
            } catch (IOException e) {
            	e.printStackTrace();
            	throw e;
            }
        }
    }

    /**
     * Reads the photo_files array on each call and prefixes a non-empty entry with the gallery's
     * asset folder. An empty entry yields the empty string that callers test for, and a position
     * outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoAssetPath(int position) {
    	String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1615864793_a9ee099528_photo_files);
    	String link = "";
    	if (!"".equals(photoFiles[position]))link = "Photogallery_1615864793_a9ee099528/gallery_6/" + photoFiles[position];
    	return link;
    }

    /**
     * Chooses between handing a copied image to a system chooser and writing the asset straight to
     * WallpaperManager.
     */
    private void setAsWallpaper(int position) {
    	if (!wallpaperEnabled) return;
        // Android 2.3 and later, or when preferred, go through the chooser
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperCompat.supportsSetAsChooser()) {
            setWallpaperViaChooser(position);
            return;
        }

 		// Direct path: streams the asset into WallpaperManager without writing any copy to
 		// storage.
 		String assetPath = getPhotoAssetPath(position);
		if (assetPath != "") {
			try {
				// Set before setStream so the wallpaper-changed broadcast that follows is
				// recognized; cleared again if opening or writing fails.
				wallpaperPending = true;
				InputStream is = getResources().getAssets().open(assetPath);
				try {
					WallpaperManager.getInstance(this).setStream(is);
				} finally {
					// Closed in finally so the asset stream is released even when setStream
					// throws.
					is.close();
				}
				getActivityTitleForAnalytics();
			} catch (IOException e) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
    }

    /**
     * Copies the asset to Pictures, resolves its MediaStore content URI and offers it through an
     * ACTION_ATTACH_DATA chooser. If no activity can take it, WallpaperCompat's fallback runs when
     * one exists, or else the asset is written directly through WallpaperManager.
     */
    private void setWallpaperViaChooser(int position) {
    	if (!wallpaperEnabled) return;
        String assetPath = getPhotoAssetPath(position);
        if (assetPath == "") return;

        // wallpaperEnabled is true past the check above, so the copy is always named as a
        // wallpaper file.
        Uri imageUri = copyAssetToPictures(position, wallpaperEnabled);
        // Looks up or inserts the copy in MediaStore; when no URI results, no chooser is shown.
        Uri contentUri = findMediaUri(this, new File(imageUri.getPath()));

        if (contentUri != null) {
            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            setAsIntent.setDataAndType(contentUri, "image/*");
            setAsIntent.putExtra("mimeType", "image/*");
            // Lets whichever app the user picks read and write the content URI for this request.
            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException ex) {
                // Reached when no installed activity can handle the chooser intent.
                if (WallpaperCompat.hasFallback()) {
                	WallpaperCompat.showFallback(this);
                } else {
                	try {
             			if (assetPath != "") {
             				try {
             					wallpaperPending = true;
             					InputStream is = getResources().getAssets().open(assetPath);
             					try {
             						WallpaperManager.getInstance(this).setStream(is);
             					} finally {
             						is.close();
             					}
             					getActivityTitleForAnalytics();
             				} catch (IOException e) {
             					wallpaperPending = false;
             					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
             				}
             			}
             		} catch (NullPointerException e) {
             		}
                }
            }
        }
    }

	private int imageSize = 0;
	private int spanCount = 0;
	private int layoutType = PhotogalleryAdapter.TYPE_GRID;

	/**
	 * Binds each entry of the photo index array to a square thumbnail. The item count is that
	 * array's length, and every holder is sized with the imageSize the activity computed.
	 */
	public static final class PhotogalleryAdapter extends RecyclerView.Adapter<PhotogalleryAdapter.PhotoViewHolder> {
	    /**
	     * Read by the activity's onCreate to pick a layout manager; the item view layout is the
	     * same for both.
	     */
	    public static final int TYPE_LIST = 0;
	    public static final int TYPE_GRID = 1;
	    
	    /**
	     * Sizes its thumbnail square and forwards taps and long-press menus using its current
	     * adapter position.
	     */
	    public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
	        private ItemSelectionListener clickListener;
	        ImageView thumbnail = null;

	        public PhotoViewHolder(View itemView, int imageSize, ItemSelectionListener listener) {
	            super(itemView);
	            this.clickListener = listener;
	            itemView.setOnClickListener(this);
	            // With both flags off, no context menu is attached to the item.
	            if (wallpaperEnabled || shareEnabled) itemView.setOnCreateContextMenuListener(this);
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Width and height both equal imageSize, so each cell is square and the grid's
					// columns fill the display width.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
				}
	        }

	        @Override
	        public void onClick(View v) {
	            if (clickListener != null) {
	                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item is
	                // pending layout or removal; it is passed on unchanged.
	                final int position = getAdapterPosition();
	                clickListener.onItemSelected(position);
	            }
	        }

	        @Override
	        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	            final int position = getAdapterPosition();
	            menu.setHeaderTitle(R.string.photo_context_menu_title);
	            if (wallpaperEnabled) {
	                // The group id picks the action in onContextItemSelected (1 wallpaper, 3
	                // share), and the item id carries the gallery position.
	                menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
	            }
	            if (shareEnabled) {
	                menu.add(3, position, 0, R.string.photo_context_menu_share);
	            }
	        }
	    }
	    
	    private final LayoutInflater inflater;
	    private int imageSize;
	    private ItemSelectionListener clickListener;
	    private ImageLoader imageLoader = null;
	    
		String[] photoFiles;
		Resources resources;
		/**
		 * Thumbnails come from this index array, not from the photo_files array that
		 * getPhotoAssetPath reads.
		 */
		int photoArrayRes = R.array.Photogallery_1615864793_a9ee099528_photo_index_files;
	    
	    public PhotogalleryAdapter(Context context, int imageSize, ItemSelectionListener touchListener) {
	        inflater = LayoutInflater.from(context);
	        imageLoader = ImageLoader.getInstance(context);
	        resources = context.getResources();
	        photoFiles = resources.getStringArray(photoArrayRes);
	        this.imageSize = imageSize;
	        clickListener = touchListener;
	    }
		@Override
		public int getItemCount() {
	        return photoFiles.length;
		}
		@Override
		public void onBindViewHolder(PhotoViewHolder holder, int position) {
	        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
	        if (photoHolder != null && photoHolder.thumbnail != null) {
	        	// The tag records the path this view is waiting for, since recycled holders can be
	        	// rebound before a load finishes. It is cleared when loadDrawable returns a
	        	// drawable at once.
	        	final String pathStr = "Photogallery_1615864793_a9ee099528/gallery_6/" + photoFiles[position];
		 		ImageLoadTask task = new ImageLoadTask(photoHolder.thumbnail, pathStr);
		 		photoHolder.thumbnail.setTag(pathStr);
	        	BitmapDrawable thumbnailDrawable = imageLoader.loadDrawable(pathStr, task);
	        	if (thumbnailDrawable != null) {
	               	photoHolder.thumbnail.setImageDrawable(thumbnailDrawable);
	               	photoHolder.thumbnail.setTag(null);
	        	}
	        }
		}
		@Override
		public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int position) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, imageSize, clickListener);
		}
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1615864793_a9ee099528_activity_title);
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
		return getResources().getStringArray(R.array.activity_000_classes);
	}
    
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

	@Override
	protected boolean isParentReachable() {
		return helper.isReachable(this, "material");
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
	 * Item ids are gallery positions and group ids pick the action. A position of -1 or an unknown
	 * group goes to the superclass, while groups 1 to 3 are consumed and return true even when
	 * nothing was done.
	 */
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
	    int position = item.getItemId();
	    if (position != -1) {
	    	switch (item.getGroupId()) {
	    	case 1:
                if (wallpaperEnabled) {
                    // request code of the storage permission for setting a wallpaper
                    pendingPermissionRequest = 2;
                    pendingPosition = position;
                    // Permission comes first because the chooser path writes a copy into public
                    // Pictures.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // True when the user has denied before; the dialog explains the need, OK
                        // goes on to the request, and Cancel does nothing.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            final String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1615864793_a9ee099528.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingPermissionRequest);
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
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // Already granted, so the wallpaper is set at once for the stored
                        // position.
                        setAsWallpaper(pendingPosition);
                    }
                }
                break;
	    	// Group 2 is never added to the menu in this class; it is consumed without action.
	    	case 2:
	    		break;
	    	case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is fixed to JPEG whatever the asset's extension.
                        shareIntent.setType("image/jpeg");
                        String imageUri = null;
                        String assetPath = getPhotoAssetPath(position);
                        // Shares a content URI built from the asset path, so the image is served
                        // through the app's content provider rather than copied to storage first.
                        if (assetPath != "") imageUri = "content://com.ixlerel.dev1046765.app1238670.provider.FileAssetProvider/" + assetPath;
                        if (imageUri != null) {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) startActivity(shareIntent);
                }
				break;
	    	default:
	    		return super.onContextItemSelected(item);
	    	}
	    	return true;
	    }
	    return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Registered for the whole life of the activity, so wallpaper broadcasts are heard while
        // other apps are in front.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (themeResId == -1) themeResId = ThemeResolver.resolveThemeResId(this);
		setToolbarTitle(R.string.Photogallery_1615864793_a9ee099528_activity_title);
		recyclerView = (RecyclerView)findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
			// The column count is the width divided by a third of the smaller side, rounded up,
			// and the size then shrinks so the columns fill the width exactly. A 1080x1920 display
			// gives min(360,640)=360, 1080/360=3 columns, size 360. A 1920x1080 display gives 360,
			// 1920/360 is 5.33 so 6 columns, size 1920/6=320.
			imageSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / imageSize;
			if (spanCount < display.getWidth() / (double) imageSize) {
				spanCount += 1;
			}
			imageSize = display.getWidth() / spanCount;
            recyclerView.setHasFixedSize(true);
            // layoutType is private and keeps its initial TYPE_GRID value here, so a
            // GridLayoutManager with spanCount is used.
            switch(layoutType) {
            case PhotogalleryAdapter.TYPE_LIST:
                layoutManager = new LinearLayoutManager(this);
                break;
            case PhotogalleryAdapter.TYPE_GRID:
                layoutManager = new GridLayoutManager(this, spanCount);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
                break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotogalleryAdapter(this, imageSize, this);
            // Spacing is added only for the grid layout.
            if (layoutType == PhotogalleryAdapter.TYPE_GRID) recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            recyclerView.setAdapter(adapter);
        }
		 // Ads are requested at creation and again from onDelayedAdLoad.
		 LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, contentAdLayout);
 	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
		 LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, contentAdLayout);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Pairs with the registerReceiver in onCreate; without it the receiver would stay
        // registered after the activity is gone.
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
        // Only request code 2, the wallpaper storage request, is handled here. A denial or an
        // empty result array, as when the request is interrupted, does nothing, and other codes go
        // to the superclass.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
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
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void onItemSelected(int position) {
        try {
            Class<?> photoClass = Class.forName("com.ixlerel.dev1046765.app1238670.Photogallery_1615864793_a9ee099528_Content");
            Intent intent = new Intent(this, photoClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
	}
}
