package com.drasavel.irblaster.remoteApps.utils;

import android.app.Activity;

/**
 * Load callback for showInterstitialAd when no ad was cached: the caller waits, so the loaded ad
 * is always shown, and the listener runs when it closes or when the load fails.
 */
public final class InterstitialLoadWithListener extends AdLoadCallback {

    public InterstitialLoadWithListener(Activity activity, AdManager.AdController.AdCompletionListener listener) {
        super(false, activity, listener);
    }
}
