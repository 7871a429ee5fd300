package imageeditor.autocutpastebackground;

import a.a.a.b;

import android.view.animation.Animation;

/**
 * When an animation ends, starts the animation held in the given reference
 * on the holder's image.
 */
public final class AnimationRestartListener implements Animation.AnimationListener {
    private AppViewHolder host;
    private b animation;

    AnimationRestartListener(AppViewHolder host, b animation) {
        this.host = host;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        a.a.a.a_2.b(arg0, "arg0");
        // The held field is read at every end, not at construction, so whatever it holds then is
        // started; a non-Animation value makes the cast throw.
        host.getAppImage().startAnimation((Animation) animation.a);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
        a.a.a.a_2.b(arg0, "arg0");
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        a.a.a.a_2.b(arg0, "arg0");
    }
}
