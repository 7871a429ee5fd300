/*
 * Under Robolectric, a view subclass counts its requestLayout calls, and message maps are passed
 * to handler.a. The first test expects two identical height messages to set y to 250 with a single
 * layout pass. The second expects a null map, an empty map, an empty height and a non-numeric
 * height all to leave y and the count at zero, and a NumberFormatException to appear in the logs.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Map;

/** ll, handed a message map as the ad SDK's dispatcher would, sets the ad web view's height. */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewHeightTest {
    private int layouts;
    private lk view;
    private ll handler;

    @Before
    public void setUp() {
        this.view = new lk(RuntimeEnvironment.getApplication()) {
            // The count is kept in the test so that layout passes can be checked.
            @Override
            public void requestLayout() {
                super.requestLayout();
                layouts++;
            }
        };
        // The reset comes after construction, so any requestLayout made while the view is built is
        // not counted.
        this.layouts = 0;
        this.handler = new ll(this.view);
    }

    @Test
    public void newHeightIsSetAndLaidOutOnce() {
        this.handler.a(null, Collections.singletonMap("height", "250"));
        // The repeated value checks that an unchanged height does not lay the view out again.
        this.handler.a(null, Collections.singletonMap("height", "250"));
        assertEquals(250, this.view.y);
        assertEquals(1, this.layouts);
    }

    @Test
    public void missingEmptyOrMalformedHeightChangesNothing() {
        for (Map map : new Map[]{null, Collections.emptyMap(), Collections.singletonMap("height", ""),
                Collections.singletonMap("height", "tall")}) {
            this.handler.a(null, map);
        }
        assertEquals(0, this.view.y);
        assertEquals(0, this.layouts);
        // ShadowLog collects the logs, and at least one entry has to carry a
        // NumberFormatException.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.throwable instanceof NumberFormatException));
    }
}
