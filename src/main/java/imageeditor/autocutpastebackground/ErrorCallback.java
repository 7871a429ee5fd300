package imageeditor.autocutpastebackground;

import android.support.b.a.g;

import com.network.response.ErrorListener;

/**
 * Every failed request ends here. Nothing is retried and no preferences are written.
 */
final class ErrorCallback implements ErrorListener {
    private NetworkCheckTask activity;

    ErrorCallback(NetworkCheckTask activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        g.a(this.activity.activity, (CharSequence) "error");
    }
}
