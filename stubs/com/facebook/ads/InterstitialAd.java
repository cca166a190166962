// Stand-in for the Facebook Audience Network SDK (not served by the registry): ads never load.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    /**
     * Always false here, unlike the SDK after a load.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
