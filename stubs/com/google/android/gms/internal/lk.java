package com.google.android.gms.internal;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the ad SDK's ad web view, an ad service that is not rebuilt here: b is its lock
 * and y its content height.
 */
public class lk extends WebView {
    final Object b = new Object();
    int y;

    public lk(Context context) {
        super(context);
    }
}
