package imageeditor.autocutpastebackground.Helper_Class;

import android.graphics.Bitmap;

/**
 * What the editor's save leaves for the share screen.
 */
public final class EditorState {
    /** The folder under external storage that saved pictures go to. */
    public static String appFolderName = "Auto Cut Paste Background";
    public static String savedImagePath;
    public static Bitmap savedBitmap;

    private EditorState() {
    }
}
