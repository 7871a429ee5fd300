package imageeditor.autocutpastebackground;

/**
 * Holds a string that is built from its bytes at run time.
 */
public final class StringConstants {
    /**
     * Built once, when the class is first initialised, not on each read.
     */
    public static final String value = new ByteStringBuilder().toString();
}
