/*
 * Puts the picture of the tapped background item on the editor's background image view.
 */
package imageeditor.autocutpastebackground.Activity;

import android.view.View;

import imageeditor.autocutpastebackground.Helper_Class.HorizontalListView;
import imageeditor.autocutpastebackground.model.BackgroundItem;

/**
 * Sets the editor's background to the picture of the tapped background item.
 */
final class ImageItemClickListener implements HorizontalListView.OnItemClickListener {
    private final Editing_Activity activity;

    ImageItemClickListener(Editing_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The list is raw, so each item is cast. The position is taken as an index into
        // backgroundItems.
        BackgroundItem item = (BackgroundItem) activity.backgroundItems.get(position);
        // The item's full picture is used, not the thumbnail shown in the strip.
        activity.backgroundImage.setImageResource(item.getPicture());
    }
}
