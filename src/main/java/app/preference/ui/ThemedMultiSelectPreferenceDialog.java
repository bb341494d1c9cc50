/*
 * Adds a custom header to the multi-select list dialog. It holds the preference's title, an
 * optional subtitle from getEmptyText that also decides the header layout, and an optional icon
 * set as the icon view's background. Selection and saving stay with the parent class.
 */
package app.preference.ui;

import team.rapo.configurator.R;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.MultiSelectListPreferenceDialogFragmentCompat;


import com.telmefen.uicommon.custom_preferences.ThemedMultiSelectListPreference;

public class ThemedMultiSelectPreferenceDialog extends MultiSelectListPreferenceDialogFragmentCompat {
    public static ThemedMultiSelectPreferenceDialog newInstance(String key) {
        ThemedMultiSelectPreferenceDialog fragment = new ThemedMultiSelectPreferenceDialog();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        ThemedMultiSelectListPreference preference = (ThemedMultiSelectListPreference) getPreference();
        String summary = preference.getEmptyText();
        // Null or empty text chooses the plain header layout and skips the subtitle.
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

        builder.setView(header);
    }
}
