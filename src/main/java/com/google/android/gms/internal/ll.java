/*
 * Reads the "height" entry of a message map as an integer and stores it as the content height of
 * the lk given at construction. A new layout is requested only when the value changes.
 */
package com.google.android.gms.internal;

import android.text.TextUtils;

import java.util.Map;

final class ll implements com.google.android.gms.ads.internal.gmsg.ae {
    private lk a;

    ll(lk view) {
        this.a = view;
    }

    @Override
    public final void a(Object obj, Map map) {
        if (map != null) {
            String str = (String) map.get("height");
            if (!TextUtils.isEmpty(str)) {
                try {
                    int parseInt = Integer.parseInt(str);
                    // The compare and the set both happen under the monitor of lk.b, so code that
                    // locks it sees both or neither.
                    synchronized (this.a.b) {
                        if (this.a.y != parseInt) {
                            this.a.y = parseInt;
                            this.a.requestLayout();
                        }
                    }
                } catch (Exception e) {
                    ej.c("Exception occurred while getting webview content height", e);
                }
            }
        }
    }
}
