package imageeditor.autocutpastebackground;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shows an error message when the request fails.
 * @property activity an Activity at the time of Request call
 */
final class ErrorToastListener implements Response.ErrorListener {

    private BackButton activity;

    ErrorToastListener(BackButton activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error's details are not shown, so every failed request shows the same text.
        android.support.b.a.g.a(activity, "error");
    }
}
