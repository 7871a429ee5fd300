package imageeditor.autocutpastebackground;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import webservice.WebServiceStandIn;

/**
 * The app's start here, with Robolectric as its host: serves a folder (-Dapp.folder, the sample
 * unless named) through the web service stand-in, starts Splash, lets its two seconds pass and
 * follows each screen that the app opens, keeping them on a stack as Android does and handing a
 * result back to the screen that asked for it. It prints each screen's name, every toast and
 * every intent that leaves the app, and saves a picture of each screen under target/screens/.
 * A photo picker is answered with -Dapp.photo. What a user does is given in -Dapp.do, screen by
 * screen, for example "MainActivity: back" or "MainActivity: tap start; Erase_Crop_Activity: drag
 * erase_image 0 0.5 1 0.5, tap done": tap ID, item LIST N (the Nth item of a list), drag ID
 * x1 y1 x2 y2 (fractions of the view), type ID TEXT, back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private final Deque<Activity> screens = new ArrayDeque<>();
    /** For each screen started for a result: hands its result back to the screen that asked. */
    private final Map<Activity, Runnable> resultReturns = new HashMap<>();
    private final Map<String, Deque<String>> userActions = new HashMap<>();
    private int toastsShown;
    private int pictures;
    private Dialog dialogSaved;

    @Test
    public void start() throws Exception {
        for (String screen : System.getProperty("app.do", "").split(";")) {
            String[] parts = screen.split(":", 2);
            if (parts.length == 2) {
                this.userActions.put(parts[0].trim(), new ArrayDeque<>(java.util.Arrays.asList(parts[1].split(","))));
            }
        }
        WebServiceStandIn server = new WebServiceStandIn(new File(System.getProperty("app.folder", "stubs/sample")));
        System.setProperty(android.support.b.a.g.SERVER_PROPERTY, server.base());
        // Frames come as time passes, so endless animations don't hold the main looper.
        ShadowChoreographer.setPaused(true);
        try {
            open(Robolectric.buildActivity(Splash.class).setup().get());
            while (!this.screens.isEmpty()) {
                Activity screen = this.screens.peek();
                settle(screen);
                if (!followScreens(screen)) {
                    Deque<String> actions = this.userActions.get(screen.getClass().getSimpleName());
                    if (actions == null || actions.isEmpty()) {
                        break;
                    }
                    act(screen, actions.poll().trim());
                }
            }
        } finally {
            server.stop();
            System.clearProperty(android.support.b.a.g.SERVER_PROPERTY);
        }
    }

    private void open(Activity screen) {
        this.screens.push(screen);
        System.out.println("screen: " + screen.getClass().getSimpleName());
    }

    /** Lets the screen's own delays pass, then waits up to two seconds for it to open or close a screen. */
    private void settle(Activity screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int waited = 0; waited < 2000 && !screen.isFinishing() && shadowOf(screen).peekNextStartedActivity() == null; waited += 50) {
            printToasts();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        printToasts();
        savePictures(screen);
    }

    /** Opens what the screen started and closes it if it finished; false when neither happened. */
    private boolean followScreens(Activity screen) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        if (started != null) {
            Intent intent = started.intent;
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(screen.getPackageName())) {
                Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                if (started.requestCode >= 0) {
                    this.resultReturns.put(next, () -> {
                        if (this.screens.contains(screen)) {
                            shadowOf(screen).receiveResult(intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
                        }
                    });
                }
                open(next);
            } else {
                System.out.println("leaves the app: " + describe(intent));
                String photo = System.getProperty("app.photo");
                if (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) && photo != null) {
                    System.out.println("picked: " + photo);
                    shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo).getAbsoluteFile())));
                }
            }
        }
        if (screen.isFinishing()) {
            boolean wasShown = this.screens.peek() == screen;
            this.screens.remove(screen);
            Runnable resultReturn = this.resultReturns.remove(screen);
            if (resultReturn != null) {
                resultReturn.run();
            }
            if (wasShown && !this.screens.isEmpty()) {
                System.out.println("screen: " + this.screens.peek().getClass().getSimpleName());
            }
        }
        return started != null || screen.isFinishing();
    }

    private static String describe(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Object stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        return intent.getAction() + (intent.getType() != null ? " " + intent.getType() : "")
                + (intent.getData() != null ? " " + intent.getData() : "") + (stream != null ? " stream " + stream : "")
                + (inner != null ? " of " + describe(inner) : "");
    }

    private void act(Activity screen, String action) {
        System.out.println("user on " + screen.getClass().getSimpleName() + ": " + action);
        String[] words = action.split("\\s+");
        if (words[0].equals("back")) {
            screen.onBackPressed();
            return;
        }
        int id = screen.getResources().getIdentifier(words[1], "id", screen.getPackageName());
        View view = screen.findViewById(id);
        if (view == null && ShadowDialog.getLatestDialog() != null) {
            view = ShadowDialog.getLatestDialog().findViewById(id);
        }
        switch (words[0]) {
            case "tap":
                view.performClick();
                break;
            case "item":
                ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(Integer.parseInt(words[2]) - 1).performClick();
                break;
            case "type":
                ((TextView) view).setText(action.substring(action.indexOf(words[1]) + words[1].length()).trim());
                break;
            case "drag":
                float[] at = new float[4];
                for (int i = 0; i < 4; i++) {
                    at[i] = Float.parseFloat(words[2 + i]) * (i % 2 == 0 ? view.getWidth() - 1 : view.getHeight() - 1);
                }
                long time = SystemClock.uptimeMillis();
                for (int step = 0; step <= 10; step++) {
                    int kind = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    view.dispatchTouchEvent(MotionEvent.obtain(time, time, kind,
                            at[0] + (at[2] - at[0]) * step / 10, at[1] + (at[3] - at[1]) * step / 10, 0));
                }
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + action);
        }
    }

    private void printToasts() {
        if (this.toastsShown < ShadowToast.shownToastCount()) {
            this.toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void savePictures(Activity screen) throws Exception {
        String name = ++this.pictures + "-" + screen.getClass().getSimpleName();
        save(screen.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != this.dialogSaved) {
            this.dialogSaved = dialog;
            System.out.println("dialog shown");
            // Each idle is one frame: let the dialog's in-animation run to its end before the picture.
            View content = dialog.findViewById(android.R.id.content);
            while (content.getAnimation() != null) {
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            }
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
