package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request, an ad service that is not rebuilt here.
 */
public final class AdRequest {
    private AdRequest() {
    }

    /** Builds a request. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
