package ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Shared ad state: the cached interstitial, the show counter and the analytics tags. */
public final class AdState {
    public static final AdState instance = new AdState();
    public static InterstitialAd interstitialAd = null;
    public static int showCount = 0;
    /** Prefix of analytics events for the primary ad ids. */
    public static String logTag = "APPLE IR REMOTE";
    /** Prefix of analytics events for the second (fallback) ad ids. */
    public static String altLogTag = "APPLE IR REMOTE 2";

    private AdState() {
    }
}
