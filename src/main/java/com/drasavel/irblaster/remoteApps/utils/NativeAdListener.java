package com.drasavel.irblaster.remoteApps.utils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.microsoft.appcenter.analytics.Analytics;

/** Failure listener of the alternate native load: no more retries, the current listener is told. */
public final class NativeAdListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Analytics.trackEvent(ads.AdState.altLogTag + " - Native - Failed");
        if (AdManager.nativeAdsListener != null) {
            AdManager.nativeAdsListener.onNativeAdFailed();
        }
    }
}
