package ads;

import com.drasavel.irblaster.remoteApps.utils.AdManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.microsoft.appcenter.analytics.Analytics;

/** Caches a loaded native ad in AdManager.nativeAd and hands it to the waiting listener. */
public final class NativeAdCallbackAdapter implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager.AdController.NativeAdsListener listener;
    /** 0 for the primary native id, 2 for the alternate one. */
    public final int kind;

    public NativeAdCallbackAdapter(AdManager.AdController.NativeAdsListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager.nativeAd = nativeAd;
        Analytics.trackEvent((kind == 2 ? AdState.altLogTag : AdState.logTag) + " - Native - Loaded");
        if (listener != null) {
            listener.onNativeAdLoaded(nativeAd);
        }
    }
}
