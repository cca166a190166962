/*
 * Adds a banner ad view to a caller's layout and asks it to load an ad. The two-argument form uses
 * a 320 by 50 size, and every banner uses the single ad unit id below.
 */
package ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBanner {

    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    public static void show(Activity activity, LinearLayout layout) {
        show(activity, layout, new AdSize(320, 50));
    }

    public static void show(Activity activity, LinearLayout layout, AdSize adSize) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AD_UNIT_ID);
        // The view is attached to the layout before the load request, so a loaded ad has a place
        // to show.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
