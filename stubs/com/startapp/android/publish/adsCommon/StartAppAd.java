// Stand-in for the StartApp SDK (not served by the registry): ads never load.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public enum AdMode { AUTOMATIC }

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode) {
    }

    /**
     * Always false here, unlike StartApp once an ad loads.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void onBackPressed() {
    }
}
