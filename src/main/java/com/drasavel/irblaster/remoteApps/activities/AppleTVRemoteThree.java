package com.drasavel.irblaster.remoteApps.activities;

import com.remote.apple.irremote.R;

/**
 * The remote of AppleTVRemoteOne in another arrangement: two rows of three buttons.
 */
public class AppleTVRemoteThree extends AppleTVRemoteOne {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apple_tv_remote_three;
    }

    @Override
    protected Runnable createAdLoader() {
        return new AppleTVRemoteThreeAdLoader(this);
    }
}
