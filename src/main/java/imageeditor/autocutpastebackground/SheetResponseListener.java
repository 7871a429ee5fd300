/*
 * Receives a parsed JSON response, keeps the entries of its "Sheet1" array whose Package_Name
 * differs from the running app's package, and shows them in the activity's RecyclerView through an
 * AppListAdapter; a failure along the way shows a fixed error text instead.
 */
package imageeditor.autocutpastebackground;

import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the JSON response: lists the entries of "Sheet1" other than this app's own package.
 */
class SheetResponseListener implements Response.Listener<JSONObject> {

    private BackButton activity;

    SheetResponseListener(BackButton activity) {
        this.activity = activity;
    }

    /**
     * Setup the adapter and display RecyclerView
     */
    @Override
    public void onResponse(JSONObject response) {
        try {
            // Throws JSONException when the key is missing or not an array, which skips the
            // adapter setup and lands in the first catch.
            JSONArray jArray = response.getJSONArray("Sheet1");
            Intrinsics.checkNotNullExpressionValue(jArray, "response.getJSONArray(\"Sheet1\")");
            JSONArray jNewArray = new JSONArray();
            for (int i = 0; i < jArray.length(); i++) {
                // areEqual compares with equals and accepts null; for example, entries for
                // packages a, own and b leave a and b, while an entry without Package_Name makes
                // get throw JSONException.
                if (!Intrinsics.areEqual(jArray.getJSONObject(i).get("Package_Name"), activity.getPackageName())) {
                    jNewArray.put(jArray.getJSONObject(i));
                }
            }
            ((RecyclerView)activity.findCachedViewById(R.id.recyclerView))
                    .setAdapter(new AppListAdapter(jNewArray));
        } catch (JSONException | NullPointerException | IllegalArgumentException e) {
            android.support.b.a.g.a(activity, "Error while Requesting");
        } catch (Exception e) {
            // Any other exception gets the same text, so the two branches differ only in which
            // types they name.
            android.support.b.a.g.a(activity, "Error while Requesting");
        }
    }
}
