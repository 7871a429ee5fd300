/*
 * Reads the package name from the JSON object held by the Kotlin ref when the card is tapped, and
 * opens that app's store page through YesButtonClickListener. If the key is missing, the
 * JSONException is caught and the error text is passed to g.a.
 */
package imageeditor.autocutpastebackground;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the store page of the tapped card's app, named by its "Package_Name".
 */
final class AppClickListener implements View.OnClickListener {

    private AppListAdapter adapter;
    /**
     * element is read at click time, so whatever the ref holds then is the object used.
     */
    private Ref.ObjectRef<JSONObject> item;

    AppClickListener(AppListAdapter adapter, Ref.ObjectRef<JSONObject> item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Context context = adapter.getContext();
        try {
            YesButtonClickListener.openStorePage(context, item.element.getString("Package_Name"));
        } catch (JSONException e) {
            android.support.b.a.g.a(context, "Error while Requesting");
        }
    }
}
