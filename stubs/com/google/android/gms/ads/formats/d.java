package com.google.android.gms.ads.formats;

/**
 * Stand-in for a native ad format type of the ad SDK, an ad service that is not rebuilt here.
 */
public class d {
}
