/*
 * Draws its bitmap at left/top and moves it by finger. ACTION_DOWN decides whether a gesture is a
 * delete (on the mark), a drag (on the bitmap) or is refused (anywhere else). The first size
 * change after a bitmap is set centres the bitmap in the view, and the placed flag keeps later
 * size changes from moving it. controlsHidden starts false, so a new sticker shows its frame and
 * delete mark until it is hidden.
 */
package imageeditor.autocutpastebackground.TextStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A sticker on the editor's canvas: shows its bitmap, which a finger can drag. While its controls
 * show, it draws a frame around the bitmap and a delete mark on its top-right corner; a tap on
 * the mark tells its StickerListener. A tap on the bitmap is a click; touches beside it pass to
 * the views below.
 */
public class StickerView extends View {
    private final StickerListener listener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float markRadius;
    private final int touchSlop;
    private Bitmap bitmap;
    private boolean controlsHidden;
    private boolean placed;
    private float left;
    private float top;
    private float lastX;
    private float lastY;
    /**
     * Total finger travel in the current drag, used to tell a tap from a drag.
     */
    private float moved;
    private boolean dragging;
    private boolean deleting;

    public StickerView(Context context, StickerListener listener) {
        super(context);
        this.listener = listener;
        // The radius is 14 dp, about 42 pixels at density 3.
        this.markRadius = 14 * getResources().getDisplayMetrics().density;
        // The platform's touch slop is the most a finger may travel for the gesture to still count
        // as a tap.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        this.framePaint.setColor(Color.WHITE);
        this.markPaint.setColor(Color.RED);
        this.crossPaint.setColor(Color.WHITE);
        this.crossPaint.setStrokeWidth(this.framePaint.getStrokeWidth());
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setControlsHidden(boolean hidden) {
        this.controlsHidden = hidden;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new sticker starts in the middle of the canvas.
        if (!this.placed && this.bitmap != null) {
            // For example, w 1080 and a bitmap 200 wide give left 440. The value may fall on a
            // half pixel.
            this.left = (w - this.bitmap.getWidth()) / 2f;
            this.top = (h - this.bitmap.getHeight()) / 2f;
            this.placed = true;
        }
    }

    /**
     * Reads the bitmap, so callers check for a null bitmap first.
     */
    private RectF bounds() {
        return new RectF(this.left, this.top, this.left + this.bitmap.getWidth(), this.top + this.bitmap.getHeight());
    }

    /**
     * True inside a circle of markRadius around the frame's top-right corner. While the controls
     * are hidden it is always false.
     */
    private boolean onMark(float x, float y) {
        RectF frame = bounds();
        return !this.controlsHidden && Math.hypot(x - frame.right, y - frame.top) <= this.markRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bitmap == null) {
            return;
        }
        canvas.drawBitmap(this.bitmap, this.left, this.top, null);
        if (!this.controlsHidden) {
            RectF frame = bounds();
            canvas.drawRect(frame, this.framePaint);
            canvas.drawCircle(frame.right, frame.top, this.markRadius, this.markPaint);
            // Each arm is half the radius, so the cross spans one radius across the circle.
            float arm = this.markRadius / 2;
            canvas.drawLine(frame.right - arm, frame.top - arm, frame.right + arm, frame.top + arm, this.crossPaint);
            canvas.drawLine(frame.right - arm, frame.top + arm, frame.right + arm, frame.top - arm, this.crossPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.bitmap == null) {
            // Without a bitmap, touches are refused so they reach the views below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The mark is tested first, so a touch where the mark overlaps the bitmap deletes
                // rather than drags.
                this.deleting = onMark(x, y);
                this.dragging = !this.deleting && bounds().contains(x, y);
                this.moved = 0;
                this.lastX = x;
                this.lastY = y;
                // Returning false on DOWN means the view gets no further events for that gesture,
                // which lets touches beside the bitmap fall through.
                return this.deleting || this.dragging;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    this.left += x - this.lastX;
                    this.top += y - this.lastY;
                    // Travel is summed as |dx| + |dy|. For example, a move 3 right and 4 down adds
                    // 7.
                    this.moved += Math.abs(x - this.lastX) + Math.abs(y - this.lastY);
                    this.lastX = x;
                    this.lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The finger has to lift on the mark too, so sliding off the mark cancels the
                // delete.
                if (this.deleting && onMark(x, y)) {
                    this.listener.onDelete(this);
                } else if (this.dragging && this.moved <= this.touchSlop) {
                    // A click fires only when the total travel stayed within touchSlop.
                    performClick();
                }
                this.deleting = false;
                this.dragging = false;
                return true;
            default:
                // Cancel and other actions end the gesture with no delete and no click.
                this.deleting = false;
                this.dragging = false;
                return true;
        }
    }
}
