/*
 * The loading-dialog listener on the showLoadingAd path: once the dialog reports it is ready, the
 * cached interstitial is shown on the stored activity.
 */
package com.drasavel.irblaster.remoteApps.utils;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ui.dialogs.AdsLoadingDialogs;

public final class DialogShowInterstitial implements AdsLoadingDialogs.AdsLoadedListener {
    public final Activity activity;

    public DialogShowInterstitial(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Dialog dialog) {
        InterstitialAd interstitialAd = ads.AdState.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(this.activity);
        }
        // Set even when no ad was cached; InterstitialCloseCallback clears it.
        AdManager.isShowingInterstitial = true;
    }
}
