// Stand-in for the AdMob SDK (not served by the registry): ads never load.
package com.google.android.gms.ads;

public class AdSize {

    public AdSize(int width, int height) {
    }
}
