/*
 * Walks the path from a picked photo to the editor, under Robolectric with native graphics so that
 * bitmap pixels are real. MainActivity's start button asks for an image, and the returned Uri
 * becomes the data of the intent that starts Erase_Crop_Activity. Strokes over that activity's
 * image, followed by done, leave the crop in the static Erase_Crop_Activity.croppedBitmap.
 * Editing_Activity reads that field when it is created. The field is the only state the tests
 * share: the erase test reads it after done, and the editor test sets it before building the
 * editor.
 */
package imageeditor.autocutpastebackground.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import imageeditor.autocutpastebackground.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** From a photo to the editor: pick it, erase part of it, crop to what is left, then drag it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickEraseTest {
    /**
     * Each test gets a fresh directory that is deleted afterwards; only the erase test writes its
     * PNG into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Points are flat x,y pairs in view coordinates, and at least one pair is required. The first
     * pair goes down, each later pair is a move, and the last pair goes up. Every event carries
     * the same timestamp, so no time passes between them.
     */
    private static void drag(View view, float[] points) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        for (int i = 2; i < points.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
        }
        // Lifting at the last point again adds no movement after the final move.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1], 0));
    }

    @Test
    public void startPicksAPhotoForTheEraser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // intent started in reply to the result.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://photos/1");
        // Delivers the picker's result to the activity as if the user had chosen the photo at this
        // Uri.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent erase = shadowOf(main).getNextStartedActivity();
        assertEquals(Erase_Crop_Activity.class.getName(), erase.getComponent().getClassName());
        assertEquals(photo, erase.getData());
    }

    @Test
    public void erasedPartIsTransparentAndDoneCropsToWhatIsLeft() throws Exception {
        // PNG is lossless, so the blue read back from the crop can be compared exactly.
        File file = folder.newFile("photo.png");
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Erase_Crop_Activity eraser = Robolectric.buildActivity(Erase_Crop_Activity.class,
                new Intent().setData(Uri.fromFile(file))).setup().get();
        // Runs whatever the activity posted to the main looper during setup, so the image matrix
        // read next is the one actually in use.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = eraser.findViewById(R.id.erase_image);
        // Maps bitmap pixels to view coordinates, so the strokes below can be given in the 100 by
        // 100 photo's own pixels.
        Matrix toView = new Matrix(image.getImageMatrix());
        // Down the whole left edge, then across the middle.
        float[] edge = {0, 0, 0, 50, 0, 100};
        // A horizontal stroke through the middle of the photo at y 50, from x 30 to x 70.
        float[] middle = {30, 50, 70, 50};
        toView.mapPoints(edge);
        toView.mapPoints(middle);
        drag(image, edge);
        drag(image, middle);

        eraser.findViewById(R.id.done).performClick();
        Bitmap cut = Erase_Crop_Activity.croppedBitmap;
        // The stroke down the left edge clears the first columns, so the crop is narrower than
        // 100. The brush is narrower than 20 px, so more than 80 columns are left. Every row keeps
        // blue pixels, so the height stays 100.
        assertTrue(cut.getWidth() < 100 && cut.getWidth() > 80);
        assertEquals(100, cut.getHeight());
        // Columns cut from the left. For a width of 90 this is 10, so photo pixel (50, 50) sits at
        // (40, 50) in the crop.
        int left = 100 - cut.getWidth();
        // The centre of the middle stroke is fully transparent, while the same column 40 px above
        // it keeps the photo's blue.
        assertEquals(0, Color.alpha(cut.getPixel(50 - left, 50)));
        assertEquals(Color.BLUE, cut.getPixel(50 - left, 10));
        assertEquals(Editing_Activity.class.getName(), shadowOf(eraser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorShowsTheCutOutAndDragMovesIt() {
        // Set before the editor is built, because the editor takes its picture from this field.
        Erase_Crop_Activity.croppedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Editing_Activity editor = Robolectric.buildActivity(Editing_Activity.class).setup().get();
        ImageView cutOut = editor.findViewById(R.id.crop_image);
        // The editor shows the very bitmap object it was given.
        assertSame(Erase_Crop_Activity.croppedBitmap, ((BitmapDrawable) cutOut.getDrawable()).getBitmap());
        // From (10, 10) through (25, 30) to (40, 50), the finger moves 30 across and 40 down in
        // total, and the translation matches that sum of the moves.
        drag(cutOut, new float[]{10, 10, 25, 30, 40, 50});
        assertEquals(30f, cutOut.getTranslationX(), 0.01f);
        assertEquals(40f, cutOut.getTranslationY(), 0.01f);
    }
}
