package lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.List;

import app.tracker.TextIconItem;

/**
 * Drop-down adapter whose rows show an item's text and its icon; a tap on the icon is reported to
 * the item-action listener with the row's position.
 */
public class TextIconAdapter extends ArrayAdapter<TextIconItem> {

    public interface OnItemActionListener {
        void onItemAction(int position, View view);
    }

    private final int iconViewId;
    private OnItemActionListener onItemActionListener;

    public TextIconAdapter(@NonNull Context context, int layoutResId, int textViewResId, int iconViewId,
                           @NonNull List<TextIconItem> items) {
        super(context, layoutResId, textViewResId, items);
        this.iconViewId = iconViewId;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.onItemActionListener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The base class fills the text view from the item's toString().
        View view = super.getView(position, convertView, parent);
        ImageView icon = view.findViewById(iconViewId);
        if (icon != null) {
            TextIconItem item = getItem(position);
            if (item != null) {
                icon.setImageResource(item.getIconResId());
            }
            icon.setOnClickListener(v -> {
                if (onItemActionListener != null) {
                    onItemActionListener.onItemAction(position, v);
                }
            });
        }
        return view;
    }
}
