package com.drasavel.irblaster.remoteApps.activities;

import com.remote.apple.irremote.R;

/**
 * The remote of AppleTVRemoteOne in another arrangement: menu and OK on top, the directions in pairs below.
 */
public class AplleTVRemoteTwo extends AppleTVRemoteOne {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apple_tv_remote_two;
    }

    @Override
    protected Runnable createAdLoader() {
        return new AppleTVRemoteTwoAdLoader(this);
    }
}
