/*
 * Edits one text value of a ThemedEditTextPreference in a dialog with a custom title, a summary
 * line and a Material text field. onBindDialogView calls bindViews and then bindPreference, which
 * copies the preference's hint, helper text, input type, allowed digits, current text and length
 * bounds onto those views. onStart posts a keyboard request and puts its own listener on the
 * positive button. That listener checks the length, keeps the dialog open with an error when it
 * fails, and otherwise offers the text to the preference's change listener before dismissing.
 */
package app.preference.ui;

import team.rapo.configurator.R;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.telmefen.uicommon.custom_preferences.ThemedEditTextPreference;


/**
 * Fragment gets preference from Preferences itself
 */
public class EditTextPreferenceDialog extends PreferenceDialogFragmentCompat
{
	protected TextInputLayout inputLayout;
	protected EditText editText;
	protected TextView summaryText;
	protected String errorMessage;
	/**
	 * Both bounds come from the preference's min and max values in bindPreference; -333 in either
	 * one turns that bound off in isValidLength.
	 */
	protected int minLength;
	protected int maxLength;

	/**
	 * Must run after bindViews, because it writes into inputLayout, editText and summaryText; with
	 * a null preference the views keep their inflated state and both bounds stay 0.
	 */
	protected void bindPreference()
	{
		final ThemedEditTextPreference preference = (ThemedEditTextPreference) getPreference();
		if (preference != null)
		{
			minLength = preference.getMinValue();
			maxLength = preference.getMaxValue();
			// Example: a max value of 20 shows a counter like 7/20 under the field; -333 leaves
			// the counter off.
			if (maxLength != -333)
			{
				inputLayout.setCounterEnabled(true);
				inputLayout.setCounterMaxLength(maxLength);
			}
			inputLayout.setHint(preference.getHint());
			inputLayout.setHelperText(preference.getHelperText());
			final int inputType = preference.getInputType();
			if (inputType != -333)
			{
				editText.setInputType(inputType);
			}
			final String digits = preference.getDigits();
			// A null or empty digits string keeps the key listener that comes with the input type;
			// otherwise only the listed characters can be typed.
			if (digits != null && !digits.isEmpty())
			{
				editText.setKeyListener(DigitsKeyListener.getInstance(digits));
			}
			final String text = preference.getText();
			if (text != null)
			{
				editText.setText(text);
			}
			// Shown only by onPositiveClick, when isValidLength fails.
			errorMessage = preference.getErrorText();

			final String summary = preference.getDialogSummary();
			summaryText.setText(summary);
		}
	}

	protected void bindViews(View view)
	{
		summaryText = view.findViewById(R.id.editSummary);
		inputLayout = view.findViewById(R.id.editLayout);
		editText = view.findViewById(R.id.editInput);
		editText.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Clears the error set by a failed OK press as soon as the user edits; the
				// getError check skips the call while no error is showing.
				if (inputLayout.getError() != null)
					inputLayout.setErrorEnabled(false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	protected void requestKeyboard()
	{
		// show keyboard once the input is ready
		editText.post(() -> showKeyboard());
	}

	protected void setupPositiveButton() {
		// the button's own listener keeps the dialog open when validation fails
		// the dialog might be null in some rare cases
		final AlertDialog dialog = (AlertDialog) getDialog();
		if (dialog == null)
			return;

		// This runs in onStart because AlertDialog creates its buttons only once the dialog is
		// shown, and a listener set directly on the button replaces the default one that always
		// dismisses.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((view) -> onPositiveClick(dialog, view));
	}

	/**
	 * PreferenceDialogFragmentCompat looks up its preference through the "key" argument, so
	 * getPreference depends on this bundle.
	 */
	public static EditTextPreferenceDialog newInstance(String key)
	{
		final EditTextPreferenceDialog fragment = new EditTextPreferenceDialog();

		final Bundle args = new Bundle(1);
		args.putString("key", key);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	protected void onBindDialogView(View view)
	{
		super.onBindDialogView(view);
		bindViews(view);
		bindPreference();
		if(editText != null)
		{
			editText.requestFocusFromTouch();
		}
	}

	/**
	 * Left empty, so closing the dialog saves nothing; the value is stored only in
	 * onPositiveClick.
	 */
	@Override
	public void onDialogClosed(boolean ok)
	{
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		super.onPrepareDialogBuilder(builder);
		// The preference's icon is drawn as the background of the title container, not beside the
		// title text.
		final View customLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title, null);
		((TextView) customLayout.findViewById(R.id.dialogTitle)).setText(getPreference().getTitle());
		final Drawable drawable = getPreference().getIcon();
		if (drawable != null)
		{
			customLayout.findViewById(R.id.dialogTitleContainer).setBackground(drawable);
		}
		builder.setCustomTitle(customLayout);
	}

	@Override
	public void onStart()
	{
		super.onStart();

		requestKeyboard();

		setupPositiveButton();
	}

	/**
	 * Both bounds are inclusive. Example with min 4 and max 8: "abc" fails (3 < 4), "abcdefghi"
	 * fails (9 > 8) and "abcd" passes; with both set to -333 every string passes, the empty one
	 * included.
	 */
	protected boolean isValidLength(String s) {
		if (minLength != -333 && s.length() < minLength)
		{
			return false;
		}
		if (maxLength != -333 && s.length() > maxLength)
		{
			return false;
		}
		return true;
	}

	private void showKeyboard()
	{
		final InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	private void onPositiveClick(AlertDialog dialog, View view) {
		// Это событие здесь, потому что для предотвращения закрытия окна при нарушении валидации
		final String passwordText = editText.getText().toString();

		// Returning here leaves the dialog open with the error shown; the TextWatcher from
		// bindViews removes the error on the next edit.
		if (!isValidLength(passwordText)) {
			inputLayout.setError(errorMessage);
			return;
		}
		final ThemedEditTextPreference preference = (ThemedEditTextPreference) getPreference();
		if (preference == null)
			return;

		// If the change listener rejects the text, the old value stays, but the dialog is still
		// dismissed.
		if (preference.callChangeListener(passwordText)) {
			preference.setText(passwordText);
		}

		dialog.dismiss();
	}
}
