/*
 * Builds a SliderPreference summary from its stored int: the matching entry label when entries and
 * entry values both exist, otherwise the number itself, followed by the optional suffix.
 */
package app.preference.ui;

import androidx.preference.Preference;

import com.telmefen.uicommon.custom_preferences.SliderPreference;

public class SliderSummaryProvider implements Preference.SummaryProvider {

	private final String suffix;

	private SliderSummaryProvider(String suffix) {
		// A null suffix adds nothing; any other suffix is joined with one space.
		this.suffix = (suffix == null ? "" : " " + suffix);
	}

	public static SliderSummaryProvider forSuffix(String suffix) {
		return new SliderSummaryProvider(suffix);
	}

	@Override
	public CharSequence provideSummary(Preference preference) {
		return formatValue((SliderPreference) preference);
	}

	public CharSequence formatValue(SliderPreference preference) {
		final int value = preference.getValue();
		final String[] values = preference.getEntries();
		final String[] entities = preference.getEntryValues();
		if (values != null && entities != null) {
			int idx = 0;
			// idx ends at the last matching entry value and stays 0 with no match. Example: entry
			// values {"1","5"}, labels {"Low","High"}, a stored value of 5 and suffix "dB" give
			// "High dB".
			for (int i = 0; i < entities.length; i++) {
				if (entities[i].equals(String.valueOf(value))) {
					idx = i;
				}
			}
			if (idx >= values.length) {
				return "N/A";
			}
			return values[idx] + suffix;
		} else {
			return value + suffix;
		}
	}

}
