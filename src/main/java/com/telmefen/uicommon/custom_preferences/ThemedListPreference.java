/*
 * Extends ListPreference with an icon set name, a selected index and an optional array of icons,
 * all read from XML after the superclass has loaded the entries. Each icon item is resolved to a
 * drawable resource ID, with a default icon for items that are not references. The count must
 * match the entries.
 */
package com.telmefen.uicommon.custom_preferences;

import team.rapo.configurator.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.ListPreference;


public class ThemedListPreference extends ListPreference {

    /**
     * Drawable IDs parallel to the entries; null when no icons array is given.
     */
    private int[] icons;

    private String iconSetName;

    private int selectedIndex;

    public ThemedListPreference(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        readIconAttributes(context, attributeSet);
    }

    public ThemedListPreference(
            final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readIconAttributes(context, attrs);
    }

    public ThemedListPreference(
            final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readIconAttributes(context, attrs);
    }

    private void readIconAttributes(final Context context, final AttributeSet attrs) {

        final Resources.Theme theme = context.getTheme();

        final TypedArray a = theme.obtainStyledAttributes(
                attrs,
                R.styleable.ThemedListPreference,
                0,
                0);

        try {
            iconSetName = a.getString(R.styleable.ThemedListPreference_iconSetName);

            // Defaults to 0 when the attribute is absent.
            selectedIndex = a.getResourceId(R.styleable.ThemedListPreference_selectedIndex, 0);

            final int iconsArrayRes = a.getResourceId(R.styleable.ThemedListPreference_icons, 0);

            if (iconsArrayRes != 0) {
                final TypedArray icons = context.getResources().obtainTypedArray(iconsArrayRes);
                this.icons = new int[icons.length()];

                try {
                    for (int i = 0; i < icons.length(); i++) {
                        // Items that are not resource references give -1 and fall back to
                        // default_list_icon.
                        final int res = icons.getResourceId(i, -1);
                        this.icons[i] = (res >= 0) ? res : R.drawable.default_list_icon;
                    }
                } finally {
                    icons.recycle();
                }
                // Runs after the super constructor has loaded the entries; e.g. three icons for
                // four entries fails construction with IllegalArgumentException.
                if (getEntries().length != this.icons.length) {
                    throw new IllegalArgumentException(
                            "Icons array size must be the same size as Entries!!!");
                }
            }
        } finally {
            a.recycle();
        }
    }

    public String getIconSetName() {
        return iconSetName;
    }

    /**
     * Returns the field itself, so caller changes to the array show here.
     */
    public int[] getIcons() {
        return icons;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * No length check here, unlike the XML path.
     */
    public void setIcons(final int[] icons) {
        this.icons = icons;
    }

    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
