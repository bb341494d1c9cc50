/*
 * Extends MultiSelectListPreference with an empty-text label and two required string arrays,
 * coreEntries and coreEntryValues, read from XML. If either attribute is missing, construction
 * fails with Resources.NotFoundException. These arrays are kept as the full lookup table.
 * setValues maps each given value to its label at the same index and replaces the superclass
 * entries and entry values with just that subset.
 */
package com.telmefen.uicommon.custom_preferences;

import team.rapo.configurator.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.MultiSelectListPreference;


public class ThemedMultiSelectListPreference extends MultiSelectListPreference {

    /**
     * Full label and value lists; unlike the superclass arrays, setValues never narrows them, so
     * later calls still look up every value.
     */
    private String[] entries;
    private String[] entryValues;

    private String emptyText;

    public ThemedMultiSelectListPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readArrayAttributes(context, attrs);
    }

    public ThemedMultiSelectListPreference(
            final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readArrayAttributes(context, attrs);
    }

    public ThemedMultiSelectListPreference(
            final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readArrayAttributes(context, attrs);
    }

    /**
     * Scans from the end, so with duplicate values the last index wins; a null value or one not
     * found gives -1.
     */
    private int indexOfValue(final String value) {
        if (value != null && entryValues != null) {
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void readArrayAttributes(final Context context, final AttributeSet attrs) {

        final Resources.Theme theme = context.getTheme();

        final TypedArray a = theme.obtainStyledAttributes(
                attrs,
                R.styleable.ThemedMultiSelectListPreference,
                0,
                0);

        try {

            emptyText = a.getString(R.styleable.ThemedMultiSelectListPreference_emptyText);

            final int entriesId = a.getResourceId(R.styleable.ThemedMultiSelectListPreference_coreEntries, 0);

            // Both arrays are required; a missing attribute stops construction.
            if (entriesId == 0) {
                throw new Resources.NotFoundException(
                        "Cannot find array by id: "
                                + entriesId
                                + "\n Make sure you set the /coreEntries/ attr at XML file");
            }
            entries = context.getResources().getStringArray(entriesId);

            final int entriesValueId = a.getResourceId(R.styleable.ThemedMultiSelectListPreference_coreEntryValues, 0);

            if (entriesValueId == 0) {
                throw new Resources.NotFoundException(
                        "Cannot find array by id: "
                                + entriesValueId
                                + "\n Make sure you set the /coreEntryValues/ attr at XML file");
            }

            entryValues = context.getResources().getStringArray(entriesValueId);
        } finally {
            a.recycle();
        }
    }

    public String getEmptyText() {
        return emptyText;
    }

    /**
     * Overloads the superclass setValues(Set) and leaves the selection alone; it narrows the shown
     * entries. E.g. entryValues {"a","b"} and entries {"Alpha","Beta"} with input {"b"} give
     * entries {"Beta"} and entry values {"b"}.
     */
    public void setValues(final String[] values) {

        final String[] entriesToSet = new String[values.length];

        for (int i = 0; i < values.length; i++) {
            // A value absent from coreEntryValues gives index -1 and throws
            // ArrayIndexOutOfBoundsException; entries must be at least as long as entryValues.
            entriesToSet[i] = entries[indexOfValue(values[i])];
        }

        super.setEntries(entriesToSet);
        super.setEntryValues(values);
    }
}
