package imageeditor.autocutpastebackground;

/**
 * Shows an error message when the request fails.
 * @property activity an Activity at the time of Request call
 */
final class ErrorToastListener implements com.network.response.ErrorListener {

    private BackButton activity;

    ErrorToastListener(BackButton activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // This callback receives no error details, so every failed request shows the same text.
        android.support.b.a.g.a(activity, (CharSequence) "error");
    }
}
