/*
 * Wraps a platform Dialog, and show() starts the in-animation on its content view after showing
 * it.
 */
package com.orhanobut.dialogplus;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Stand-in for the DialogPlus library, which is not served, on android.app.Dialog. newDialog
 * gives a builder for the dialog's gravity, content and in-animation.
 */
public class DialogPlus {
    private final Dialog dialog;
    private final int inAnimation;

    private DialogPlus(Dialog dialog, int inAnimation) {
        this.dialog = dialog;
        this.inAnimation = inAnimation;
    }

    public static Builder newDialog(Context context) {
        return new Builder(context);
    }

    public View findViewById(int id) {
        return this.dialog.findViewById(id);
    }

    public void show() {
        this.dialog.show();
        View content = this.dialog.findViewById(android.R.id.content);
        if (this.inAnimation != 0 && content != null) {
            content.startAnimation(AnimationUtils.loadAnimation(this.dialog.getContext(), this.inAnimation));
        }
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    /** Collects the dialog's gravity, content and in-animation. */
    public static final class Builder {
        private final Context context;
        /**
         * Stays 0 unless set, so no gravity is applied, unlike DialogPlus, whose default is
         * bottom.
         */
        private int gravity;
        private ViewHolder content;
        private int inAnimation;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setContentHolder(ViewHolder content) {
            this.content = content;
            return this;
        }

        public Builder setInAnimation(int inAnimation) {
            this.inAnimation = inAnimation;
            return this;
        }

        public DialogPlus create() {
            Dialog dialog = new Dialog(this.context);
            dialog.setContentView(this.content.layout);
            dialog.getWindow().setGravity(this.gravity);
            return new DialogPlus(dialog, this.inAnimation);
        }
    }
}
