/*
 * Process-wide bitmap loader shared through getInstance. loadDrawable checks a memory cache keyed
 * by asset path; on a miss it queues a decode on one background thread, stores the result and
 * posts it to the task on the main thread. Decoding reads the bounds first to choose a
 * power-of-two sample size, then decodes the pixels.
 */
package com.ixlerel.dev1046765.app1238670;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images for the grids and the viewer. A cached drawable is returned at once; otherwise
 * the asset is decoded off the UI thread, sampled down to MAX_SIZE pixels on its longer side,
 * cached, and handed to the task on the UI thread.
 */
public class ImageLoader {

    private static final int MAX_SIZE = 1024;

    private static ImageLoader instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Capacity and sizeOf are both in bytes: the limit is an eighth of the heap maximum, for
     * example 32 MB for a 256 MB heap, and each entry costs its bitmap's byte count.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageLoader(Context context) {
        // Only the application context is kept, so the singleton holds on to no screen that passed
        // it in.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after queueing a decode, in which case the caller waits
     * for task.onLoaded. A failed decode calls nothing back. Each call on a miss queues another
     * decode, because nothing tracks the paths already pending.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadTask task) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // The single thread runs the decodes one at a time, in request order.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                if (drawable == null) {
                    return;
                }
                cache.put(assetPath, drawable);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeAsset(assetPath, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side divided by it is at most MAX_SIZE: for
            // a 3000x2000 asset the quotients are 3000, 1500 and then 750, so inSampleSize ends at
            // 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The asset is opened a second time because the bounds pass has already consumed the
            // first stream.
            Bitmap bitmap = decodeAsset(assetPath, options);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decodeAsset(String assetPath, BitmapFactory.Options options) throws IOException {
        InputStream stream = context.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            stream.close();
        }
    }
}
