package com.drasavel.irblaster.remoteApps.utils;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.microsoft.appcenter.analytics.Analytics;

import app.ui.dialogs.AdsLoadingDialogs;

/**
 * Load callback for loadInterstitialAd$default. The loaded ad is cached in ads.AdState; unless
 * loadOnly, it is shown at once and the listener runs when it closes. Otherwise, and on failure,
 * the listener runs right away.
 */
public class AdLoadCallback extends InterstitialAdLoadCallback {
    public final boolean loadOnly;
    public final Activity activity;
    public final AdManager.AdController.AdCompletionListener listener;

    public AdLoadCallback(boolean loadOnly, Activity activity, AdManager.AdController.AdCompletionListener listener) {
        this.loadOnly = loadOnly;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        ads.AdState.interstitialAd = interstitialAd;
        Analytics.trackEvent(ads.AdState.logTag + " - Interstitial -  - Loaded");
        if (loadOnly) {
            complete();
            return;
        }
        // Same path as AdManager.showInterstitialAd: the close callback calls the listener.
        interstitialAd.setFullScreenContentCallback(new InterstitialCloseCallback(activity, listener));
        new AdsLoadingDialogs(activity).showLoadingAd(activity, new DialogShowInterstitial(activity));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Analytics.trackEvent(ads.AdState.logTag + " - Interstitial -  - Failed");
        complete();
    }

    private void complete() {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
