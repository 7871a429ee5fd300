package imageeditor.autocutpastebackground.TextStickerDemo;

/**
 * Told when a sticker's delete mark is tapped.
 */
public interface StickerListener {
    void onDelete(StickerView sticker);
}
