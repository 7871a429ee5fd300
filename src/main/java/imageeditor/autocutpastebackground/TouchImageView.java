/*
 * An ImageView that always draws through its own Matrix and lets the user drag the image and
 * pinch-zoom it through a ScaleGestureDetector. The zoom over the fitted size is kept in
 * saveScale, which scaleImage clamps to 0.25 through 20, while imageMatrix holds the full
 * drawable-to-view transform. fitImage runs on every measure and image change and computes the
 * base fit for the stored scale type. On the first fit it centres the image; later fits rebuild
 * the matrix from the snapshot saveMatrixState keeps in suppMatrix and the prev fields. Zoom
 * requests made before the first onDraw are queued and replayed there.
 */
package imageeditor.autocutpastebackground;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    /**
     * The live transform handed to setImageMatrix. matrixValues is a shared scratch array for
     * reading and writing its nine entries.
     */
    private Matrix imageMatrix;
    private boolean imageRendered;
    private PointF lastTouch;
    /**
     * Size of the drawable at the base fit scale, before zoom. Multiplied by saveScale it gives
     * the displayed size.
     */
    private float matchViewHeight;
    private float matchViewWidth;
    private final float maxScale;
    private float maxScaleCurrent;
    private final float minScale;
    private float minScaleCurrent;
    private float[] matrixValues;
    private ScaleGestureDetector scaleDetector;
    private ScaleState pendingScale;
    private ScaleType scaleType;
    private float prevMatchHeight;
    private float prevMatchWidth;
    /**
     * Becomes true on the first onDraw. Before that, animateScale only queues its request and
     * setScaleType only stores the type.
     */
    private boolean ready;
    private float saveScale;
    private int prevViewHeight;
    private int prevViewWidth;
    /**
     * Snapshot of imageMatrix taken together with the prev sizes, so fitImage can move the image
     * to match a new view size.
     */
    private Matrix suppMatrix;
    /**
     * Holds a TouchState constant. onTouchEvent switches between DRAG and NONE, and ignores events
     * while any state other than DRAG, NONE, ZOOM or FLING is set.
     */
    int touchState;
    private int viewHeight;
    private int viewWidth;

    public TouchImageView(Context context) {
        super(context);
        this.lastTouch = new PointF();
        // Zoom limits for saveScale, relative to the fitted size. The current pair starts equal to
        // the fixed pair, and the same setup runs in all three constructors.
        this.minScale = 0.25F;
        this.maxScale = 20.0F;
        this.minScaleCurrent = this.minScale;
        this.maxScaleCurrent = this.maxScale;
        this.init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lastTouch = new PointF();
        this.minScale = 0.25F;
        this.maxScale = 20.0F;
        this.minScaleCurrent = this.minScale;
        this.maxScaleCurrent = this.maxScale;
        this.init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.lastTouch = new PointF();
        this.minScale = 0.25F;
        this.maxScale = 20.0F;
        this.minScaleCurrent = this.minScale;
        this.maxScaleCurrent = this.maxScale;
        this.init(context);
    }

    /**
     * Returns the offset that brings trans back into its allowed range, or 0 when it is already
     * inside. Content smaller than the view may sit anywhere in [0, view - content]; larger
     * content must cover the view, so trans must lie in [view - content, 0]. Example: view 100,
     * content 150, trans -70 gives 20, leaving -50.
     */
    private static float clipTranslation(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        if (contentSize <= viewSize) {
            minTrans = 0.0F;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0.0F;
        }

        if (trans < minTrans) {
            return -trans + minTrans;
        } else {
            return trans > maxTrans ? -trans + maxTrans : 0.0F;
        }
    }

    /**
     * Multiplies saveScale by deltaScale and clamps it to the limit pair chosen by
     * stretchImageToSuper. On clamping, deltaScale is recomputed from the old scale so the matrix
     * scales by exactly what saveScale did: saveScale 10 with delta 3 would give 30, so it becomes
     * 20 with delta 2. The focus point stays fixed on screen.
     */
    private void scaleImage(double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        float low;
        float high;
        if (stretchImageToSuper) {
            low = this.minScaleCurrent;
            high = this.maxScaleCurrent;
        } else {
            low = this.minScale;
            high = this.maxScale;
        }

        float origScale = this.saveScale;
        this.saveScale = (float)(this.saveScale * deltaScale);
        if (this.saveScale > high) {
            this.saveScale = high;
            deltaScale = high / origScale;
        } else if (this.saveScale < low) {
            this.saveScale = low;
            deltaScale = low / origScale;
        }

        this.imageMatrix.postScale((float)deltaScale, (float)deltaScale, focusX, focusY);
    }

    /**
     * Resets to the base fit and zooms by deltaScale about the view centre. It then sets the
     * translation so the point at fraction focusX, focusY of the image lands at the view centre.
     * Example: focusX 0.5, image width 400, view width 200 gives transX -(200 - 100) = -100.
     */
    private void animateScale(float deltaScale, float focusX, float focusY, ScaleType finalScaleType) {
        if (this.ready) {
            if (finalScaleType != this.scaleType) {
                this.setScaleType(finalScaleType);
            }

            this.resetZoom();
            this.scaleImage(deltaScale, this.viewWidth / 2, this.viewHeight / 2, true);
            this.imageMatrix.getValues(this.matrixValues);
            this.matrixValues[Matrix.MTRANS_X] = -(focusX * this.getImageWidth() - 0.5F * this.viewWidth);
            this.matrixValues[Matrix.MTRANS_Y] = -(focusY * this.getImageHeight() - 0.5F * this.viewHeight);
            this.imageMatrix.setValues(this.matrixValues);
            this.clipTranslations();
            this.setImageMatrix(this.imageMatrix);
        } else {
            this.pendingScale = new ScaleState(this, deltaScale, focusX, focusY, finalScaleType);
        }

    }

    /**
     * Recomputes one axis of translation after a size change, MTRANS_X or MTRANS_Y. Content
     * smaller than the view is centred. Content shifted positive is centred over its overflow.
     * Otherwise the image point at the old view centre stays at the new centre. Example: old view
     * 100, trans -50, content 200 growing to 400, new view 200 gives -100.
     */
    private void fixAxisTrans(int axis, float trans, float prevContentSize, float currContentSize, int prevViewSize, int currViewSize, int intrinsicSize) {
        float ratio;
        if (currContentSize < currViewSize) {
            ratio = this.matrixValues[Matrix.MSCALE_X];
            this.matrixValues[axis] = (currViewSize - intrinsicSize * ratio) * 0.5F;
        } else if (trans > 0.0F) {
            this.matrixValues[axis] = -((currContentSize - currViewSize) * 0.5F);
        } else {
            ratio = Math.abs(trans) + 0.5F * prevViewSize;
            this.matrixValues[axis] = -(ratio / prevContentSize * currContentSize - 0.5F * currViewSize);
        }

    }

    private void init(Context context) {
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        this.imageMatrix = new Matrix();
        this.suppMatrix = new Matrix();
        this.matrixValues = new float[9];
        this.saveScale = 1.0F;
        // Keeps a scale type already in the field, else FIT_CENTER. Only the superclass is
        // switched to MATRIX, because setScaleType passes MATRIX up without storing it.
        if (this.scaleType == null) {
            this.scaleType = ScaleType.FIT_CENTER;
        }

        this.setImageMatrix(this.imageMatrix);
        this.setScaleType(ScaleType.MATRIX);
        this.touchState = TouchState.NONE;
        this.ready = false;
    }

    // Accessor for ScaleListener; always scales within the current limits.
    static void scaleFromGesture(TouchImageView view, double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        view.scaleImage(deltaScale, focusX, focusY, true);
    }

    private void saveMatrixState() {
        // Skips the snapshot until the view has a measured size, so a zero-size state never
        // overwrites a usable one.
        if (this.imageMatrix != null && this.viewHeight != 0 && this.viewWidth != 0) {
            this.imageMatrix.getValues(this.matrixValues);
            this.suppMatrix.setValues(this.matrixValues);
            this.prevMatchHeight = this.matchViewHeight;
            this.prevMatchWidth = this.matchViewWidth;
            this.prevViewHeight = this.viewHeight;
            this.prevViewWidth = this.viewWidth;
        }

    }

    /**
     * Shifts the matrix by the corrections clipTranslation gives for both axes, measured against
     * the displayed image size.
     */
    private void clipTranslations() {
        this.imageMatrix.getValues(this.matrixValues);
        float transX = this.matrixValues[Matrix.MTRANS_X];
        float transY = this.matrixValues[Matrix.MTRANS_Y];
        float transXClipped = clipTranslation(transX, this.viewWidth, this.getImageWidth());
        float transYClipped = clipTranslation(transY, this.viewHeight, this.getImageHeight());
        if (transXClipped != 0.0F || transYClipped != 0.0F) {
            this.imageMatrix.postTranslate(transXClipped, transYClipped);
        }

    }

    private float getImageWidth() {
        return this.matchViewWidth * this.saveScale;
    }

    private float getImageHeight() {
        return this.matchViewHeight * this.saveScale;
    }

    private void fitImage() {
        Drawable d = this.getDrawable();
        // Does nothing without a drawable of known non-zero size, which also keeps the ratios
        // below free of division by zero.
        if (d != null && d.getIntrinsicWidth() != 0 && d.getIntrinsicHeight() != 0 && this.imageMatrix != null && this.suppMatrix != null) {
            int drawableWidth = d.getIntrinsicWidth();
            int drawableHeight = d.getIntrinsicHeight();
            float scaleX = (float)this.viewWidth / drawableWidth;
            float scaleY = (float)this.viewHeight / drawableHeight;
            // CENTER keeps the drawable's own size, CENTER_CROP fills the view with the larger
            // ratio, and CENTER_INSIDE never enlarges. FIT_XY gets the same uniform fit as
            // FIT_CENTER, because the smaller of the two ratios is taken next.
            switch (this.scaleType) {
                case CENTER:
                    scaleY = scaleX = 1.0F;
                    break;
                case CENTER_CROP:
                    scaleX = Math.max(scaleX, scaleY);
                    scaleY = scaleX;
                    break;
                case CENTER_INSIDE:
                    scaleY = Math.min(1.0F, Math.min(scaleX, scaleY));
                    scaleX = scaleY;
                    break;
                case FIT_CENTER:
                case FIT_XY:
                    break;
                default:
                    throw new UnsupportedOperationException("TouchImageView does not support FIT_START or FIT_END");
            }

            // Example: view 1080x1920 and drawable 2160x1080 under FIT_CENTER give ratios 0.5 and
            // about 1.78, so scale 0.5. The fitted size is 1080x540, leaving 1380 spare pixels of
            // height, so the image moves down 690.
            float scale = Math.min(scaleX, scaleY);
            float redundantXSpace = this.viewWidth - scale * drawableWidth;
            float redundantYSpace = this.viewHeight - scale * drawableHeight;
            this.matchViewWidth = this.viewWidth - redundantXSpace;
            this.matchViewHeight = this.viewHeight - redundantYSpace;
            boolean zoomed = this.saveScale != 1.0F;

            // The first fit at zoom 1 simply scales and centres. Once the image is zoomed or has
            // been drawn, the matrix is rebuilt from the snapshot instead, keeping the zoom and
            // moving the translation to the new size with fixAxisTrans.
            if (!zoomed && !this.imageRendered) {
                this.imageMatrix.setScale(scale, scale);
                this.imageMatrix.postTranslate(redundantXSpace / 2.0F, redundantYSpace / 2.0F);
                this.saveScale = 1.0F;
            } else {
                // Without a usable earlier snapshot, the current state serves as one.
                if (this.prevMatchWidth == 0.0F || this.prevMatchHeight == 0.0F) {
                    this.saveMatrixState();
                }

                this.suppMatrix.getValues(this.matrixValues);
                // The scale entries become the new base scale times the zoom.
                this.matrixValues[Matrix.MSCALE_X] = this.matchViewWidth / drawableWidth * this.saveScale;
                this.matrixValues[Matrix.MSCALE_Y] = this.matchViewHeight / drawableHeight * this.saveScale;
                float transX = this.matrixValues[Matrix.MTRANS_X];
                float transY = this.matrixValues[Matrix.MTRANS_Y];
                float prevActualWidth = this.prevMatchWidth * this.saveScale;
                float actualWidth = this.getImageWidth();
                this.fixAxisTrans(Matrix.MTRANS_X, transX, prevActualWidth, actualWidth, this.prevViewWidth, this.viewWidth, drawableWidth);
                float prevActualHeight = this.prevMatchHeight * this.saveScale;
                float actualHeight = this.getImageHeight();
                this.fixAxisTrans(Matrix.MTRANS_Y, transY, prevActualHeight, actualHeight, this.prevViewHeight, this.viewHeight, drawableHeight);
                this.imageMatrix.setValues(this.matrixValues);
            }

            this.clipTranslations();
            this.setImageMatrix(this.imageMatrix);
        }

    }

    /**
     * Returns the absolute drawable-to-view scale, not saveScale: a base fit of 0.5 zoomed 2x
     * reports 1.0. A new array leaves matrixValues untouched.
     */
    public final float getCurrentScale() {
        float[] values = new float[9];
        this.imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Once the image has been drawn, this refit goes through the rebuild branch of fitImage.
     */
    public final void resetZoom() {
        this.saveScale = 1.0F;
        this.fitImage();
    }

    /**
     * Returns the raw translation in view pixels, which is where the drawable's origin sits.
     */
    public final PointF getScrollPosition() {
        float[] values = new float[9];
        this.imageMatrix.getValues(values);
        PointF scaledPoint = new PointF();
        scaledPoint.set(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
        return scaledPoint;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        this.imageMatrix.getValues(this.matrixValues);
        float x = this.matrixValues[Matrix.MTRANS_X];
        // Returns false when the image is narrower than the view. A negative direction needs the
        // left edge more than 1 pixel past the view's left side; a positive one needs the right
        // edge more than 1 pixel past its right side. Example: image 400, view 200, transX -199
        // gives 199 + 200 + 1 = 400, not below 400, so no further positive scroll.
        return !(this.getImageWidth() < this.viewWidth) && (!(x >= -1.0F) || direction >= 0) && (Math.abs(x) + this.viewWidth + 1.0F < this.getImageWidth() || direction <= 0);
    }

    @Override
    public ScaleType getScaleType() {
        return this.scaleType;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Snapshots the state under the old size, so the fitImage after the next measure can
        // reposition the image for the new one.
        this.saveMatrixState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both flags are set before the pending request runs, because animateScale acts only once
        // ready is true.
        this.ready = true;
        this.imageRendered = true;
        if (this.pendingScale != null) {
            this.animateScale(this.pendingScale.scale, this.pendingScale.focusX, this.pendingScale.focusY, this.pendingScale.scaleType);
            this.pendingScale = null;
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = this.getDrawable();
        if (d != null && d.getIntrinsicWidth() != 0 && d.getIntrinsicHeight() != 0) {
            int drawableWidth = d.getIntrinsicWidth();
            int drawableHeight = d.getIntrinsicHeight();
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // The spec sizes are taken as they are, whatever the measure mode, and the image is
            // refitted on every measure.
            this.viewWidth = widthSize;
            this.viewHeight = heightSize;
            this.setMeasuredDimension(this.viewWidth, this.viewHeight);
            this.fitImage();
        } else {
            this.setMeasuredDimension(0, 0);
        }

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            // Restored values go to the snapshot and prev fields, not the live ones. With
            // imageRendered restored, the next fitImage rebuilds from them. The keys must match
            // onSaveInstanceState.
            this.saveScale = bundle.getFloat("saveScale");
            this.matrixValues = bundle.getFloatArray("matrix");
            this.suppMatrix.setValues(this.matrixValues);
            this.prevMatchHeight = bundle.getFloat("matchViewHeight");
            this.prevMatchWidth = bundle.getFloat("matchViewWidth");
            this.prevViewHeight = bundle.getInt("viewHeight");
            this.prevViewWidth = bundle.getInt("viewWidth");
            this.imageRendered = bundle.getBoolean("imageRendered");
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is nested under its own key, so onRestoreInstanceState can hand it
        // back.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putFloat("saveScale", this.saveScale);
        bundle.putFloat("matchViewHeight", this.matchViewHeight);
        bundle.putFloat("matchViewWidth", this.matchViewWidth);
        bundle.putInt("viewWidth", this.viewWidth);
        bundle.putInt("viewHeight", this.viewHeight);
        this.imageMatrix.getValues(this.matrixValues);
        bundle.putFloatArray("matrix", this.matrixValues);
        bundle.putBoolean("imageRendered", this.imageRendered);
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees every event first; the drag logic below then runs on the same
        // event.
        this.scaleDetector.onTouchEvent(event);
        PointF current = new PointF(event.getX(), event.getY());
        if (this.touchState == TouchState.DRAG || this.touchState == TouchState.NONE || this.touchState == TouchState.ZOOM || this.touchState == TouchState.FLING) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.lastTouch.set(current);
                    this.touchState = TouchState.DRAG;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    this.touchState = TouchState.NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move while no drag is active is consumed without moving the image.
                    if (this.touchState == TouchState.NONE) {
                        return true;
                    }

                    float deltaX = current.x - this.lastTouch.x;
                    float deltaY = current.y - this.lastTouch.y;
                    // The image follows the finger by the difference since the last event.
                    // lastTouch then advances, so each move applies only its own delta.
                    this.imageMatrix.postTranslate(deltaX, deltaY);
                    this.lastTouch.set(current.x, current.y);
                    this.setImageMatrix(this.imageMatrix);
            }
        }

        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.saveMatrixState();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The old state is snapshotted before the new drawable is fitted; the resource and URI
        // setters run the same pair.
        this.saveMatrixState();
        this.fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.saveMatrixState();
        this.fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.saveMatrixState();
        this.fitImage();
    }

    @Override
    public void setScaleType(ScaleType type) {
        if (type != ScaleType.FIT_START && type != ScaleType.FIT_END) {
            if (type == ScaleType.MATRIX) {
                super.setScaleType(ScaleType.MATRIX);
            } else {
                this.scaleType = type;
                if (this.ready) {
                    PointF center;
                    Drawable drawable = this.getDrawable();
                    if (drawable != null) {
                        int drawableWidth = drawable.getIntrinsicWidth();
                        int drawableHeight = drawable.getIntrinsicHeight();
                        // Finds the drawable point at the view centre as a fraction of the
                        // drawable, clamped to its bounds. Example: view 200, transX -100, image
                        // 400, drawable 800 gives (100 + 100) * 800 / 400 = 400, which becomes
                        // 0.5.
                        float prevCenterX = this.viewWidth / 2;
                        float prevCenterY = this.viewHeight / 2;
                        this.imageMatrix.getValues(this.matrixValues);
                        float transX = this.matrixValues[Matrix.MTRANS_X];
                        float transY = this.matrixValues[Matrix.MTRANS_Y];
                        float centerX = (prevCenterX - transX) * drawableWidth / this.getImageWidth();
                        float centerY = (prevCenterY - transY) * drawableHeight / this.getImageHeight();
                        centerX = Math.min(Math.max(centerX, 0.0F), drawableWidth);
                        centerY = Math.min(Math.max(centerY, 0.0F), drawableHeight);
                        center = new PointF(centerX, centerY);
                        center.x /= drawableWidth;
                        center.y /= drawableHeight;
                    } else {
                        center = null;
                    }

                    // saveScale is passed as the zoom factor, because animateScale first resets
                    // saveScale to 1. With no drawable there is nothing to place.
                    if (center != null) {
                        this.animateScale(this.saveScale, center.x, center.y, this.getScaleType());
                    }
                }

            }
        } else {
            throw new UnsupportedOperationException("TouchImageView does not support FIT_START or FIT_END");
        }
    }
}
