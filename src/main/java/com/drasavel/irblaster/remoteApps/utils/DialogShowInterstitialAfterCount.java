/*
 * The loading-dialog listener for the counted path of showInterstitialAd. It shows the cached
 * interstitial once the dialog is ready, and InterstitialCloseCallbackAfterCount later resets the
 * flag.
 */
package com.drasavel.irblaster.remoteApps.utils;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ui.dialogs.AdsLoadingDialogs;

public final class DialogShowInterstitialAfterCount implements AdsLoadingDialogs.AdsLoadedListener {
    public final Activity activity;

    public DialogShowInterstitialAfterCount(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Dialog dialog) {
        InterstitialAd interstitialAd = ads.AdState.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(this.activity);
        }
        AdManager.isShowingInterstitial = true;
    }
}
