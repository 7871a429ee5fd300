package imageeditor.autocutpastebackground;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's page in the Play Store app, or in the browser when no app can handle the
 * market link.
 */
final class YesButtonClickListener implements View.OnClickListener {

    private Context context;

    YesButtonClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        openStorePage(context, context.getPackageName());
    }

    /** Opens the store page of the app with this package name. */
    static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ignored) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
