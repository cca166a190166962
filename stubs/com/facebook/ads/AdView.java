// Stand-in for the Facebook Audience Network SDK (not served by the registry): ads never load, so the banner is an empty frame that takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing here, unlike the SDK, which requests an ad.
     */
    public void loadAd() {
    }
}
