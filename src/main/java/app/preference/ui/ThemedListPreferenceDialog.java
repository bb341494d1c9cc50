/*
 * Shows a list preference dialog with a custom header: the title, an optional subtitle from the
 * icon set name, and an optional icon. When the preference supplies an item layout and an icon
 * array, the list is built with IconListAdapter. In that mode a tap records the index, reports a
 * positive result and dismisses; onDialogClosed then stores the entry value at that index.
 * Otherwise closing is left to the parent.
 */
package app.preference.ui;

import team.rapo.configurator.R;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import app.preference.adapter.IconListAdapter;

import com.telmefen.uicommon.custom_preferences.ThemedListPreference;

public class ThemedListPreferenceDialog extends ListPreferenceDialogFragmentCompat {
    /**
     * Index of the tapped item. It starts at 0, which is also passed as the initially checked
     * item.
     */
    private int selectedIndex = 0;
    /**
     * Set only when the icon list is built; it decides whether onDialogClosed uses its own save
     * path.
     */
    private boolean hasCustomItems = false;
    /**
     * Holds the entry values, not the labels; the labels go to the adapter.
     */
    private CharSequence[] entries;

    private void onItemClicked(DialogInterface dialog, int index) {
        selectedIndex = index;
        // Recording the positive button before dismissing makes the close report positiveResult as
        // true.
        onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }

    public static ThemedListPreferenceDialog newInstance(String key) {
        ThemedListPreferenceDialog fragment = new ThemedListPreferenceDialog();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (!hasCustomItems) {
            super.onDialogClosed(positiveResult);
            return;
        }

        if (positiveResult && selectedIndex >= 0) {
            String value = entries[selectedIndex].toString();
            ThemedListPreference preference = (ThemedListPreference) getPreference();
            if (preference.callChangeListener(value)) {
                preference.setValue(value);
            }
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        ThemedListPreference preference = (ThemedListPreference) getPreference();
        CharSequence[] rawItems = preference.getEntries();
        entries = preference.getEntryValues();
        // A non-zero value is used as the item layout resource for the adapter.
        int layoutRes = preference.getSelectedIndex();
        int[] iconArray = preference.getIcons();

        String summary = preference.getIconSetName();
        boolean hasSummary = summary != null && !summary.isEmpty();

        View header = getLayoutInflater().inflate(
                hasSummary ? R.layout.dialog_header_with_subtitle : R.layout.dialog_header,
                null
        );

        TextView title = header.findViewById(R.id.dialogTitle);
        title.setText(getPreference().getDialogTitle());

        if (hasSummary) {
            TextView summaryView = header.findViewById(R.id.dialogSubtitle);
            summaryView.setText(summary);
        }

        Drawable icon = getPreference().getDialogIcon();
        if (icon != null) {
            View imageView = header.findViewById(R.id.dialogIcon);
            imageView.setBackground(icon);
        }

        // The header is placed as the dialog's view, not as a custom title.
        builder.setView(header);

        if (layoutRes != 0 && iconArray != null) {
            hasCustomItems = true;
            builder.setSingleChoiceItems(
                    new IconListAdapter(requireContext(),
                            layoutRes,
                            android.R.id.text1,
                            android.R.id.icon,
                            rawItems,
                            iconArray),
                    selectedIndex,
                    this::onItemClicked
            );
            // The positive button is removed because a tap both selects and saves.
            builder.setPositiveButton(null, null);
        }
    }
}
