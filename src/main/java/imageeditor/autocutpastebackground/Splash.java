/*
 * Shows a full-screen splash layout and zooms its logo for at most animationDuration milliseconds.
 * It then opens the private "ads" preferences and, after the same delay, posts a NetworkCheckTask
 * for this activity on the thread that ran onCreate.
 */
package imageeditor.autocutpastebackground;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class Splash extends AppCompatActivity {
    /**
     * In milliseconds. It caps the logo animation and sets the delay before the next task, so the
     * task runs no earlier than the capped animation's full time.
     */
    private final int animationDuration = 2000;
    /**
     * Caches views by id, so the logo lookup calls findViewById only once per instance.
     */
    private HashMap animationViews;
    private SharedPreferences prefs;

    /**
     * Throws the uninitialized-property exception, rather than returning null, if called before
     * onCreate has stored the preferences.
     */
    public final SharedPreferences getAppPreferences() {
        SharedPreferences preferences = this.prefs;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareads");
        }

        return preferences;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_splash);
        // Passing the fullscreen flag as both value and mask turns it on and leaves other flags
        // alone.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoomout);
        // restrictDuration caps the total duration, repeats included, at 2000 ms.
        animation.restrictDuration(this.animationDuration);
        if (this.animationViews == null) {
            this.animationViews = new HashMap();
        }

        View logo = (View)this.animationViews.get(R.id.splashlogo);
        if (logo == null) {
            logo = this.findViewById(R.id.splashlogo);
            this.animationViews.put(R.id.splashlogo, logo);
        }

        logo.startAnimation(animation);
        SharedPreferences sharedPreferences = this.getSharedPreferences("ads", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(\"ads\", Context.MODE_PRIVATE)");
        // Until this assignment runs, getAppPreferences sees a null field.
        this.prefs = sharedPreferences;
        new Handler().postDelayed(new NetworkCheckTask(this), this.animationDuration);
    }
}
