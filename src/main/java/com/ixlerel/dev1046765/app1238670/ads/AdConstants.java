/*
 * Placement keys passed to AdLoader.loadAd; CONTENT is the key used by the index screens.
 */
package com.ixlerel.dev1046765.app1238670.ads;

public final class AdConstants {

    public static final String CONTENT = "content";

    private AdConstants() {
    }
}
