package imageeditor.autocutpastebackground;

import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;

import imageeditor.autocutpastebackground.Activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the version response: it stores an update flag and a message in preferences, then opens
 * MainActivity.
 */
final class VersionCheckCallback implements Response.Listener<JSONObject> {
    private NetworkCheckTask task;
    private int currentVersion;

    VersionCheckCallback(NetworkCheckTask task, int i) {
        this.task = task;
        // version of this build, compared with the one published in the response
        this.currentVersion = 2;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            JSONObject cutPastPhoto = response.getJSONObject("CutPastPhoto");
            // The update flag is true only when the published number is strictly greater than the
            // current one; an equal version counts as up to date.
            if (Integer.parseInt(cutPastPhoto.getString("virsion")) > this.currentVersion) {
                SharedPreferences.Editor edit = this.task.activity.getAppPreferences().edit();
                edit.putBoolean("update", true);
                edit.putString("msg", cutPastPhoto.getString("msg"));
                // commit writes synchronously, so MainActivity starts with the new values already
                // saved.
                edit.commit();
            } else {
                SharedPreferences.Editor edit = this.task.activity.getAppPreferences().edit();
                edit.putBoolean("update", false);
                edit.putString("msg", cutPastPhoto.getString("msg"));
                edit.commit();
            }
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        }
        // On a missing key, a non-numeric "virsion" or any other exception, nothing is stored,
        // and MainActivity still opens with the preferences as they were.
        Intent intent = new Intent(this.task.activity, MainActivity.class);
        this.task.activity.startActivity(intent);
        this.task.activity.finish();
    }
}
