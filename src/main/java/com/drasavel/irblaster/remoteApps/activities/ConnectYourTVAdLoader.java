/*
 * Runnable that puts a native ad into a ConnectyourTVActivity. run passes the activity to
 * AdManager.requestNativeAds, and the listener then sets the activity's templateView and
 * shimmerLayout. A loaded ad means the template is shown with the ad; a failure means both views
 * are hidden.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.view.View;

import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.drasavel.irblaster.remoteApps.utils.AdManager;
import com.drasavel.irblaster.remoteApps.utils.AdManager.AdController.NativeAdsListener;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.NativeTemplateStyles;

public class ConnectYourTVAdLoader implements Runnable {

    public final ConnectyourTVActivity connectActivity;

    public ConnectYourTVAdLoader(ConnectyourTVActivity connectActivity) {
        this.connectActivity = connectActivity;
    }

    @Override
    public void run() {

        // The listener captures connectActivity, so the activity stays reachable for as long as
        // AdManager keeps the listener.
        AdManager.instance.requestNativeAds(connectActivity, new NativeAdsListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                connectActivity.templateView.setVisibility(View.VISIBLE);
                connectActivity.shimmerLayout.setVisibility(View.GONE);

                NativeTemplateStyles styles = new NativeTemplateStyles();

                TemplateView template =  connectActivity.templateView;
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }

            @Override
            public void onNativeAdFailed() {
                // Failure hides the template as well as the shimmer, leaving no ad space on
                // screen.
                connectActivity.templateView.setVisibility(View.GONE);
                connectActivity.shimmerLayout.setVisibility(View.GONE);
            }
        });


    }
}
