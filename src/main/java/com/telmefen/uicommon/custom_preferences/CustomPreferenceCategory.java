/*
 * Preference category whose header row carries an on/off switch. The state lives in checked, and
 * onBindViewHolder pushes it onto the switch found in the row and listens for taps. A tap is kept
 * only if the preference's change listener accepts it. setChecked updates both the field and any
 * bound switch.
 */
package com.telmefen.uicommon.custom_preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import uicommon.R;

public class CustomPreferenceCategory extends PreferenceCategory {

    /**
     * Held only in memory; nothing in this class saves or restores it.
     */
    protected boolean checked = false;
    /**
     * The switch from the most recent bind. It stays null if the row layout has no
     * category_switch.
     */
    protected SwitchCompat switchView;

    public CustomPreferenceCategory(@NonNull Context context) {
        super(context);
    }

    public CustomPreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomPreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // A rejected change keeps the old value, and setting the switch back to that value undoes
        // the tap on screen.
        this.checked = callChangeListener(isChecked) ? isChecked : this.checked;
        switchView.setChecked(this.checked);
        switchView.setText(this.checked ? R.string.switch_on : R.string.switch_off);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Each bind replaces the reference with the switch in the new row.
        switchView = (SwitchCompat) holder.findViewById(R.id.category_switch);
        if (switchView != null) {
            // The listener is attached after the state is restored, so restoring a recycled
            // switch to a different state does not run onSwitchChanged.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(checked);
            switchView.setText(checked ? R.string.switch_on : R.string.switch_off);
            switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
        }
    }

    public void setChecked(boolean checked) {
        // Does not consult the change listener, and the value is stored even before any row is
        // bound.
        this.checked = checked;
        if (switchView != null) {
            switchView.setChecked(checked);
            switchView.setText(checked ? R.string.switch_on : R.string.switch_off);
        }
    }
}
