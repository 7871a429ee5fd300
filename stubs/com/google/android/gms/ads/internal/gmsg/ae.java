package com.google.android.gms.ads.internal.gmsg;

import java.util.Map;

/**
 * Stand-in for the ad SDK's message handler, an ad service that is not rebuilt here: takes a
 * message's sender and its parameters.
 */
public interface ae {
    void a(Object sender, Map map);
}
