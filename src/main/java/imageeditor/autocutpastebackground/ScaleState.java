/*
 * Holds a scale, a focus point and a ScaleType as public, mutable fields.
 */
package imageeditor.autocutpastebackground;

import android.widget.ImageView;

final class ScaleState {
    public float focusX;
    public float focusY;
    public float scale;
    public ImageView.ScaleType scaleType;

    /**
     * The TouchImageView argument is accepted but not stored; only the scale, focus and type are
     * kept.
     */
    public ScaleState(TouchImageView touchImageView, float scale, float focusX, float focusY, ImageView.ScaleType scaleType) {
        this.scale = scale;
        this.focusX = focusX;
        this.focusY = focusY;
        this.scaleType = scaleType;
    }
}
