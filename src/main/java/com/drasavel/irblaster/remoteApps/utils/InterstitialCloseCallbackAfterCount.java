/*
 * Full-screen callback for an interstitial shown on the counted path of showInterstitialAd. It
 * does the same clean-up as InterstitialCloseCallback: resets the flag, tracks the event, preloads
 * the next ad and then completes the listener, which that path did not call itself.
 */
package com.drasavel.irblaster.remoteApps.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.microsoft.appcenter.analytics.Analytics;

public final class InterstitialCloseCallbackAfterCount extends FullScreenContentCallback {
    public final Activity activity;
    public final AdManager.AdController.AdCompletionListener listener;

    public InterstitialCloseCallbackAfterCount(Activity activity, AdManager.AdController.AdCompletionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
            // Emptied first, so the preload below starts from an empty cache.
            ads.AdState.interstitialAd = null;
            AdManager.AdController adController = AdManager.instance;
            AdManager.isShowingInterstitial = false;
            Analytics.trackEvent(kotlin.jvm.internal.Intrinsics.stringPlus(ads.AdState.logTag, " - Interstitial -  - Dismiss"));
            // The load result arrives later in InterstitialLoadCallback, and the listener below
            // does not wait for it.
            adController.requestInterstitial(this.activity);
                    if (this.listener != null) {
                        try {
                            this.listener.onComplete();
                        } catch (Throwable exception) {
                            kotlin.ResultKt.createFailure(exception);
                        }
                    }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On failure the event is tracked before the flag is reset, and the failed ad stays cached
        // until the new load result or requestInterstitial replaces or clears it.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adError, "adError");
        super.onAdFailedToShowFullScreenContent(adError);
        Analytics.trackEvent(kotlin.jvm.internal.Intrinsics.stringPlus(ads.AdState.logTag, " - Interstitial -  - Failed To Show"));
        AdManager.AdController adController = AdManager.instance;
        AdManager.isShowingInterstitial = false;
        adController.requestInterstitial(this.activity);
                // The listener completes even though no ad was shown; its exceptions are caught
                // and discarded.
                if (this.listener != null) {
                    try {
                        this.listener.onComplete();
                    } catch (Throwable exception) {
                        kotlin.ResultKt.createFailure(exception);
                    }
                }

    }
}
