/*
 * Chains animations on the holder's image: the constructor receives a shared Ref.ObjectRef, and
 * each time the watched animation ends the listener starts whatever that reference holds at that
 * moment.
 */
package imageeditor.autocutpastebackground;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * When an animation ends, starts the animation held in the given reference
 * on the holder's image.
 */
public final class RepeatAnimationListener implements Animation.AnimationListener {

    private AppViewHolder host;

    private Ref.ObjectRef<Animation> animation;

    RepeatAnimationListener(AppViewHolder host, Ref.ObjectRef<Animation> animation) {
        this.host = host;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
        // Read at end time, so replacing element later changes what runs next; the element is
        // passed to startAnimation as it stands.
        host.getAppImage().startAnimation(animation.element);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
        // Only the parameter null check runs; repeats and starts need no action.
        Intrinsics.checkNotNullParameter(arg0, "arg0");
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        Intrinsics.checkNotNullParameter(arg0, "arg0");
    }
}
