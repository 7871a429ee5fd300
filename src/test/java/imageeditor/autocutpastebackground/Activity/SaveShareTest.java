/*
 * Drives saving and sharing through Robolectric with native graphics. The editor() helper builds
 * Editing_Activity around a blue cut-out and picks the first background and the first sticker. The
 * save tests then check the JPEG at EditorState.savedImagePath, the toast, the media-scan
 * broadcast and the activity that save starts. ShareActivity shows EditorState.savedBitmap, so
 * preview() sets that static field before building the screen. Hand-built one- and two-finger
 * MotionEvents test TouchImageView's pinch scale, its zoom limits and its panning. Static
 * EditorState fields carry values between screens and also between tests.
 */
package imageeditor.autocutpastebackground.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import imageeditor.autocutpastebackground.R;
import imageeditor.autocutpastebackground.TouchImageView;
import imageeditor.autocutpastebackground.Helper_Class.EditorState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Save in the editor, the share screen it opens, and that screen's zoomable preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    /** The colours of bg_1 and of the middle of stick1. */
    private static final int BACKGROUND = Color.rgb(216, 108, 108);
    /**
     * Both colours are checked through assertColor with a tolerance, because they are read back
     * from a JPEG.
     */
    private static final int STICKER = Color.rgb(204, 75, 20);

    @Test
    public void saveWritesTheCanvasAsJpegAndOpensShare() throws Exception {
        Editing_Activity editor = editor();
        ViewGroup frame = editor.findViewById(R.id.mainframe);
        editor.findViewById(R.id.save).performClick();

        // The path is set by the save itself, and the file is decoded to check what was actually
        // written.
        byte[] jpeg = Files.readAllBytes(Paths.get(EditorState.savedImagePath));
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved picture is exactly the size of the mainframe view, so save renders that frame.
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        // The frame's centre. The checks below rely on the cut-out and the sticker being centred:
        // 50 px left of centre lies inside the 120 px cut-out but off the sticker.
        int x = saved.getWidth() / 2;
        int y = saved.getHeight() / 2;
        // Near the corner, outside the cut-out, only the background shows.
        assertColor(BACKGROUND, saved.getPixel(10, 10));
        assertColor(Color.BLUE, saved.getPixel(x - 50, y));
        assertColor(STICKER, saved.getPixel(x, y));
        // Just off the sticker's top-right corner, where its delete mark is drawn while shown.
        assertColor(Color.BLUE, saved.getPixel(x + 38, y - 38));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(editor).getBroadcastIntents();
        // The scan request is the most recent broadcast, and it names the file that was just
        // written.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(EditorState.savedImagePath, scan.getData().getPath());
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The interstitial never loads, so nothing is opened over the share screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void failedSaveStaysInTheEditor() throws Exception {
        Editing_Activity editor = editor();
        // A file where the picture folder should be, so the picture can't be written.
        new File(Environment.getExternalStorageDirectory(), EditorState.appFolderName).createNewFile();
        // The field is static and may still hold an earlier test's path, so it is cleared to show
        // that a failed save leaves it unset.
        EditorState.savedImagePath = null;
        editor.findViewById(R.id.save).performClick();
        assertEquals("Image not Saved", ShadowToast.getTextOfLatestToast());
        assertNull(EditorState.savedImagePath);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareScreenShowsTheSavedPictureAndSendsItsFile() {
        Editing_Activity editor = editor();
        editor.findViewById(R.id.save).performClick();
        // The share screen is built from the exact intent the editor started, so anything save put
        // into it reaches ShareActivity.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        TouchImageView preview = share.findViewById(R.id.share_image);
        assertSame(EditorState.savedBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());

        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent it wraps as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(EditorState.savedImagePath, stream.getPath());
        // The stream names the saved file, and that file exists on disk.
        assertTrue(new File(stream.getPath()).isFile());
    }

    @Test
    public void pinchZoomsTheShownPicture() {
        TouchImageView preview = preview();
        // The preview first fits the 100 px picture into the view's smaller side. For a view 400
        // wide and 600 high, the scale would be 4.
        float fitted = Math.min(preview.getWidth(), preview.getHeight()) / 100F;
        assertEquals(fitted, preview.getCurrentScale(), 1e-4F);

        // Spans 400, 500 and 750: the first move only starts the pinch, so the zoom is 750 / 500 =
        // 1.5 times the fitted scale.
        pinch(preview, 400, 500, 750);
        assertEquals(fitted * 1.5F, preview.getCurrentScale(), 1e-4F);
        float[] shown = new float[9];
        preview.getImageMatrix().getValues(shown);
        // Value 0 of the matrix values is the x scale, so the zoom also reaches the matrix used
        // for drawing.
        assertEquals(fitted * 1.5F, shown[0], 1e-4F);
    }

    @Test
    public void pinchZoomStopsAtItsLimits() {
        TouchImageView preview = preview();
        float fitted = preview.getCurrentScale();
        // The span grows from 500 to 50000, a factor of 100, but the scale is capped at 20 times
        // the fitted one.
        pinch(preview, 400, 500, 50000);
        assertEquals(fitted * 20, preview.getCurrentScale(), 1e-3F);
        // The span shrinks from 40000 to 400, a factor of 0.01, but the scale stops at a quarter
        // of the fitted one.
        pinch(preview, 50000, 40000, 400);
        assertEquals(fitted * 0.25F, preview.getCurrentScale(), 1e-4F);
    }

    @Test
    public void changingTheScaleTypeKeepsTheZoom() {
        TouchImageView preview = preview();
        // The view is drawn once before the pinch, so the scale-type change below happens on a
        // view that has already drawn.
        preview.draw(new Canvas(Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888)));
        pinch(preview, 400, 500, 750);
        float zoomed = preview.getCurrentScale();
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        assertEquals(zoomed, preview.getCurrentScale(), 1e-4F);
        // With no picture there is nothing to zoom.
        preview.setImageDrawable(null);
        // The test passes as long as this call does not throw when there is no drawable.
        preview.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Test
    public void dragPansOnlyWhileAFingerIsDown() {
        TouchImageView preview = preview();
        PointF start = preview.getScrollPosition();
        // A move with no finger down leaves the scroll position where it was.
        preview.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, 50, 50));
        assertEquals(start, preview.getScrollPosition());

        preview.dispatchTouchEvent(finger(MotionEvent.ACTION_DOWN, 100, 100));
        preview.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, 130, 80));
        PointF dragged = preview.getScrollPosition();
        // The finger goes from (100, 100) to (130, 80), and the scroll position shifts by the same
        // +30 and -20.
        assertEquals(new PointF(start.x + 30, start.y - 20), dragged);

        preview.dispatchTouchEvent(finger(MotionEvent.ACTION_UP, 130, 80));
        // After the finger lifts, further moves are ignored.
        preview.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, 200, 200));
        assertEquals(dragged, preview.getScrollPosition());
    }

    /**
     * The editor with a 120 px blue cut-out, the first background and the first sticker, picked
     * through its panels, which stay open.
     */
    private static Editing_Activity editor() {
        Bitmap cutOut = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(Color.BLUE);
        Erase_Crop_Activity.croppedBitmap = cutOut;
        Editing_Activity editor = Robolectric.buildActivity(Editing_Activity.class).setup().get();
        // Each button opens its panel, and the panel stays open while its first item is clicked.
        editor.findViewById(R.id.background).performClick();
        firstItem(editor, R.id.bglist);
        editor.findViewById(R.id.stickers).performClick();
        firstItem(editor, R.id.stickerlist);
        // Runs the tasks the clicks posted to the main looper, so the frame is settled before
        // tests read its size or save it.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static void firstItem(Editing_Activity editor, int listId) {
        // The list's first child is a row container, and that row's first child is the item that
        // gets clicked.
        ViewGroup row = (ViewGroup) ((ViewGroup) editor.findViewById(listId)).getChildAt(0);
        row.getChildAt(0).performClick();
    }

    /** The share screen's preview, showing a 100x100 picture. */
    private static TouchImageView preview() {
        // A 100 by 100 picture makes the fitted scale min(width, height) / 100.
        EditorState.savedBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(ShareActivity.class).setup().get().findViewById(R.id.share_image);
    }

    /**
     * Two fingers about the view's centre: they land spans[0] apart and move to each later span (the
     * first move only starts the pinch), then the second lifts, the first moves 50 px on and lifts.
     */
    private static void pinch(TouchImageView view, float... spans) {
        float cx = view.getWidth() / 2F;
        float y = view.getHeight() / 2F;
        view.dispatchTouchEvent(finger(MotionEvent.ACTION_DOWN, cx - spans[0] / 2, y));
        // Puts pointer index 1 into the action bits, so the pointer-down and pointer-up events
        // refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | second, cx, y, spans[0]));
        for (int i = 1; i < spans.length; i++) {
            view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, cx, y, spans[i]));
        }
        // Where the first finger sits at the final span; the single-finger move and lift after the
        // second finger leaves start from here.
        float last = cx - spans[spans.length - 1] / 2;
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | second, cx, y, spans[spans.length - 1]));
        view.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, last + 50, y));
        view.dispatchTouchEvent(finger(MotionEvent.ACTION_UP, last + 50, y));
    }

    private static MotionEvent finger(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and the position matter
        // to these tests.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * Finger ids 0 and 1 sit at cx minus and plus span / 2 on one row, so they are span apart.
     * With cx 200 and span 500 they land at -50 and 450.
     */
    private static MotionEvent fingers(int action, float cx, float y, float span) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = cx + (i == 0 ? -span : span) / 2;
            at[i].y = y;
            at[i].pressure = 1;
            at[i].size = 1;
        }
        // Two pointers, precision 1 on both axes, from a touchscreen source, as the pinch handling
        // sees real multi-touch input.
        return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** JPEG shifts colours a little. */
    private static void assertColor(int expected, int actual) {
        // The largest difference over the red, green and blue channels; alpha is left out because
        // JPEG has none.
        int diff = Math.max(Math.abs(Color.red(expected) - Color.red(actual)),
                Math.max(Math.abs(Color.green(expected) - Color.green(actual)), Math.abs(Color.blue(expected) - Color.blue(actual))));
        // Each channel may be off by up to 39. The message masks off alpha and prints both colours
        // as RGB hex.
        assertTrue(String.format("expected #%06x, got #%06x", expected & 0xFFFFFF, actual & 0xFFFFFF), diff < 40);
    }
}
