package imageeditor.autocutpastebackground.Helper_Class;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Lays out its adapter's views in a row that scrolls sideways, and tells its item-click listener
 * which item was tapped.
 */
public class HorizontalListView extends HorizontalScrollView {

    /** Told the position of each tapped item. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final LinearLayout row;
    private OnItemClickListener onItemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.row = new LinearLayout(context);
        addView(this.row);
    }

    /** Shows a view for each of the adapter's items, in place of any shown before. */
    public void attachAdapter(Adapter adapter) {
        this.row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, this.row);
            item.setOnClickListener(v -> {
                if (this.onItemClickListener != null) {
                    this.onItemClickListener.onItemClick(v, position);
                }
            });
            this.row.addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
