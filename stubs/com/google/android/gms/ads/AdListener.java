package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad listener, an ad service that is not rebuilt here.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
