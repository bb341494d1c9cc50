/*
 * Builds a "low..high" summary for a DoubleNumberPreference and appends an optional suffix. The
 * flag given to newInstance chooses between stored hundredths with two decimals and the raw
 * integers.
 */
package app.preference.ui;

import androidx.preference.Preference;

import com.telmefen.uicommon.custom_preferences.DoubleNumberPreference;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DoubleNumberSummaryProvider implements Preference.SummaryProvider<DoubleNumberPreference> {
    private final String suffix;
    private final boolean useRangeFormat;

    public static DoubleNumberSummaryProvider newInstance(String suffix, boolean range) {
        return new DoubleNumberSummaryProvider(suffix, range);
    }

    private DoubleNumberSummaryProvider(String suffix, boolean useRangeFormat) {
        this.useRangeFormat = useRangeFormat;
        // A null suffix adds nothing; otherwise a space separates the suffix from the numbers.
        this.suffix = suffix == null ? "" : (" " + suffix);
    }

    @Override
    public CharSequence provideSummary(DoubleNumberPreference preference) {
        return formatSummary(preference);
    }

    public CharSequence formatSummary(DoubleNumberPreference preference) {
        String val1, val2;
        // With the flag set, 150 and 2575 with suffix "km" give "1.50..25.75 km"; without it they
        // give "150..2575 km".
        if (this.useRangeFormat) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            float fv1 = preference.getValue() / 100.0f;
            float fv2 = preference.getSecondValue() / 100.0f;
            val1 = new DecimalFormat("#0.00", symbols).format(fv1);
            val2 = new DecimalFormat("#0.00", symbols).format(fv2);
            val1 += "..";
        } else {
            val1 = preference.getValue().toString() + "..";
            val2 = preference.getSecondValue().toString();
        }
        return val1 + val2 + this.suffix;
    }
}
