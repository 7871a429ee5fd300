package com.google.android.gms.internal;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger, an ad service that is not rebuilt here.
 */
public final class ej {
    private ej() {
    }

    /** Logs an error with its cause. */
    public static void c(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
