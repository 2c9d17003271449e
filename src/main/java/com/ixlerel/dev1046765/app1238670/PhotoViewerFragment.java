/*
 * A viewer page built from its arguments Bundle. newInstance stores the path, title, caption and
 * caption state there, and onViewCreated binds them to the inflated layout and starts the image
 * load. setCaptionVisible keeps the Bundle and the overlay in step. The ImageLoader given to
 * newInstance lives only in a field, so a fragment that the system recreates falls back to the
 * shared instance.
 */
package com.ixlerel.dev1046765.app1238670;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a viewer: the full photo with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    /**
     * Kept in the arguments, so the state a page last had survives a restore of the fragment.
     */
    private static final String CAPTION_VISIBLE = "captionVisible";

    /**
     * Not stored in the arguments, so it is null after the system recreates the fragment;
     * onViewCreated then takes ImageLoader.getInstance.
     */
    private ImageLoader imageLoader;
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private View captionView;

    public PhotoViewerFragment() {
    }

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, ImageLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        fragment.imageLoader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_viewer_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
        captionView = view.findViewById(R.id.caption_overlay);
        // Restores the last recorded state without a fade.
        setCaptionVisible(args.getBoolean(CAPTION_VISIBLE), false);

        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getContext());
        }
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        String assetPath = args.getString(ASSET_PATH);
        // The tag is set before the load so that the pending ImageLoadTask matches it when the
        // decode arrives.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit the tag is cleared, so any task still pending for this view finds no
            // match and leaves the shown drawable in place.
            photo.setTag(null);
        }
        // The viewer activity offers its context menu (wallpaper, share) on a long press.
        getActivity().registerForContextMenu(photo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes setCaptionVisible only record the state while the page has
        // no view.
        captionView = null;
    }

    /**
     * Shows or hides the title and caption. It may come before the view exists; the view then
     * takes the state when it is created. Only the visible page on a user toggle fades.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // Recorded first so the state survives even when no view exists yet; this needs the
        // arguments that newInstance sets.
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        if (captionView == null) {
            return;
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            // The fade lasts the platform's short animation time.
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionView.startAnimation(fade);
        }
    }
}
