/*
 * Builds a StickerView from the tapped drawable and gives it a random positive id. The id is
 * recorded in stickerViewIds so that EditingStickerCallback can drop it on delete. Every field it
 * sets is on the shared Editing_Activity, so the last added sticker stays in stickerView and
 * newStickerId.
 */
package imageeditor.autocutpastebackground.Activity;

import android.graphics.BitmapFactory;
import android.view.View;

import imageeditor.autocutpastebackground.Helper_Class.HorizontalListView;
import imageeditor.autocutpastebackground.TextStickerDemo.StickerView;

import java.util.Random;

/**
 * Adds the tapped sticker to the canvas, the way onActivityResult adds the text sticker.
 */
final class StickerAddListener implements HorizontalListView.OnItemClickListener {
    private final Editing_Activity activity;

    StickerAddListener(Editing_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The list is raw, so each entry is cast to the Integer resource id.
        activity.stickerId = (Integer) activity.stickerResIds.get(position);
        // All stickers share the activity's listener, which removes whichever sticker is passed to
        // it.
        activity.stickerView = new StickerView(activity, activity.stickerListener);
        activity.stickerView.setBitmap(BitmapFactory.decodeResource(activity.getResources(), activity.stickerId));
        activity.newStickerId = new Random().nextInt();
        // negate a negative id so view ids stay positive
        if (activity.newStickerId < 0) {
            // n minus 2n gives -n. For example, -5 minus -10 gives 5.
            activity.newStickerId -= activity.newStickerId << 1;
        }
        activity.stickerView.setId(activity.newStickerId);
        activity.stickerViewIds.add(Integer.valueOf(activity.newStickerId));
        activity.stickerView.setOnClickListener(new ToggleStickerListener(activity));
        // addView appends the sticker as the last child, so it draws on top and is offered touches
        // before the stickers below it.
        activity.canvasFrame.addView(activity.stickerView);
    }
}
