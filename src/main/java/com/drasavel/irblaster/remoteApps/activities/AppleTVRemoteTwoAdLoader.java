/*
 * Loads a native ad into an AplleTVRemoteTwo screen when run. The request goes through
 * AdManager.instance with the screen as its context. The listener's two outcomes decide whether
 * the screen's templateView ends up VISIBLE with the ad or GONE.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.view.View;

import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.drasavel.irblaster.remoteApps.utils.AdManager;
import com.drasavel.irblaster.remoteApps.utils.AdManager.AdController.NativeAdsListener;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.NativeTemplateStyles;

public class AppleTVRemoteTwoAdLoader implements Runnable {

    public final AplleTVRemoteTwo remoteTwo;

    public AppleTVRemoteTwoAdLoader(AplleTVRemoteTwo remoteTwo) {
        this.remoteTwo = remoteTwo;
    }

    @Override
    public void run() {

        AdManager.instance.requestNativeAds(remoteTwo, new NativeAdsListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                remoteTwo.templateView.setVisibility(View.VISIBLE);
                remoteTwo.shimmerLayout.setVisibility(View.GONE);

                NativeTemplateStyles styles = new NativeTemplateStyles();

                TemplateView template = remoteTwo.templateView;
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }

            @Override
            public void onNativeAdFailed() {
                // Both outcomes hide shimmerLayout, so the placeholder never stays once the
                // listener has answered.
                remoteTwo.templateView.setVisibility(View.GONE);
                remoteTwo.shimmerLayout.setVisibility(View.GONE);
            }
        });


    }
}
