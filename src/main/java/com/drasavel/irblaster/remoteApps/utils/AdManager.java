/*
 * Keeps the shared ad state and one AdController that requests interstitial and native ads with
 * ids from the remote AppConfig. requestInterstitial preloads an interstitial into
 * ads.AdState.interstitialAd. showInterstitialAd either shows that cached ad behind a loading
 * dialog or starts a load and finishes the caller's listener later; on its counted path it shows
 * an ad only once every sixth call. The callback classes in this package write back into these
 * static fields, so all callers share this state. failedAttempts is a single counter used by both
 * interstitial and native retries.
 */
package com.drasavel.irblaster.remoteApps.utils;

import android.app.Activity;
import android.util.Log;

import com.drasavel.irblaster.remoteApps.app.MyApplication;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.microsoft.appcenter.analytics.Analytics;

import app.ui.dialogs.AdsLoadingDialogs;

/** Loads and shows interstitial and native ads. */
public final class AdManager {

    /**
     * The controller the callback classes call back into; its constructor ignores its argument.
     */
    public static final AdController instance = new AdController(null);
    /**
     * Read once, when the class is first loaded; it can be null if the remote config is not ready
     * yet. Only showInterstitialAd reads it again when it is null.
     */
    public static model.AppConfig adConfig = MyApplication.getRemoteConfig();
    /**
     * Set true by the dialog listeners once show is called, and set false by the close and load
     * callbacks. AppOpenManager checks it so that no app-open ad covers an interstitial.
     */
    public static boolean isShowingInterstitial = false;
    /**
     * Shared retry step, either 0 or 1. Interstitial and native load failures both read and reset
     * it, so a failure of one kind can change the retry step of the other.
     */
    public static int failedAttempts = 0;
    /**
     * Replaced by each requestNativeAds call and by the nativeAdId2 fallback in
     * NativeLoadListener.
     */
    public static AdController.NativeAdsListener nativeAdsListener =null;
    /**
     * When non-null, requestNativeAds hands this ad to the listener and starts no new load.
     */
    public static NativeAd nativeAd = null;

    public static final class AdController {

        public AdController(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Preloads an interstitial with interstitialAdId. The result lands in
         * ads.AdState.interstitialAd through InterstitialLoadCallback. With no config or a blank
         * id, any cached interstitial is dropped instead.
         */
        public final void requestInterstitial(Activity activity) {
            boolean booleanValue;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
            model.AppConfig appConfig = adConfig;
            boolean clearAd = true;
            if (appConfig == null) {

                ads.AdState.interstitialAd = null;
            } else {
                String charSequence = appConfig.interstitialAdId;
                // Both this blank check and the later length check must pass; for example "  "
                // fails here, so clearAd stays true and any cached ad is dropped.
                if (charSequence != null && !kotlin.text.StringsKt.isBlank(charSequence)) {
                    booleanValue = true;
                } else {
                    booleanValue = false;
                }
                if (booleanValue) {
                    CharSequence charSequence2 = appConfig.interstitialAdId;
                    Boolean valueOf = charSequence2 == null ? null : Boolean.valueOf(charSequence2.length() > 0);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(valueOf);
                    if (valueOf.booleanValue()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        String adUnitId = appConfig.interstitialAdId;
                        if (adUnitId != null) {
                            // The load is asynchronous, and InterstitialLoadCallback stores the
                            // result later. On failure that callback can call this method again.
                            InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialLoadCallback(activity));
                        }
                        // The event is tracked when a load is requested, not when it succeeds.
                        Analytics.trackEvent(kotlin.jvm.internal.Intrinsics.stringPlus(ads.AdState.logTag, " - Interstitial -  - Request"));
                        clearAd = false;
                    }
                }
                if (clearAd) {

                    ads.AdState.interstitialAd = null;
                }
            }
        }

        // Default-argument form: bit 4 of the mask means loadOnly was left out and is false.
        public static void loadInterstitialAd$default(AdController controller, Activity activity, AdCompletionListener listener, boolean loadOnly, int mask) {
            if ((mask & 4) != 0) {
                loadOnly = false;
            }
            boolean booleanValue;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
            model.AppConfig appConfig = adConfig;
            // With no config, the listener completes at once so the caller is not left waiting.
            if (appConfig == null) {

                ads.AdState.interstitialAd = null;
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                String charSequence = appConfig.interstitialAdId2;
                if (charSequence != null && !kotlin.text.StringsKt.isBlank(charSequence)) {
                    booleanValue = true;
                } else {
                    booleanValue = false;
                }
                if (booleanValue) {
                    CharSequence charSequence2 = appConfig.interstitialAdId2;
                    Boolean valueOf = charSequence2 == null ? null : Boolean.valueOf(charSequence2.length() > 0);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(valueOf);
                    if (valueOf.booleanValue()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        String adUnitId = appConfig.interstitialAdId2;
                        if (adUnitId != null) {
                            // Uses interstitialAdId2, not the interstitialAdId that
                            // requestInterstitial uses. The loadOnly flag and the listener are
                            // handed to the callback.
                            InterstitialAd.load(activity, adUnitId, adRequest, new AdLoadCallback(loadOnly,activity,listener));
                        }
                        // Returns before the fallthrough below, so this method does not call the
                        // listener when a load was started.
                        return;
                    }
                }

                // Reached when interstitialAdId2 is null or blank: the cache is cleared and the
                // listener completes right away.
                ads.AdState.interstitialAd = null;
                if (listener != null) {
                    listener.onComplete();
                }

            }
        }

        /**
         * With showLoadingAd true, a cached ad is shown and the listener completes from the close
         * callback; with no cached ad, a load whose callback holds the listener is started. With
         * showLoadingAd false, calls are counted: counts 0 to 4 each increment showCount and
         * complete the listener at once, and the call that sees 5 resets it to 0 and shows a
         * cached ad if there is one.
         */
        public final void showInterstitialAd(Activity activity, boolean showLoadingAd, AdCompletionListener adCompletionListener) {
            InterstitialAd interstitialAd;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
            if (showLoadingAd) {
                Boolean bool = ads.AdState.interstitialAd != null;
                if (bool.booleanValue()) {
                    // The dialog's listener calls show. The close callback attached just after it
                    // is what completes the listener, so nothing here calls onComplete.
                    new AdsLoadingDialogs(activity).showLoadingAd(activity, new DialogShowInterstitial(activity));
                    interstitialAd = ads.AdState.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.setFullScreenContentCallback(new InterstitialCloseCallback(activity, adCompletionListener));
                    }
                    return;
                } else {
                    // This starts a preload through InterstitialLoadCallback, and the code below
                    // starts a second load on the same id whose callback carries the listener, so
                    // two requests can be in flight at once.
                    requestInterstitial(activity);

                    // This is the only path that reads the remote config again when the static
                    // copy is null; the value it reads is kept for later calls.
                    if (adConfig == null) {
                        adConfig = MyApplication.getRemoteConfig();
                    }
                    model.AppConfig appConfig = adConfig;
                    boolean loadRequested = false;
                    if (appConfig != null) {
                        String interstitialLoadId = appConfig.interstitialAdId;
                        if (interstitialLoadId != null && !kotlin.text.StringsKt.isBlank(interstitialLoadId)) {
                            CharSequence charSequence = appConfig.interstitialAdId;
                            boolean value = false;
                            if (charSequence != null) {
                                value = charSequence.length() > 0;
                            }
                            if (value) {
                                //LoadOnly Interstitial
                                AdRequest adRequest = new AdRequest.Builder().build();
                                String adUnitId = appConfig.interstitialAdId;
                                if (adUnitId != null) {
                                    InterstitialAd.load(activity, adUnitId, adRequest,new InterstitialLoadWithListener(activity,adCompletionListener));
                                    loadRequested = true;
                                }
                            }
                        }
                    }

                    // With no usable interstitialAdId, the listener completes immediately so the
                    // caller goes on.
                    if (!loadRequested) {
                        ads.AdState.interstitialAd = null;
                        adCompletionListener.onComplete();
                    }
                    return;
                }
            } else {
                int count = ads.AdState.showCount;
                // For example, after five skipped calls showCount is 5, so the sixth call resets
                // it and tries to show.
                if (count == 5) {
                    ads.AdState.showCount = 0;
                    Boolean bool = ads.AdState.interstitialAd != null;
                    if (bool.booleanValue()) {
                        new AdsLoadingDialogs(activity).showLoadingAd(activity, new DialogShowInterstitialAfterCount(activity));
                        interstitialAd = ads.AdState.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new InterstitialCloseCallbackAfterCount(activity, adCompletionListener));
                        }
                        return;
                    } else {
                        // The sixth call found no cached ad: the counter is already back at 0, a
                        // preload starts, and control falls through to the completion call below.
                        requestInterstitial(activity);
                    }
                } else {

                    Log.e("CustomClass", kotlin.jvm.internal.Intrinsics.stringPlus("showInterstitial: ", Integer.valueOf(count)));
                    ++ads.AdState.showCount;
                    Log.e("CustomClass", kotlin.jvm.internal.Intrinsics.stringPlus("showInterstitial after...: ", Integer.valueOf(ads.AdState.showCount)));
                }
            }
            // Reached on the counted path whenever no ad was shown. A listener exception is caught
            // and its wrapped failure is discarded, so it does not reach the caller.
            try {
                adCompletionListener.onComplete();
            } catch (Throwable exception) {
                kotlin.ResultKt.createFailure(exception);
            }
        }


        /**
         * Stores the listener in the shared field and returns a cached nativeAd if there is one.
         * Otherwise it builds an AdLoader on nativeAdId, with success going through
         * ads.NativeAdCallbackAdapter and failure through NativeLoadListener, which retries. With
         * no config or a blank id, onNativeAdFailed is called at once.
         */
        public final void requestNativeAds(Activity activity, NativeAdsListener onNativeAdsListener) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onNativeAdsListener,"onNativeAdsListener");
            AdManager.nativeAdsListener = onNativeAdsListener;
            model.AppConfig appConfig = adConfig;
            boolean hasAdId = false;
            if (appConfig != null) {
                String nativeAdId = appConfig.nativeAdId;
                if (nativeAdId != null && !kotlin.text.StringsKt.isBlank(nativeAdId)) {
                    hasAdId = true;
                }
                if (hasAdId) {
                    String nativeAdId2 = appConfig.nativeAdId;
                    if (nativeAdId2 != null && nativeAdId2.length() > 0) {
                        if (nativeAd != null){
                            onNativeAdsListener.onNativeAdLoaded(nativeAd);
                        }else {
                            new AdLoader.Builder(activity, appConfig.nativeAdId)
                                    .forNativeAd(new ads.NativeAdCallbackAdapter(onNativeAdsListener, 0))
                                    .withAdListener(new NativeLoadListener(activity,onNativeAdsListener))
                                    .build()
                                    .loadAd(new AdRequest.Builder().build());
                        }
                        // Tracked both when the cached ad is returned and when a new load starts.
                        Analytics.trackEvent(kotlin.jvm.internal.Intrinsics.stringPlus(ads.AdState.logTag, " - Native - Request"));
                        return;
                    }
                }
            }
            try {
                onNativeAdsListener.onNativeAdFailed();
            } catch (Throwable exception) {
                kotlin.ResultKt.createFailure(exception);
            }
        }

        /**
         * Called once the interstitial flow is over, whether or not an ad was shown.
         */
        public interface AdCompletionListener {
            void onComplete();
        }

        /**
         * onNativeAdFailed is also called directly when no usable id is configured.
         */
        public interface NativeAdsListener {
            void onNativeAdLoaded(NativeAd nativeAd);
            void onNativeAdFailed();
        }
    }
}
