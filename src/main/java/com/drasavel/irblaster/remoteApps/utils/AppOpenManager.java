/*
 * Shows an app-open ad each time the process comes to the foreground. The constructor registers
 * for activity callbacks, which keep currentActivity up to date, and for process lifecycle events,
 * which call onStart. onStart shows the cached ad through a loading dialog unless the current
 * activity is skipped or an interstitial is up, then calls loadAd, which does nothing while an ad
 * is still cached. After the ad is dismissed or fails to show, it is dropped and a new load
 * starts.
 */
package com.drasavel.irblaster.remoteApps.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.drasavel.irblaster.remoteApps.app.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ui.dialogs.AdsLoadingDialogs;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Static, so it is shared by all instances. It is true from the moment the ad is shown until
     * it is dismissed or fails, and while it is true showAdIfAvailable does not show another ad.
     */
    public static boolean isShowingAd = false;
    public final MyApplication application;
    public Activity currentActivity;
    /**
     * Non-null means an ad was loaded and has not been shown yet.
     */
    public com.google.android.gms.ads.appopen.AppOpenAd appOpenAd = null;
    public com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Read once in the constructor and never read again here, so a config that arrives later is
     * not used.
     */
    public model.AppConfig adConfig = null;
    /**
     * Kept so that both the dismiss and the failure callbacks can close the dialog.
     */
    public Dialog loadingDialog = null;

    /**
     * Needs a MyApplication, whose remote config supplies the ad id.
     */
    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.adConfig = MyApplication.getRemoteConfig();

    }


    public void loadAd() {
        boolean booleanValue;
        // Returns early while an ad is cached, so repeated onStart calls do not reload it.
        if (appOpenAd != null) {
            booleanValue = true;
        } else {
            booleanValue = false;
        }
        if (booleanValue) {
            return;
        }
        loadCallback =
                new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(
                            com.google.android.gms.ads.appopen.AppOpenAd appOpenAdCallback) {
                        super.onAdLoaded(appOpenAd);
                        // Only stores the ad; the next onStart shows it.
                        appOpenAd = appOpenAdCallback;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // appOpenAd stays null, so the next loadAd call retries.
                        isShowingAd = false;

                    }
                };
        AdRequest request = new AdRequest.Builder().build();

        String idCheck = "";
        if (this.adConfig != null) {
            idCheck = this.adConfig.appOpenAdId;
            // The id is rejected when it is null, empty, or the text "null" in any case, such as
            // "NULL"; a blank id like "  " still passes.
            if (idCheck != null && !idCheck.equalsIgnoreCase("null") && !idCheck.isEmpty()) {

                // Loaded with the application as context and in portrait orientation.
                com.google.android.gms.ads.appopen.AppOpenAd.load(application, adConfig.appOpenAdId, request, com.google.android.gms.ads.appopen.AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }
        }
    }

    public void showAdIfAvailable() {
        // When an ad is already showing or none is cached, the else branch only starts a load.
        if (!isShowingAd && appOpenAd !=null) {
          FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
              @Override
              public void onAdDismissedFullScreenContent() {
                  try {
                      if (loadingDialog != null) {
                          loadingDialog.dismiss();
                      }
                      appOpenAd = null;
                      isShowingAd = false;
                      loadAd();
                  } catch (Exception e) {
                  }
              }

              @Override
              public void onAdFailedToShowFullScreenContent(AdError adError) {
                  if (loadingDialog != null) {
                      loadingDialog.dismiss();
                  }
                  // The failed ad is dropped, so loadAd() requests a new one.
                  appOpenAd = null;
                  isShowingAd = false;
                  loadAd();
              }

              @Override
              public void onAdShowedFullScreenContent() {
                  isShowingAd = true;
              }
          };
          appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
          // While an interstitial is up, the callback is set but show is never called, so the ad
          // stays cached for the next start.
          if (!AdManager.isShowingInterstitial) {
              Activity localActivity = currentActivity;
              // With no tracked activity, the ad is not shown and stays cached.
              if (localActivity == null) {
                  return;
              }
             new AdsLoadingDialogs(localActivity).showOpeningAd(currentActivity, new AdsLoadingDialogs.AdsLoadedListener() {
                 @Override
                 public void onLoaded(Dialog dialog) {
                     loadingDialog = dialog;
                     appOpenAd.show(localActivity);
                 }
             });
          }
            } else {
            loadAd();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (currentActivity != null && currentActivity.getLocalClassName() != null) {
            // Activities whose local class name contains "PlashActivity" get no ad here, only a
            // log line.
            if (!currentActivity.getLocalClassName().contains("PlashActivity")) {
                showAdIfAvailable();
            } else {
                Log.e("AppOpenManager", "onStart: ");
            }
        } else {
            // With no current activity, showAdIfAvailable sets the callback and returns without
            // showing anything.
            showAdIfAvailable();
        }
        // Runs after the show attempt; if the ad is still cached, loadAd returns at once.
        loadAd();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even if a different activity is now
        // current.
        currentActivity = null;
    }
}
