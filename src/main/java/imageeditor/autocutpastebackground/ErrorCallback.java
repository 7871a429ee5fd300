/*
 * Handles a failed Volley request for a NetworkCheckTask by passing the task's activity and the
 * string "error" to g.a.
 */
package imageeditor.autocutpastebackground;

import android.support.b.a.g;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorCallback implements Response.ErrorListener {
    private NetworkCheckTask task;

    ErrorCallback(NetworkCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The VolleyError is not read, so every kind of failure takes this same path.
        g.a(this.task.activity, "error");
    }
}
