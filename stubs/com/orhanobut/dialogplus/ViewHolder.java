package com.orhanobut.dialogplus;

/**
 * Stand-in for DialogPlus's content holder, which is not served: the layout that fills the
 * dialog.
 */
public class ViewHolder {
    final int layout;

    public ViewHolder(int layout) {
        this.layout = layout;
    }
}
