package imageeditor.autocutpastebackground.Activity;

import imageeditor.autocutpastebackground.TextStickerDemo.StickerListener;
import imageeditor.autocutpastebackground.TextStickerDemo.StickerView;

/**
 * Removes a sticker from the editor's canvas when its delete mark is tapped.
 */
final class EditingStickerCallback implements StickerListener {
    private final Editing_Activity activity;

    EditingStickerCallback(Editing_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(StickerView sticker) {
        activity.stickerViewIds.remove(Integer.valueOf(sticker.getId()));
        activity.canvasFrame.removeView(sticker);
    }
}
