package ads;

public class AdConfig {
    // Facebook Audience Network placements
    public static final String BANNER_ID = "YOUR_PLACEMENT_ID";
    public static final String INTERSTITIAL_ID = "YOUR_PLACEMENT_ID";
}
