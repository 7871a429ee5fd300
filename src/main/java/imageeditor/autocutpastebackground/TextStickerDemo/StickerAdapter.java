/*
 * Adapter over a raw list of drawable resource ids that builds one thumbnail ImageView for each
 * id. It serves as the sticker strip's source in HorizontalListView.
 */
package imageeditor.autocutpastebackground.TextStickerDemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import imageeditor.autocutpastebackground.R;

import java.util.ArrayList;

/**
 * Shows each sticker drawable, given by its resource id.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A raw list whose entries are Integer drawable ids, because getView casts each one.
     */
    private final ArrayList stickerResIds;

    public StickerAdapter(Context context, ArrayList stickerResIds) {
        this.context = context;
        this.stickerResIds = stickerResIds;
    }

    @Override
    public int getCount() {
        return stickerResIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerResIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the ids are not stable keys.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored. HorizontalListView
        // passes null for it anyway.
        ImageView sticker = (ImageView) View.inflate(context, R.layout.list_thumbnail, null);
        sticker.setImageResource((Integer) stickerResIds.get(position));
        return sticker;
    }
}
