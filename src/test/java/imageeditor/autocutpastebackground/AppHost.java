package imageeditor.autocutpastebackground;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import webservice.WebServiceStandIn;

/**
 * The app's start here, with Robolectric as its host: serves a folder (-Dapp.folder, the sample
 * unless named) through the web service stand-in, starts Splash, lets its two seconds pass and
 * follows each screen that the app opens by itself. It prints each screen's name and every toast,
 * and saves a picture of each screen under target/screens/. -Dapp.back names screens (such as
 * MainActivity) on which it presses back once they show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private int toastsShown;
    private Dialog dialogSaved;

    @Test
    public void start() throws Exception {
        WebServiceStandIn server = new WebServiceStandIn(new File(System.getProperty("app.folder", "stubs/sample")));
        System.setProperty(android.support.b.a.g.SERVER_PROPERTY, server.base());
        // Frames come as time passes, so endless animations don't hold the main looper.
        ShadowChoreographer.setPaused(true);
        try {
            Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
            int shown = 0;
            while (screen != null) {
                String name = screen.getClass().getSimpleName();
                System.out.println("screen: " + name);
                Intent next = waitForNextScreen(screen);
                savePictures(screen, ++shown + "-" + name);
                if (next == null && Arrays.asList(System.getProperty("app.back", "").split(",")).contains(name)) {
                    System.out.println("back pressed on " + name);
                    screen.onBackPressed();
                    next = waitForNextScreen(screen);
                }
                screen = next == null ? null
                        : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
            System.clearProperty(android.support.b.a.g.SERVER_PROPERTY);
        }
    }

    /** Lets the screen's own delays pass, then waits up to five seconds for the screen it opens. */
    private Intent waitForNextScreen(Activity screen) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int waited = 0; waited < 5000; waited += 50) {
            printToasts();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        printToasts();
        return null;
    }

    private void printToasts() {
        if (this.toastsShown < ShadowToast.shownToastCount()) {
            this.toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void savePictures(Activity screen, String name) throws Exception {
        save(screen.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != this.dialogSaved) {
            this.dialogSaved = dialog;
            System.out.println("dialog shown");
            save(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private static void save(View view, String name) throws Exception {
        Bitmap picture = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        File folder = new File("target/screens");
        folder.mkdirs();
        File file = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getPath());
    }
}
