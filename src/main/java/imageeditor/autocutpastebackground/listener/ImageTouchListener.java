/*
 * Drags the view it is attached to by adding each move's raw screen delta to the view's
 * translation, and it consumes every event.
 */
package imageeditor.autocutpastebackground.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view that it is set on by the finger's movement.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because view-relative ones would shift as the
                // view itself moves.
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move adds only the change since the last event. For example, moving from x
                // 100 to 130 adds 30 to translationX.
                view.setTranslationX(view.getTranslationX() + event.getRawX() - this.lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - this.lastY);
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                return true;
            // Every other action is consumed too, so no touch on this view reaches the views below
            // it.
            default:
                return true;
        }
    }
}
