package com.google.android.gms.ads;

/**
 * Stand-in for a type of the ad SDK, an ad service that is not rebuilt here.
 */
public class i {
}
