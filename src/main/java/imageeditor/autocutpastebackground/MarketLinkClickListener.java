package imageeditor.autocutpastebackground;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the developer page in the Play Store app, or in the browser when
 * no app can handle the market link.
 * @property activity an Activity at the time of click event
 */
final class MarketLinkClickListener implements View.OnClickListener {

    private BackButton activity;

    MarketLinkClickListener(BackButton activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The market scheme needs an installed store app; when nothing resolves it, startActivity
        // throws ActivityNotFoundException and the same developer page opens over https instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://developer?id=Example+Studio+Apps")));
        } catch (ActivityNotFoundException ignored) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio+Apps")));
        }
    }
}
