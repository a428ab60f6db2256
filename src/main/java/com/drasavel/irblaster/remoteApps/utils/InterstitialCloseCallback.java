/*
 * Full-screen callback attached to the cached interstitial on the showLoadingAd path. Whether the
 * ad is dismissed or fails to show, it resets isShowingInterstitial, tracks the event, starts a
 * preload for the next show and then completes the caller's listener, so the caller waits until
 * the ad is gone.
 */
package com.drasavel.irblaster.remoteApps.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.microsoft.appcenter.analytics.Analytics;

public final class InterstitialCloseCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final AdManager.AdController.AdCompletionListener listener;

    public InterstitialCloseCallback(Activity activity, AdManager.AdController.AdCompletionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
            // The dismissed ad cannot be shown again, so the cache is emptied before the preload.
            ads.AdState.interstitialAd = null;
            AdManager.AdController adController = AdManager.instance;
            AdManager.isShowingInterstitial = false;
            Analytics.trackEvent(kotlin.jvm.internal.Intrinsics.stringPlus(ads.AdState.logTag, " - Interstitial -  - Dismiss"));
            // Starts a preload, so the next showInterstitialAd call is more likely to find a
            // cached ad.
            adController.requestInterstitial(this.activity);
            if (this.listener != null) {
                // A listener exception is caught and its wrapped failure discarded, so it does not
                // escape into the ads callback.
                try {
                    this.listener.onComplete();
                } catch (Throwable exception) {
                    kotlin.ResultKt.createFailure(exception);
                }
            }

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adError, "adError");
            super.onAdFailedToShowFullScreenContent(adError);
            // The cache is not cleared here: requestInterstitial clears it only when no id is set,
            // and otherwise InterstitialLoadCallback replaces it on success or sets it to null on
            // failure.
            AdManager.instance.requestInterstitial(this.activity);
            AdManager.isShowingInterstitial = false;
            Analytics.trackEvent(kotlin.jvm.internal.Intrinsics.stringPlus(ads.AdState.logTag, " - Interstitial -  - Failed To Show"));
            if (this.listener != null) {
                try {
                    this.listener.onComplete();
                } catch (Throwable exception) {
                    kotlin.ResultKt.createFailure(exception);
                }
            }
    }
}
