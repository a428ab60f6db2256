/*
 * Fetches a native ad for DashBoardActivity when run. The activity's public templateView and
 * shimmerLayout are read inside the listener callbacks, not when the loader is built. The
 * callbacks therefore use whatever views those fields hold when the ad request finishes.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.view.View;

import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.drasavel.irblaster.remoteApps.utils.AdManager;
import com.drasavel.irblaster.remoteApps.utils.AdManager.AdController.NativeAdsListener;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.NativeTemplateStyles;

public class DashBoardAdLoader implements Runnable {

    public final DashBoardActivity dashBoardActivity;

    public DashBoardAdLoader(DashBoardActivity dashBoardActivity) {
        this.dashBoardActivity = dashBoardActivity;
    }

    @Override
    public void run() {

        AdManager.instance.requestNativeAds(dashBoardActivity, new NativeAdsListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Visibility is switched before the ad is bound, so the template is already on
                // screen when setNativeAd fills it.
                dashBoardActivity.templateView.setVisibility(View.VISIBLE);
                dashBoardActivity.shimmerLayout.setVisibility(View.GONE);

                NativeTemplateStyles styles = new NativeTemplateStyles();

                TemplateView template =  dashBoardActivity.templateView;
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }

            @Override
            public void onNativeAdFailed() {
                // Failure leaves nothing on screen: template and shimmer both become GONE.
                dashBoardActivity.templateView.setVisibility(View.GONE);
                dashBoardActivity.shimmerLayout.setVisibility(View.GONE);
            }
        });


    }
}
