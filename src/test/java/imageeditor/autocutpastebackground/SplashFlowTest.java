/*
 * Runs the launch flow on Robolectric's main looper. Splash checks the network and then requests a
 * version document from the server ServedFolder runs. It writes the update flag and message into
 * the "ads" preferences, starts MainActivity and finishes. MainActivity, built from the intent
 * Splash started, shows the update dialog with the stored message only when the served version is
 * newer. Other tests cover no network, a server error, a document without the version record, and
 * the update button's fallback to the web store page when no store app handles the market link.
 */
package imageeditor.autocutpastebackground;

import static imageeditor.autocutpastebackground.ServedFolder.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import imageeditor.autocutpastebackground.Activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** From the launcher: splash, network check, version check, main screen and its update dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs every main-looper task due within two simulated seconds, which covers the splash's
     * network check and the start of its request.
     */
    private static Splash startSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    /**
     * The preferences file where Splash stores "update" and "msg".
     */
    private static SharedPreferences ads() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    @Test
    public void newerVersionOpensMainScreenWithUpdateDialog() throws Exception {
        // Version 3 is newer than 2, which the equal-version test treats as the app's own.
        try (ServedFolder served = new ServedFolder(folder.getRoot(), "{\"CutPastPhoto\":{\"virsion\":\"3\",\"msg\":\"Please update\"}}")) {
            Splash splash = startSplash();
            // The request finishes on another thread, so the test polls until Splash has started
            // the next screen.
            Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            assertTrue(ads().getBoolean("update", false));

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Please update", ((TextView) dialog.findViewById(R.id.update_msg)).getText().toString());
            // Yes opens this app's store details page. The dialog stays open, so No can be clicked
            // next.
            dialog.findViewById(R.id.yes_button).performClick();
            assertEquals(Uri.parse("market://details?id=imageeditor.autocutpastebackground"),
                    shadowOf(main).getNextStartedActivity().getData());
            dialog.findViewById(R.id.no_button).performClick();
            // Runs the dismissal posted by the No click before the dialog's state is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void equalVersionOpensMainScreenWithoutDialog() throws Exception {
        try (ServedFolder served = new ServedFolder(folder.getRoot(), "{\"CutPastPhoto\":{\"virsion\":\"2\",\"msg\":\"Same\"}}")) {
            Splash splash = startSplash();
            Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
            // The default is true, so reading false proves Splash wrote false.
            assertFalse(ads().getBoolean("update", true));
            assertEquals("Same", ads().getString("msg", null));
            Robolectric.buildActivity(MainActivity.class, next).setup();
            // No dialog was created at all, not just one that was hidden.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void updateFallsBackToTheWebStorePageWithoutAStoreApp() {
        Context context = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=imageeditor.autocutpastebackground"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, starting an intent that nothing resolves fails. Only the web
        // store link has a resolver here, so the market link fails and the listener falls back to
        // the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        new YesButtonClickListener(context).onClick(null);
        assertEquals(web.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void withoutNetworkOnlyToasts() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the device look offline to the splash's check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splash splash = startSplash();
        assertEquals("Check Your Network ", ShadowToast.getTextOfLatestToast());
        // Offline, the splash only shows the toast and never moves on.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void serverErrorToastsError() throws Exception {
        // No document is served, so the request fails and the splash stays put.
        try (ServedFolder served = new ServedFolder(folder.getRoot(), null)) {
            Splash splash = startSplash();
            assertEquals("error", await(ShadowToast::getTextOfLatestToast));
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void documentWithoutVersionRecordStoresNothingAndOpensMainScreen() throws Exception {
        // The document lacks the CutPastPhoto record, so neither key is written, yet the main
        // screen still opens.
        try (ServedFolder served = new ServedFolder(folder.getRoot(), "{\"Sheet1\":[]}")) {
            Splash splash = startSplash();
            Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(ads().contains("update"));
            assertFalse(ads().contains("msg"));
        }
    }
}
