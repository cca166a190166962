// Stand-in for the AdMob SDK (not served by the registry): ads never load, so the banner is an empty frame that takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing here, unlike AdMob, which requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
