/*
 * Requests one native ad for an AppleTVRemoteThree screen when run. The anonymous listener reads
 * templateView and shimmerLayout from that screen, so those fields must already hold the inflated
 * views.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.view.View;

import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.drasavel.irblaster.remoteApps.utils.AdManager;
import com.drasavel.irblaster.remoteApps.utils.AdManager.AdController.NativeAdsListener;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.NativeTemplateStyles;

public class AppleTVRemoteThreeAdLoader implements Runnable {

    public final AppleTVRemoteThree remoteThree;

    public AppleTVRemoteThreeAdLoader(AppleTVRemoteThree remoteThree) {
        this.remoteThree = remoteThree;
    }

    @Override
    public void run() {

        AdManager.instance.requestNativeAds(remoteThree, new NativeAdsListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The template is made visible and the shimmer removed first; styles and the ad
                // are then set on the template.
                remoteThree.templateView.setVisibility(View.VISIBLE);
                remoteThree.shimmerLayout.setVisibility(View.GONE);

                NativeTemplateStyles styles = new NativeTemplateStyles();

                TemplateView template =  remoteThree.templateView;
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }

            @Override
            public void onNativeAdFailed() {
                // On failure both views become GONE, so the layout collapses the ad area instead
                // of leaving an empty slot.
                remoteThree.templateView.setVisibility(View.GONE);
                remoteThree.shimmerLayout.setVisibility(View.GONE);
            }
        });


    }
}
