package app.preference.ui;

import team.rapo.configurator.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.slider.Slider;
import com.telmefen.uicommon.custom_preferences.SliderPreference;


/**
 * The slider value is an entry position, not the stored value. The slider and the spinner index
 * the same entries.
 */
public class SliderPreferenceDialog extends NumberPreferenceDialog
{
	protected Slider slider;
	protected TextView valueText;
	protected AppCompatSpinner spinner;
	protected String[] entries; 
	protected String[] entryValues;

	public static SliderPreferenceDialog newInstance(String key)
	{
		final SliderPreferenceDialog fragment = new SliderPreferenceDialog();

		final Bundle args = new Bundle(1);
		args.putString("key", key);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	protected void bindPreference()
	{
		final SliderPreference preference = (SliderPreference) getPreference();
		if (preference != null)
		{
			summaryText.setText(preference.getDialogSummary());
			valueText.setText(preference.getHint());
			slider.setValueFrom(preference.getMinValue());
			slider.setValueTo(preference.getMaxValue());
			final int step = preference.getStepSize();
			// The step is applied only when it is positive and below max. With max 10, a step of
			// 10 leaves the slider's default step.
			if(step > 0 && step < preference.getMaxValue())
			{
				slider.setStepSize(preference.getStepSize());
			}
			entries = preference.getEntries();
			entryValues = preference.getEntryValues();
			// Without entries the slider holds the stored value itself: no selection, no change
			// listener and no label formatter.
			if (entries != null)
			{
				spinner.setAdapter(new ArrayAdapter<>(slider.getContext(), R.layout.spinner_item, entries));
				// The stored value is used directly as the position unless entryValues exist.
				int position = preference.getValue();
				if (entryValues != null)
				{
					// With entryValues {"10","20","30"}, a stored value of 20 gives position 1. An
					// unknown value gives 0.
					position = findEntryIndex(position);
				}
				spinner.setSelection(position);
				// Min and max must span the entry positions, because the slider holds a position
				// here.
				slider.setValue(position);
				slider.addOnChangeListener(new SliderChangeListener(this));
				slider.setLabelFormatter((value) -> formatLabel(value));
			}
			else
			{
				slider.setValue(preference.getValue());
			}
		}
	}
	
	/**
	 * @param entryValue value to find in entryValues
	 * @return position of the value in entryValues, or 0 when it is not there
	 * Always remember to check if entryValues are present
	 */
	private int findEntryIndex(int entryValue)
	{
		// The comparison is on decimal strings, so an entry value of "010" never matches 10.
		for (int i = 0; i < entryValues.length; i++)
		{
			if (entryValues[i].equals(String.valueOf(entryValue)))
				return i;
		}
		return 0;
	}

	@Override
	protected void bindViews(View view)
	{
		slider = view.findViewById(R.id.slider);
		valueText = view.findViewById(R.id.sliderValueText);
		summaryText = view.findViewById(R.id.sliderSummary);
		spinner = view.findViewById(R.id.sliderSpinner);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView parent, View view,
					int position, long id)
			{
				//move the slider along with the spinner while the position has an entry
				if (position < entries.length)
					slider.setValue(position);
			}

			@Override
			public void onNothingSelected(AdapterView arg0)
			{
			}
		});
	}

	/**
	 * This dialog has no text field, so no keyboard is requested.
	 */
	@Override
	protected void requestKeyboard() {}

	@Override
	protected void setupPositiveButton()
	{
		final AlertDialog dialog = (AlertDialog) getDialog();
		if (dialog == null)
			return;

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((view) -> onPositiveClick(dialog, view));
	}

	public static void dispatchSliderChange(SliderPreferenceDialog dialog, Slider slider, float value, boolean fromUser)
	{
		dialog.selectSpinnerPosition(slider, value, fromUser);
	}
	
	private String formatLabel(float value)
	{
		// The float value is truncated to an index, so entries must cover every slider position.
		return String.valueOf(entries[(int)value]);
	}
	
	private void selectSpinnerPosition(Slider slider, float value, boolean fromUser)
	{
		// Only user moves reach the spinner. This way the slider update made by the spinner
		// listener does not come back as a new selection.
		if (fromUser)
			spinner.setSelection((int) value);
	}

	private void onPositiveClick(AlertDialog dialog, View view)
	{
		final String value;
		int entryPosition = 0;
		int entryValue;
		if (entryValues != null) //position in spinner always equals entry position
		{
			entryPosition = spinner.getSelectedItemPosition(); 
			value = entryValues[entryPosition];
		}
		else
		{
			// The selected entry text must then be a decimal integer, or parseInt throws
			// NumberFormatException.
			// Without entries the slider holds the value itself.
			value = entries != null ? String.valueOf(spinner.getSelectedItem()) : String.valueOf((int) slider.getValue());
		}
		entryValue = Integer.parseInt(value);
		final SliderPreference preference = (SliderPreference) getPreference();
		if (preference == null)
			return;
		if (preference.callChangeListener(entryValue))
		{
			preference.setValue(entryValue);
		}
		// The dialog closes even when the change listener rejects the value.
		dialog.dismiss();
	}
}
