package imageeditor.autocutpastebackground;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

/**
 * The more-apps screen: lists the maker's other apps from the app list at StringConstants.value,
 * with a button to the developer page. The main screen opens it on back and closes itself, so a
 * back press here leaves the app.
 */
public final class BackButton extends AppCompatActivity {
    private HashMap cachedViews;

    /**
     * Views are cached by id, so findViewById runs only once per id and activity instance.
     */
    public final View findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_back_button);
        findCachedViewById(R.id.moreapps).setOnClickListener(new MarketLinkClickListener(this));
        android.support.b.a.g.b(this).a(new JsonObjectRequest(Request.Method.GET, StringConstants.value,
                new SheetResponseListener(this), new ErrorToastListener(this)));
    }
}
