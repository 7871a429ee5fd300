/*
 * Forwards pinch gestures to a TouchImageView. onScaleBegin sets its touchState to ZOOM. Each
 * onScale event passes the step's factor and focus point to the static
 * TouchImageView.scaleFromGesture with true. onScaleEnd sets touchState back to NONE.
 */
package imageeditor.autocutpastebackground;

import android.view.ScaleGestureDetector;

final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private TouchImageView touchImageView;

    ScaleListener(TouchImageView touchImageView) {
        this.touchImageView = touchImageView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        // getScaleFactor is relative to the previous scale event, so 1.1 means 10% larger than the
        // last step, not than the start of the gesture.
        TouchImageView.scaleFromGesture(this.touchImageView, scaleFactor, focusX, focusY, true);
        // Returning true marks the event as handled, so the next factor is measured from this
        // event.
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        this.touchImageView.touchState = TouchState.ZOOM;
        // Returning true tells the detector to go on with the gesture; false would make it ignore
        // the rest of this pinch.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        super.onScaleEnd(scaleGestureDetector);
        this.touchImageView.touchState = TouchState.NONE;
    }
}
