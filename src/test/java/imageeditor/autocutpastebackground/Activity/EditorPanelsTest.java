/*
 * Opens Editing_Activity with a 40 by 40 cut-out of one colour and no text bitmap, then drives the
 * real views with clicks and touch events. Results are checked by rendering views to bitmaps and
 * comparing pixels. Before any sticker, the canvas frame holds two children, so the first sticker
 * sits at index 2. The helpers idle the main looper after each action so that posted work has run
 * before the asserts.
 */
package imageeditor.autocutpastebackground.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import imageeditor.autocutpastebackground.R;
import imageeditor.autocutpastebackground.TextStickerDemo.StickerView;
import imageeditor.autocutpastebackground.TextStickerDemo.TextDemoActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The editor's panels as the app joins them, driven by clicks and touches on its views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPanelsTest {
    /** The colour of the effect thumbnails' art, so the cut-out and a thumbnail draw alike. */
    private static final int SAMPLE = 0xFFD08040;
    private Editing_Activity editor;
    private FrameLayout frame;

    @Before
    public void openEditor() {
        Bitmap cutOut = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(SAMPLE);
        // The editor reads its cut-out from this static field, so it has to be set before the
        // activity is built.
        Erase_Crop_Activity.croppedBitmap = cutOut;
        // Cleared so that a text bitmap left by an earlier test cannot leak in.
        TextDemoActivity.textBitmap = null;
        this.editor = Robolectric.buildActivity(Editing_Activity.class).setup().get();
        this.frame = this.editor.canvasFrame;
    }

    @Test
    public void backgroundItemsSetTheirPictures() {
        click(R.id.background);
        assertEquals(View.VISIBLE, this.editor.findViewById(R.id.listlin).getVisibility());
        assertEquals(View.VISIBLE, this.editor.findViewById(R.id.bglist).getVisibility());
        clickItem(R.id.bglist, 0);
        assertTrue(decode(R.drawable.bg_1).sameAs(((BitmapDrawable) this.editor.backgroundImage.getDrawable()).getBitmap()));
        // Position 9 is the tenth item, which should show bg_10.
        clickItem(R.id.bglist, 9);
        assertTrue(decode(R.drawable.bg_10).sameAs(((BitmapDrawable) this.editor.backgroundImage.getDrawable()).getBitmap()));
    }

    @Test
    public void effectsRecolourCutOutAsTheirThumbnailsShow() {
        click(R.id.effect);
        assertEquals(View.VISIBLE, this.editor.findViewById(R.id.HL_Effact).getVisibility());
        Set<Integer> results = new HashSet<>();
        // For each effect, the middle pixel of the rendered cut-out has to match the middle pixel
        // of the effect's own thumbnail.
        for (int effect : new int[]{R.id.ef22, R.id.ef1, R.id.ef_original}) {
            click(effect);
            int result = middle(render(this.editor.findViewById(R.id.crop_image)));
            assertEquals(middle(render(this.editor.findViewById(effect))), result);
            results.add(result);
        }
        // Three different colours prove that each effect changed the result, including the way
        // back to the original.
        assertEquals(3, results.size());
    }

    @Test
    public void stickerItemsAddTheirPicturesToCanvas() {
        assertShows(addSticker(0), decode(R.drawable.stick1));
        // Position 20 of the sticker strip is expected to be the love18 drawable.
        assertShows(addSticker(20), decode(R.drawable.love18));
    }

    @Test
    public void tapOnStickerShowsOnlyItsControls() {
        StickerView first = addSticker(0);
        StickerView second = addSticker(20);
        // A tap on the middle of the bitmap travels zero distance, so StickerView treats it as a
        // click.
        tap(first, first.getWidth() / 2f, first.getHeight() / 2f);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));
        tap(second, second.getWidth() / 2f, second.getHeight() / 2f);
        assertFalse(controlsShown(first));
        assertTrue(controlsShown(second));
    }

    @Test
    public void dragMovesSticker() {
        StickerView sticker = addSticker(0);
        int x = this.frame.getWidth() / 2;
        int y = this.frame.getHeight() / 2;
        int art = middle(decode(R.drawable.stick1));
        // The events go to the frame at its centre, where the new sticker sits, so the topmost
        // sticker takes the drag.
        touch(this.frame, MotionEvent.ACTION_DOWN, x, y);
        touch(this.frame, MotionEvent.ACTION_MOVE, x - 40, y + 20);
        touch(this.frame, MotionEvent.ACTION_MOVE, x - 80, y + 40);
        touch(this.frame, MotionEvent.ACTION_UP, x - 80, y + 40);
        // Pixels are read at frame coordinates, so the test relies on the sticker view covering
        // the frame from its origin.
        Bitmap drawn = render(sticker);
        assertEquals(art, drawn.getPixel(x - 80, y + 40));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(x, y));
    }

    @Test
    public void tapOnDeleteMarkRemovesOnlyThatSticker() {
        StickerView kept = addSticker(0);
        StickerView deleted = addSticker(20);
        Bitmap art = decode(R.drawable.love18);
        // This point is the top-right corner of the centred love18 bitmap, which is where its
        // delete mark sits. As the last child, that sticker is offered the tap first.
        tap(this.frame, (this.frame.getWidth() + art.getWidth()) / 2f, (this.frame.getHeight() - art.getHeight()) / 2f);
        assertEquals(-1, this.frame.indexOfChild(deleted));
        assertFalse(this.editor.stickerViewIds.contains(deleted.getId()));
        // The kept sticker moves back to the first sticker slot, index 2.
        assertEquals(kept, this.frame.getChildAt(2));
        assertTrue(this.editor.stickerViewIds.contains(kept.getId()));
    }

    @Test
    public void canvasTapHidesStickerControlsAndCloseHidesPanels() {
        StickerView sticker = addSticker(0);
        // The point (5, 5) lies outside the sticker's bitmap, so the sticker refuses it and the
        // views below handle it.
        tap(this.frame, 5, 5);
        assertFalse(controlsShown(sticker));
        assertEquals(View.VISIBLE, this.editor.findViewById(R.id.stickerlist).getVisibility());
        tap(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        assertTrue(controlsShown(sticker));
        click(R.id.closelist);
        assertFalse(controlsShown(sticker));
        assertEquals(View.GONE, this.editor.findViewById(R.id.listlin).getVisibility());
        assertEquals(View.GONE, this.editor.findViewById(R.id.stickerlist).getVisibility());
    }

    @Test
    public void textFromTextScreenBecomesSticker() {
        click(R.id.text);
        ShadowActivity.IntentForResult request = shadowOf(this.editor).getNextStartedActivityForResult();
        assertEquals(TextDemoActivity.class.getName(), request.intent.getComponent().getClassName());
        // The editor is expected to use request code 100 for the text screen.
        assertEquals(100, request.requestCode);
        TextDemoActivity text = Robolectric.buildActivity(TextDemoActivity.class, request.intent).setup().get();
        ((EditText) text.findViewById(R.id.edit_text)).setText("HH");
        text.findViewById(R.id.done_text).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        shadowOf(this.editor).receiveResult(request.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        idle();
        // Two base children plus the new text sticker.
        assertEquals(3, this.frame.getChildCount());
        StickerView sticker = (StickerView) this.frame.getChildAt(2);
        assertTrue(this.editor.stickerViewIds.contains(sticker.getId()));
        assertShows(sticker, TextDemoActivity.textBitmap);
    }

    @Test
    public void doneWithoutTextToastsAndStays() {
        TextDemoActivity text = Robolectric.buildActivity(TextDemoActivity.class).setup().get();
        text.findViewById(R.id.done_text).performClick();
        // ShadowToast returns the text of the last toast shown.
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
    }

    private void click(int id) {
        this.editor.findViewById(id).performClick();
        idle();
    }

    private void clickItem(int listId, int position) {
        // Child 0 of a HorizontalListView is its inner row, and the row's children are the item
        // views.
        ViewGroup row = (ViewGroup) ((ViewGroup) this.editor.findViewById(listId)).getChildAt(0);
        row.getChildAt(position).performClick();
        idle();
    }

    /** Opens the sticker strip, taps the item and gives back the sticker it put on the canvas. */
    private StickerView addSticker(int position) {
        int children = this.frame.getChildCount();
        click(R.id.stickers);
        clickItem(R.id.stickerlist, position);
        // Each added sticker has to add exactly one child, appended at the end.
        assertEquals(children + 1, this.frame.getChildCount());
        StickerView sticker = (StickerView) this.frame.getChildAt(children);
        assertTrue(this.editor.stickerViewIds.contains(sticker.getId()));
        return sticker;
    }

    private static void touch(View view, int action, float x, float y) {
        // The down and event times are 0 and the meta state is 0. dispatchTouchEvent runs the
        // frame's normal dispatch to its children.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle() returns the event to the platform's pool once it has been dispatched.
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private Bitmap decode(int drawable) {
        return BitmapFactory.decodeResource(this.editor.getResources(), drawable);
    }

    private static Bitmap render(View view) {
        // The view has to be laid out first, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The delete mark is the only pure red a sticker's controls add to the art used here. */
    private static boolean controlsShown(StickerView sticker) {
        Bitmap drawn = render(sticker);
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        for (int pixel : pixels) {
            // The match is exact, so antialiased edges of the mark do not count; only its solid
            // inside does.
            if (pixel == Color.RED) {
                return true;
            }
        }
        return false;
    }

    /** A new sticker stands in the middle of the canvas: checks a solid pixel of the art's middle row there. */
    private static void assertShows(StickerView sticker, Bitmap art) {
        Bitmap drawn = render(sticker);
        int y = art.getHeight() / 2;
        // x starts at 1 and stops one short of the width, so the 3 by 3 check in solid stays
        // inside the bitmap.
        for (int x = 1; x < art.getWidth() - 1; x++) {
            if (solid(art, x, y)) {
                // StickerView places the art at (w - bw) / 2f, which can fall on a half pixel,
                // while this integer division cannot. Sampling inside a uniform opaque block keeps
                // that difference from changing the pixel.
                assertEquals(art.getPixel(x, y), drawn.getPixel((drawn.getWidth() - art.getWidth()) / 2 + x, (drawn.getHeight() - art.getHeight()) / 2 + y));
                return;
            }
        }
        fail("the art has no solid pixel in its middle row");
    }

    private static boolean solid(Bitmap art, int x, int y) {
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                // The pixel counts only if it is fully opaque and all eight neighbours have the
                // same colour.
                if (art.getPixel(x + i, y + j) != art.getPixel(x, y) || Color.alpha(art.getPixel(x, y)) != 255) {
                    return false;
                }
            }
        }
        return true;
    }
}
