/*
 * Ad placement entry points that the screens call: loadContentAd forwards to loadAd with the
 * content placement key, and loadAd does nothing, so the container is left as it was.
 */
package com.ixlerel.dev1046765.app1238670;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ixlerel.dev1046765.app1238670.ads.AdConstants;

/**
 * Stand-in for the ad service, which is not part of this project. It places no ad and leaves the
 * container empty, so every call, the repeated one from onDelayedAdLoad too, is safe.
 */
public final class AdLoader {

    private AdLoader() {
    }

    /**
     * The content ad of the index screens.
     */
    public static void loadContentAd(Activity activity, LinearLayout container) {
        loadAd(activity, container, AdConstants.CONTENT);
    }

    public static void loadAd(Activity activity, LinearLayout container, String placement) {
    }
}
