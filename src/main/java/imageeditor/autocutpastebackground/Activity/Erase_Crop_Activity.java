/*
 * Decodes the picked photo into a mutable copy, and each touch on the image view is mapped back to
 * photo pixels and erased into that copy through a clearing paint. The photo, its canvas and the
 * eraser are shared by onTouch and onClick, so onClick reads whatever has been erased so far.
 * onClick scans the alpha channel for the box around the pixels that are left and publishes that
 * box as croppedBitmap before opening the editor.
 */
package imageeditor.autocutpastebackground.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import imageeditor.autocutpastebackground.R;

import java.io.InputStream;

/**
 * Shows the picked photo; a finger dragged over it erases a round brush along its path to
 * transparency. Done keeps what is left, cropped to its bounds, as croppedBitmap and opens the
 * editor.
 */
public class Erase_Crop_Activity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {
    /** The cut-out that Editing_Activity shows. */
    public static Bitmap croppedBitmap;
    /**
     * Brush diameter in view pixels; onTouch scales it into photo pixels on every event.
     */
    private static final float BRUSH_SIZE = 40f;
    private Bitmap photo;
    private Canvas photoCanvas;
    private ImageView eraseImage;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Photo coordinates of the previous touch, which are the start of the next ACTION_MOVE
     * segment.
     */
    private final float[] lastPoint = new float[2];
    /**
     * Reused for each touch instead of allocating a new matrix per event.
     */
    private final Matrix viewToPhoto = new Matrix();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase_crop);
        this.eraseImage = (ImageView) findViewById(R.id.erase_image);
        findViewById(R.id.done).setOnClickListener(this);
        // Round caps and joins make each point and each line segment erase as a round dab with no
        // square ends.
        this.eraser.setStyle(Paint.Style.STROKE);
        this.eraser.setStrokeCap(Paint.Cap.ROUND);
        this.eraser.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR sets the covered pixels to alpha 0, which is the test onClick uses to find the
        // kept area.
        this.eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The try-with-resources block closes the stream whether or not decoding succeeds.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            // A Canvas can draw only on a mutable bitmap, and ARGB_8888 keeps an alpha channel for
            // the erasing. If decodeStream returns null, copy throws and the same catch handles
            // it.
            this.photo = BitmapFactory.decodeStream(in).copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            android.support.b.a.g.a(this, "Could not open the photo");
            finish();
            return;
        }
        this.photoCanvas = new Canvas(this.photo);
        this.eraseImage.setImageBitmap(this.photo);
        this.eraseImage.setOnTouchListener(this);
    }

    /** Maps a touch on the view to the photo's pixels; the returned scale turns view sizes into photo sizes. */
    private float toPhoto(MotionEvent event, float[] point) {
        // The image matrix maps photo pixels into the view's content area, so its inverse maps a
        // touch back into photo pixels.
        this.eraseImage.getImageMatrix().invert(this.viewToPhoto);
        // The image matrix is applied inside the padding, so the padding is removed before
        // mapping.
        point[0] = event.getX() - this.eraseImage.getPaddingLeft();
        point[1] = event.getY() - this.eraseImage.getPaddingTop();
        this.viewToPhoto.mapPoints(point);
        // mapRadius(1) gives the photo length of one view pixel. For example, a photo 2000 pixels
        // wide shown 500 wide gives 4, so BRUSH_SIZE 40 becomes a 160-pixel brush.
        return this.viewToPhoto.mapRadius(1f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float[] point = new float[2];
        // The width is set on every event, so a change in the view's scale is picked up at once.
        this.eraser.setStrokeWidth(BRUSH_SIZE * toPhoto(event, point));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that never moves still erases one round dab.
                this.photoCanvas.drawPoint(point[0], point[1], this.eraser);
                break;
            case MotionEvent.ACTION_MOVE:
                this.photoCanvas.drawLine(this.lastPoint[0], this.lastPoint[1], point[0], point[1], this.eraser);
                break;
            // Up, cancel and other actions erase nothing and leave lastPoint unchanged.
            default:
                return true;
        }
        this.lastPoint[0] = point[0];
        this.lastPoint[1] = point[1];
        // The bitmap was changed in place, so the view has to be told to redraw it.
        this.eraseImage.invalidate();
        return true;
    }

    @Override
    public void onClick(View v) {
        int width = this.photo.getWidth();
        int height = this.photo.getHeight();
        int[] pixels = new int[width * height];
        this.photo.getPixels(pixels, 0, width, 0, 0, width, height);
        // The start values lie outside the photo, so the first kept pixel replaces all four. right
        // staying at -1 means no kept pixel was found.
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The top byte of an ARGB pixel is its alpha, and any pixel that is not fully
                // transparent counts. For example, kept pixels only at x 10..19 and y 5..9 give a
                // crop of 10 by 5.
                if ((pixels[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // With everything erased there are no bounds, and the whole (empty) photo is kept.
        croppedBitmap = right < 0 ? this.photo
                : Bitmap.createBitmap(this.photo, left, top, right - left + 1, bottom - top + 1);
        startActivity(new Intent(this, Editing_Activity.class));
    }
}
