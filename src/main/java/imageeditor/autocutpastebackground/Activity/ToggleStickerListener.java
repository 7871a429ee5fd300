package imageeditor.autocutpastebackground.Activity;

import android.view.View;

import imageeditor.autocutpastebackground.TextStickerDemo.StickerView;

/**
 * A tap on a sticker hides the other stickers' controls and shows its own.
 */
final class ToggleStickerListener implements View.OnClickListener {
    private final Editing_Activity activity;

    ToggleStickerListener(Editing_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearStickerSelection();
        ((StickerView) view).setControlsHidden(false);
    }
}
