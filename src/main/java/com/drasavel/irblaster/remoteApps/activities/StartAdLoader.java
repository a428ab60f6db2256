/*
 * Runnable that StartActivity posts to its adHandler 1500 ms after each resume. run requests a
 * native ad from AdManager. The listener either shows StartActivity's adTemplateView with the ad
 * or hides it, and hides the shimmer placeholder in both cases.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.view.View;

import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.drasavel.irblaster.remoteApps.utils.AdManager;
import com.drasavel.irblaster.remoteApps.utils.AdManager.AdController.NativeAdsListener;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.NativeTemplateStyles;

public class StartAdLoader implements Runnable {

    public final StartActivity startActivity;

    public StartAdLoader(StartActivity startActivity) {
        this.startActivity = startActivity;
    }

    @Override
    public void run() {

        AdManager.instance.requestNativeAds(startActivity, new NativeAdsListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // adTemplateView has been INVISIBLE since onResume. Switching it to VISIBLE here
                // reveals the reserved space, which setNativeAd below then fills.
                startActivity.adTemplateView.setVisibility(View.VISIBLE);
                startActivity.shimmerLayout.setVisibility(View.GONE);

                NativeTemplateStyles styles = new NativeTemplateStyles();

                TemplateView template =  startActivity.adTemplateView;
                template.setStyles(styles);
                template.setNativeAd(nativeAd);

            }

            @Override
            public void onNativeAdFailed() {
                startActivity.adTemplateView.setVisibility(View.GONE);
                startActivity.shimmerLayout.setVisibility(View.GONE);
            }
        });


    }
}
