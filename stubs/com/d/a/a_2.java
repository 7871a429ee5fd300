package com.d.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Stand-in for a shipped dialog library, which is not served, on android.app.Dialog. a(Context)
 * gives a builder: a(gravity), a(n) the content, b(anim) the in-animation, a() builds. The
 * dialog's a(id) finds a view, a() shows it and b() dismisses it.
 */
public class a_2 {
    private final Dialog dialog;
    private final int inAnimation;

    private a_2(Dialog dialog, int inAnimation) {
        this.dialog = dialog;
        this.inAnimation = inAnimation;
    }

    public static Builder a(Context context) {
        return new Builder(context);
    }

    public View a(int id) {
        return this.dialog.findViewById(id);
    }

    public void a() {
        this.dialog.show();
        View content = this.dialog.findViewById(android.R.id.content);
        if (this.inAnimation != 0 && content != null) {
            content.startAnimation(AnimationUtils.loadAnimation(this.dialog.getContext(), this.inAnimation));
        }
    }

    public void b() {
        this.dialog.dismiss();
    }

    /** Collects the dialog's gravity, content and in-animation. */
    public static final class Builder {
        private final Context context;
        private int gravity;
        private n content;
        private int inAnimation;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder a(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder a(n content) {
            this.content = content;
            return this;
        }

        public Builder b(int inAnimation) {
            this.inAnimation = inAnimation;
            return this;
        }

        public a_2 a() {
            Dialog dialog = new Dialog(this.context);
            dialog.setContentView(this.content.layout);
            dialog.getWindow().setGravity(this.gravity);
            return new a_2(dialog, this.inAnimation);
        }
    }
}
