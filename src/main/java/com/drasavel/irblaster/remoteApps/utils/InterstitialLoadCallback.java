/*
 * Receives the result of each load started by requestInterstitial. A success fills the shared
 * interstitial cache; a failure empties it, resets isShowingInterstitial and walks a two-step
 * retry driven by AdManager.failedAttempts.
 */
package com.drasavel.irblaster.remoteApps.utils;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.microsoft.appcenter.analytics.Analytics;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;

    public InterstitialLoadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
            super.onAdLoaded(interstitialAd);
            // Stored for showInterstitialAd to find; this callback does not show it.
            ads.AdState.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
            super.onAdFailedToLoad(loadAdError);
            Analytics.trackEvent(kotlin.jvm.internal.Intrinsics.stringPlus(ads.AdState.logTag, " - Interstitial -  - Failed"));
            // Reset so that a failed load does not keep the app-open ad blocked.
            AdManager.isShowingInterstitial = false;
            ads.AdState.interstitialAd = null;
            // Retry steps: when the shared counter is 0, it becomes 1 and the same load id is
            // retried. The next failure resets it to 0 and falls back to
            // loadInterstitialAd$default, which uses interstitialAdId2 and passes no listener.
            int attempts = AdManager.failedAttempts;
            if (attempts == 1) {
                AdManager.failedAttempts = 0;
                // The mask 4 sets loadOnly to false in loadInterstitialAd$default, whatever value
                // is passed.
                AdManager.AdController.loadInterstitialAd$default
                        (
                                AdManager.instance,
                                activity,
                                null,
                                false,
                                4
                        );
            } else {
                // requestInterstitial attaches a new instance of this callback, so its failure
                // comes back here with the counter at 1. NativeLoadListener changes the same
                // counter, so a native failure in between can shift this step.
                AdManager.failedAttempts = attempts + 1;
                AdManager.AdController adController = AdManager.instance;
                adController.requestInterstitial(activity);
            }

    }

}
