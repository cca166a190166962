// Stand-in for the Facebook Audience Network SDK (not served by the registry): ads never load.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();

    private AdSize() {
    }
}
