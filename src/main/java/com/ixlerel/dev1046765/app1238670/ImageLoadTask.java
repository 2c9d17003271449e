/*
 * Carries a load result back to an ImageView without keeping the view alive: the view is held
 * weakly, and onLoaded sets the drawable only if the view still exists and its tag still equals
 * the requested asset path.
 */
package com.ixlerel.dev1046765.app1238670;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * One pending image load. The drawable is set only while the view still waits for this path,
 * since a recycled view may have been bound to another image meanwhile.
 */
public class ImageLoadTask {

    private final WeakReference<ImageView> view;
    private final String assetPath;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = new WeakReference<ImageView>(view);
        this.assetPath = assetPath;
    }

    void onLoaded(BitmapDrawable drawable) {
        ImageView imageView = view.get();
        if (imageView != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
