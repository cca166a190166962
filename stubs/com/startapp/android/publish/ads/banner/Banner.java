// Stand-in for the StartApp SDK (not served by the registry): ads never load, so the banner is an empty frame that takes no room.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }
}
