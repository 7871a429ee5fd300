package imageeditor.autocutpastebackground;

import a.a.a.b;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the store page of the tapped card's app, named by its "Package_Name", in the Play Store
 * app, or in the browser when no app can handle the market link.
 */
final class AppClickListener implements View.OnClickListener {

    private AppListAdapter adapter;
    private b item;

    AppClickListener(AppListAdapter adapter, b item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Context context = adapter.getContext();
        try {
            String packageName = ((JSONObject) item.a).getString("Package_Name");
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        } catch (JSONException e) {
            android.support.b.a.g.a(context, (CharSequence) "Error while Requesting");
        }
    }
}
