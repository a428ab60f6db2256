/*
 * Runnable that SwipeableControllerActivity posts 1500 ms after each resume to fill its ad slot.
 * run requests a native ad through AdManager. The listener either reveals adTemplateView with the
 * ad and default NativeTemplateStyles or hides it, and it hides shimmerLayout in both cases.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.view.View;

import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.drasavel.irblaster.remoteApps.utils.AdManager;
import com.drasavel.irblaster.remoteApps.utils.AdManager.AdController.NativeAdsListener;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.NativeTemplateStyles;

public class SwipeableControllerAdLoader implements Runnable {

    public final SwipeableControllerActivity swipeableActivity;

    public SwipeableControllerAdLoader(SwipeableControllerActivity swipeableActivity) {
        this.swipeableActivity = swipeableActivity;
    }

    @Override
    public void run() {

        // The activity is both the context for the request and the source of the views the
        // listener updates.
        AdManager.instance.requestNativeAds(swipeableActivity, new NativeAdsListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                swipeableActivity.adTemplateView.setVisibility(View.VISIBLE);
                swipeableActivity.shimmerLayout.setVisibility(View.GONE);

                NativeTemplateStyles styles = new NativeTemplateStyles();

                TemplateView template =  swipeableActivity.adTemplateView;
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }

            @Override
            public void onNativeAdFailed() {
                // Failure sets GONE rather than INVISIBLE, so the space that onResume kept for the
                // ad is released.
                swipeableActivity.adTemplateView.setVisibility(View.GONE);
                swipeableActivity.shimmerLayout.setVisibility(View.GONE);
            }
        });


    }
}
