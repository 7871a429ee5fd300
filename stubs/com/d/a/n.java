package com.d.a;

/**
 * Stand-in for a shipped dialog library's content holder, which is not served: the layout that
 * fills the dialog.
 */
public class n {
    final int layout;

    public n(int layout) {
        this.layout = layout;
    }
}
