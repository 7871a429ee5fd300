package imageeditor.autocutpastebackground;

import a.a.a.b;

import android.view.animation.Animation;

/**
 * When an animation ends, starts the animation held in the given reference
 * on the holder's image.
 */
public final class RepeatAnimationListener implements Animation.AnimationListener {

    private AppViewHolder host;

    private b animation;

    RepeatAnimationListener(AppViewHolder host, b animation) {
        this.host = host;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        a.a.a.a_2.b(arg0, "arg0");
        // Each end starts whatever the held reference contains at that moment; if that animation
        // carries this listener, the image keeps replaying it.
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
