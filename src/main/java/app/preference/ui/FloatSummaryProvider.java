/*
 * Formats a FloatPreference's stored integer as hundredths with two decimals and a '.' separator,
 * followed by an optional suffix after a space.
 */
package app.preference.ui;

import androidx.preference.Preference;

import com.telmefen.uicommon.custom_preferences.FloatPreference;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class FloatSummaryProvider implements Preference.SummaryProvider<FloatPreference> {
    private final String suffix;

    public static FloatSummaryProvider newInstance(String suffix) {
        return new FloatSummaryProvider(suffix);
    }

    private FloatSummaryProvider(String str) {
        this.suffix = str == null ? "" : (" " + str);
    }

    @Override
    public CharSequence provideSummary(FloatPreference preference) {
        return formatSummary(preference);
    }

    public CharSequence formatSummary(FloatPreference preference) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        // 1234 with suffix "V" gives "12.34 V", and 5 gives "0.05".
        float floatValue = (float)preference.getValue() / 100.0F;
        return (new DecimalFormat("#0.00", symbols)).format(floatValue) + this.suffix;
    }
}
