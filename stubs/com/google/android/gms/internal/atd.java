package com.google.android.gms.internal;

/**
 * Stand-in for a marker annotation of the ad SDK, an ad service that is not rebuilt here.
 */
public @interface atd {
}
