package imageeditor.autocutpastebackground;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * When an animation ends, starts the animation held in the given reference
 * on the holder's image.
 */
public final class AnimationRestartListener implements Animation.AnimationListener {
    private AppViewHolder host;
    private Ref.ObjectRef<Animation> animation;

    AnimationRestartListener(AppViewHolder host, Ref.ObjectRef<Animation> animation) {
        this.host = host;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
        // The held field is read at every end, not at construction, so whatever it holds then is
        // started.
        host.getAppImage().startAnimation(animation.element);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
    }
}
