package imageeditor.autocutpastebackground;

/**
 * The states of a TouchImageView gesture, kept in its touchState field.
 */
final class TouchState {
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    static final int FLING = 3;

    private TouchState() {
    }
}
