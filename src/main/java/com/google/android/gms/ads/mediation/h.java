/*
 * Extends g with eight more values: five strings, a list, a double and an object of type
 * com.google.android.gms.ads.formats.d. Each setter stores its argument as given, and a matching
 * getter returns it; nothing is checked.
 */
package com.google.android.gms.ads.mediation;

import java.util.List;

public class h extends g {
    private String a;
    private List b;
    private String c;
    private com.google.android.gms.ads.formats.d d;
    private String e;
    private double f;
    private String g;
    private String h_3;

    public final void a(double f) {
        this.f = f;
    }

    public final void a(com.google.android.gms.ads.formats.d d) {
        this.d = d;
    }

    public final void a(String a) {
        this.a = a;
    }

    public final void a(List b) {
        this.b = b;
    }

    public final void b(String c) {
        this.c = c;
    }

    public final void c(String e) {
        this.e = e;
    }

    public final void d(String g) {
        this.g = g;
    }

    /**
     * Returns the string given to a(String). Setters and getters do not share letters: e(String)
     * sets a different field, which l() reads.
     */
    public final String e() {
        return this.a;
    }

    public final void e(String h_3) {
        this.h_3 = h_3;
    }

    public final List f() {
        return this.b;
    }

    public final String g() {
        return this.c;
    }

    public final com.google.android.gms.ads.formats.d h() {
        return this.d;
    }

    public final String i() {
        return this.e;
    }

    public final double j() {
        return this.f;
    }

    public final String k() {
        return this.g;
    }

    public final String l() {
        return this.h_3;
    }
}
