package imageeditor.autocutpastebackground;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class Splash extends AppCompatActivity {
    private final int animationDuration = 2000;
    private HashMap animationViews;
    private SharedPreferences prefs;

    public final SharedPreferences getAppPreferences() {
        SharedPreferences preferences = this.prefs;
        if (preferences == null) {
            // This path is reached when onCreate has not yet stored the preferences.
            Intrinsics.throwUninitializedPropertyAccessException("shareads");
        }

        return preferences;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_splash);
        // 1024 is the fullscreen window flag. Passing it as both value and mask turns it on and
        // leaves other flags alone.
        this.getWindow().setFlags(1024, 1024);
        final Animation animation = AnimationUtils.loadAnimation((Context)this, R.anim.zoomout);
        // Caps the zoom-out animation at the same 2000 ms the delayed task below waits.
        animation.restrictDuration(2000L);
        if (this.animationViews == null) {
            this.animationViews = new HashMap();
        }

        // Views are cached by id, so findViewById runs only once per activity instance.
        View logo = (View)this.animationViews.get(R.id.splashlogo);
        if (logo == null) {
            logo = this.findViewById(R.id.splashlogo);
            this.animationViews.put(R.id.splashlogo, logo);
        }

        ((ImageView)logo).startAnimation(animation);
        SharedPreferences sharedPreferences = this.getSharedPreferences("ads", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(\"ads\", Context.MODE_PRIVATE)");
        // Until this assignment runs, getAppPreferences sees a null field.
        this.prefs = sharedPreferences;
        (new Handler()).postDelayed((Runnable)(new NetworkCheckTask(this)), (long)this.animationDuration);
    }
}
