package imageeditor.autocutpastebackground.model;

/**
 * One background: its thumbnail drawable and its picture drawable.
 */
public class BackgroundItem {
    private final int thumbnail;
    private final int picture;

    public BackgroundItem(int thumbnail, int picture) {
        this.thumbnail = thumbnail;
        this.picture = picture;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public int getPicture() {
        return picture;
    }
}
