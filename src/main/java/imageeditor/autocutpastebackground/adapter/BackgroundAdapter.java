/*
 * Adapter over a raw list of BackgroundItem objects that shows each item's thumbnail drawable in a
 * fresh ImageView. The list positions are what ImageItemClickListener uses to pick the full
 * picture.
 */
package imageeditor.autocutpastebackground.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import imageeditor.autocutpastebackground.R;
import imageeditor.autocutpastebackground.model.BackgroundItem;

import java.util.ArrayList;

/**
 * Shows each background's thumbnail.
 */
public class BackgroundAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A raw list, so getView casts each entry to BackgroundItem.
     */
    private final ArrayList items;

    public BackgroundAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the items carry no key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for each call and convertView is ignored.
        ImageView thumbnail = (ImageView) View.inflate(context, R.layout.list_thumbnail, null);
        thumbnail.setImageResource(((BackgroundItem) items.get(position)).getThumbnail());
        return thumbnail;
    }
}
