package app.preference.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Single-choice list items of ThemedListPreferenceDialog: each row shows its entry text and the
 * icon of the same position.
 */
public class IconListAdapter extends ArrayAdapter<CharSequence> {
    private final int iconViewId;
    private final int[] icons;

    public IconListAdapter(Context context, int resource, int textViewResourceId, int iconViewId,
                           CharSequence[] items, int[] icons) {
        super(context, resource, textViewResourceId, items);
        this.iconViewId = iconViewId;
        this.icons = icons;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ImageView icon = view.findViewById(iconViewId);
        // A row without an icon view, or a position past the icon array, shows the text alone.
        if (icon != null && position < icons.length) {
            icon.setImageResource(icons[position]);
        }
        return view;
    }
}
