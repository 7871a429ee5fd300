/*
 * Tests BackButton, the more-apps screen. A back press on MainActivity starts it and finishes the
 * main screen. BackButton fetches a JSON list from the server that ServedFolder runs, drops the
 * entry for this app's own package, shows a card with a loaded icon for each remaining entry, and
 * opens store pages on clicks. A document without Sheet1 and a failed request each give their own
 * toast. Results arrive asynchronously, so the tests poll with await, which advances the main
 * looper.
 */
package imageeditor.autocutpastebackground;

import static imageeditor.autocutpastebackground.ServedFolder.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import imageeditor.autocutpastebackground.Activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The more-apps screen that a back press on the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * Three entries under Sheet1. The first carries this app's own package, so only the other two
     * should become cards.
     */
    private static final String LIST = "{\"Sheet1\":["
            + "{\"App_Name\":\"Self\",\"Image\":\"https://example.com/i/self.png\",\"Package_Name\":\"imageeditor.autocutpastebackground\"},"
            + "{\"App_Name\":\"Frames\",\"Image\":\"https://example.com/i/frames.png\",\"Package_Name\":\"com.example.frames\"},"
            + "{\"App_Name\":\"Collage\",\"Image\":\"https://example.com/i/collage.png\",\"Package_Name\":\"com.example.collage\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The cards' zoom animations restart each other forever: frames come only as time passes. */
    @Before
    public void pauseFrames() {
        // With frames paused, frames arrive only when await advances the clock, 20 ms at a time.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void backOnMainScreenOpensMoreAppsInItsPlace() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals(BackButton.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The main screen finishes, so the more-apps screen takes its place rather than sitting on
        // top of it.
        assertTrue(main.isFinishing());
    }

    @Test
    public void listShowsOtherAppsWithIconsAndOpensTheirPages() throws Exception {
        // The try block stops the server and clears the system property even when an assertion
        // fails.
        try (ServedFolder served = new ServedFolder(folder.getRoot(), LIST)) {
            BackButton screen = Robolectric.buildActivity(BackButton.class).setup().get();
            // The RecyclerView's first child is the container that holds the cards.
            ViewGroup cards = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.recyclerView)).getChildAt(0);
            // Waits until the list has loaded and the app's own entry has been dropped, leaving
            // two cards.
            assertTrue(await(() -> cards.getChildCount() == 2));
            // The cards keep the document's order.
            assertEquals("Frames", ((TextView) cards.getChildAt(0).findViewById(R.id.appname)).getText().toString());
            assertEquals("Collage", ((TextView) cards.getChildAt(1).findViewById(R.id.appname)).getText().toString());
            for (int i = 0; i < 2; i++) {
                ImageView icon = cards.getChildAt(i).findViewById(R.id.appimage);
                // Icons are fetched from the served files asynchronously, so each card is polled
                // until its image is set.
                assertTrue(await(() -> icon.getDrawable() != null));
            }

            cards.getChildAt(1).findViewById(R.id.applistmain).performClick();
            // A card click opens the store details page for that card's package.
            assertEquals(Uri.parse("market://details?id=com.example.collage"), shadowOf(screen).getNextStartedActivity().getData());
            screen.findViewById(R.id.moreapps).performClick();
            // The more-apps button opens a store link; only its scheme is checked.
            assertEquals("market", shadowOf(screen).getNextStartedActivity().getData().getScheme());
        }
    }

    @Test
    public void listWithoutSheetToastsTheRequestError() throws Exception {
        // The document parses but has no Sheet1 array, which gives the request-error toast rather
        // than a list.
        try (ServedFolder served = new ServedFolder(folder.getRoot(), "{\"Sheet2\":[]}")) {
            Robolectric.buildActivity(BackButton.class).setup();
            assertEquals("Error while Requesting", await(ShadowToast::getTextOfLatestToast));
        }
    }

    @Test
    public void serverErrorToastsError() throws Exception {
        // With no document served, the request fails outright and gives the plain error toast.
        try (ServedFolder served = new ServedFolder(folder.getRoot(), null)) {
            Robolectric.buildActivity(BackButton.class).setup();
            assertEquals("error", await(ShadowToast::getTextOfLatestToast));
        }
    }
}
