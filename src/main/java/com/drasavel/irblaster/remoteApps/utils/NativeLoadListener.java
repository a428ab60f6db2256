/*
 * Receives failures of native loads started by requestNativeAds. The shared
 * AdManager.failedAttempts decides the step: at 0 it becomes 1 and requestNativeAds runs again
 * with a new listener of this class, and at 1 it goes back to 0 and a load on nativeAdId2 starts.
 * If nativeAdId2 is null or blank, the caller's onNativeAdFailed is called instead. A success on
 * the fallback id goes through ads.NativeAdCallbackAdapter to the same caller's listener.
 */
package com.drasavel.irblaster.remoteApps.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.microsoft.appcenter.analytics.Analytics;

/**
 * Failure listener for native loads. It first retries the primary id, then tries nativeAdId2.
 */
public final class NativeLoadListener extends AdListener {
    public final Activity activity;
    public final AdManager.AdController.NativeAdsListener listener;

    public NativeLoadListener(Activity activity, AdManager.AdController.NativeAdsListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
            super.onAdFailedToLoad(loadAdError);
            Analytics.trackEvent(kotlin.jvm.internal.Intrinsics.stringPlus(ads.AdState.logTag, " - Native - Failed"));
            AdManager.AdController adController = AdManager.instance;
            // The counter is shared with interstitial retries, so an interstitial failure in
            // between can change which step runs here.
            int attempts = AdManager.failedAttempts;
            if (attempts == 1) {
                AdManager.failedAttempts = 0;

                Activity activity = this.activity;
                AdManager.AdController.NativeAdsListener listener = this.listener;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
                // The shared listener field points at this caller again before the fallback
                // starts.
                AdManager.nativeAdsListener = listener;
                model.AppConfig appConfig = AdManager.adConfig;
                boolean hasAdId = false;
                if (appConfig != null) {
                    String nativeAdId2 = appConfig.nativeAdId2;
                    if (nativeAdId2 != null && !kotlin.text.StringsKt.isBlank(nativeAdId2)) {
                        hasAdId = true;
                    }
                    if (hasAdId) {
                        String nativeAdId22 = appConfig.nativeAdId2;
                        if (nativeAdId22 != null && nativeAdId22.length() > 0) {
                            // The fallback attaches a NativeAdListener rather than a
                            // NativeLoadListener, so this retry chain is not restarted by it.
                            new AdLoader.Builder(activity, appConfig.nativeAdId2)
                                    .forNativeAd(new ads.NativeAdCallbackAdapter(listener, 2))
                                    .withAdListener(new NativeAdListener())
                                    .build()
                                    .loadAd(new AdRequest.Builder().build());
                            // Tracked with altLogTag, which keeps fallback requests apart from
                            // primary ones.
                            Analytics.trackEvent(kotlin.jvm.internal.Intrinsics.stringPlus(ads.AdState.altLogTag, " - Native - Request"));
                            return;
                        }
                    }
                }
                // No config or no usable nativeAdId2: the caller is told the load failed, and any
                // exception it throws is discarded.
                if (listener != null) {
                    try {
                        listener.onNativeAdFailed();
                    } catch (Throwable exception) {
                        kotlin.ResultKt.createFailure(exception);
                    }
                }
            } else {
                AdManager.failedAttempts = attempts + 1;
                // If a nativeAd is cached by then, requestNativeAds returns it instead of loading
                // again.
                adController.requestNativeAds(activity,listener);
            }

    }
}
