/*
 * Fills the native ad slot of an AppleTVRemoteOne screen when run. run asks AdManager for a native
 * ad on behalf of that screen and passes a listener that updates the screen's public templateView
 * and shimmerLayout fields. Both fields must hold their views before run is called.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.view.View;

import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.drasavel.irblaster.remoteApps.utils.AdManager;
import com.drasavel.irblaster.remoteApps.utils.AdManager.AdController.NativeAdsListener;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.NativeTemplateStyles;

public class AppleTVRemoteOneAdLoader implements Runnable {

    public final AppleTVRemoteOne remoteOne;

    public AppleTVRemoteOneAdLoader(AppleTVRemoteOne remoteOne) {
        this.remoteOne = remoteOne;
    }

    @Override
    public void run() {

        AdManager.instance.requestNativeAds(remoteOne, new NativeAdsListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // On success the shimmer placeholder is removed and the template shown. The ad is
                // then bound with a new default NativeTemplateStyles, created on every load.
                remoteOne.templateView.setVisibility(View.VISIBLE);
                remoteOne.shimmerLayout.setVisibility(View.GONE);

                NativeTemplateStyles styles = new NativeTemplateStyles();

                TemplateView template = remoteOne.templateView;
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }

            @Override
            public void onNativeAdFailed() {
                remoteOne.templateView.setVisibility(View.GONE);
                remoteOne.shimmerLayout.setVisibility(View.GONE);
            }
        });


    }
}
