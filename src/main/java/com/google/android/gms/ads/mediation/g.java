package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.atd;

/**
 * Both flags take the value they are set to. The extras bundle is created once per instance.
 */
@atd
public class g {
    private boolean a;
    private boolean b;
    private com.google.android.gms.ads.i d;
    /**
     * c() returns this same Bundle, so whatever callers put into it becomes part of this object's
     * state.
     */
    private Bundle c = new Bundle();

    /**
     * Does nothing here. Subclasses may override it to act on the given view.
     */
    public void a(View view) {
    }

    public final void a(com.google.android.gms.ads.i d) {
        this.d = d;
    }

    public final void a(boolean z) {
        this.a = z;
    }

    public final boolean a() {
        return this.a;
    }

    public final void b(boolean z) {
        this.b = z;
    }

    public final boolean b() {
        return this.b;
    }

    public final Bundle c() {
        return this.c;
    }

    public final com.google.android.gms.ads.i d() {
        return this.d;
    }
}
