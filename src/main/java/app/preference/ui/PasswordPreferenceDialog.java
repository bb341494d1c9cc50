/*
 * Asks for a new password twice in a dialog with a custom title and two Material text fields that
 * share the preference's maximum length, input type and allowed digits. While the user types, text
 * watchers show or clear a length error on each field. onStart posts a keyboard request and
 * replaces the positive button's listener. validatePasswords then returns 0, -1 or -2, and
 * onPositiveClick either shows the matching error or hands the password to the preference's change
 * listener. The dialog closes only when that listener accepts; nothing here stores the value.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telmefen.uicommon.custom_preferences.PasswordPreference;


public class PasswordPreferenceDialog extends PreferenceDialogFragmentCompat
{
	/**
	 * Set in onBindDialogView and used afterwards by onStart, the watchers and onPositiveClick, so
	 * all of them depend on binding having run first.
	 */
	private TextInputEditText passwordInput;
	private TextInputEditText confirmInput;
	private TextInputLayout passwordLayout;
	private TextInputLayout confirmLayout;
	
	public static PasswordPreferenceDialog newInstance(String key)
	{
		final PasswordPreferenceDialog fragment = new PasswordPreferenceDialog();

		final Bundle args = new Bundle(1);
		args.putString("key", key);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	protected void onBindDialogView(View view)
	{
		super.onBindDialogView(view);
		
		passwordLayout = view.findViewById(R.id.passwordLayout);
		// The counter limit is the same maximum that checkLength and validatePasswords enforce.
		passwordLayout.setCounterMaxLength(((PasswordPreference) getPreference()).getMaxLength());
		passwordLayout.setHelperText(((PasswordPreference) getPreference()).getHelperText());
		
		passwordInput = view.findViewById(R.id.passwordInput);

		confirmLayout = view.findViewById(R.id.confirmLayout);
		confirmLayout.setCounterMaxLength(((PasswordPreference) getPreference()).getMaxLength());
		confirmInput = view.findViewById(R.id.confirmInput);
		
		final int inputType = ((PasswordPreference) getPreference()).getInputType();
		// An input type of -1 leaves both fields with the type from the layout.
		if (inputType != -1)
		{
			passwordInput.setInputType(inputType);
			confirmInput.setInputType(inputType);
		}
		final String digits = ((PasswordPreference) getPreference()).getDigits();
		// Both fields get the same digits filter, so the confirmation accepts exactly the same
		// characters as the password.
		if (digits != null && !digits.isEmpty())
		{
			passwordInput.setKeyListener(DigitsKeyListener.getInstance(digits));
			confirmInput.setKeyListener(DigitsKeyListener.getInstance(digits));
		}

		passwordInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Runs after every edit, so the length error appears and disappears while the user
				// types rather than only on OK.
				checkLength(s.toString(), passwordLayout);
			}
		});
		passwordInput.requestFocusFromTouch();
		
		confirmInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				checkLength(s.toString(), confirmLayout);
			}
		});
	}
	
	/**
	 * Shows the preference's length error on the given layout, or removes it. Both bounds are
	 * inclusive. Example with min 6 and max 12: a length of 5 or 13 shows the error, and any
	 * length from 6 to 12 clears it; empty text shows the error whenever min is above 0.
	 */
	private void checkLength(String text, TextInputLayout til)
	{
		final int minLength = ((PasswordPreference)getPreference()).getMinLength();
		final int maxLength = ((PasswordPreference)getPreference()).getMaxLength();
		final int length = text.length();
		
		if (!(length >= minLength && length <= maxLength))
		{
			til.setError(((PasswordPreference)getPreference()).getLengthErrorText());
		}
		else
		{
			til.setErrorEnabled(false);
		}
	}

	/**
	 * Left empty, so closing the dialog through the base class stores nothing.
	 */
	@Override
	public void onDialogClosed(boolean ok)
	{
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		super.onPrepareDialogBuilder(builder);
		// The preference's icon is drawn as the background of the title container.
		final View customLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title, null);
		((TextView)customLayout.findViewById(R.id.dialogTitle)).setText(getPreference().getTitle());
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
		
		//show the keyboard once the password field is ready
		passwordInput.post(() -> showKeyboard());
		
		//the button's own listener keeps the dialog open when validation fails
		//the dialog might be null in some rare cases
		final AlertDialog dialog = (AlertDialog) getDialog();
		// The button exists only once the dialog is shown, which is why this is set in onStart and
		// not while building the dialog.
		if (dialog != null)
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((view) -> onPositiveClick(dialog, view));
	}
	
	private void showKeyboard()
	{
		final InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Every branch except an accepted password returns without dismissing, so the user can correct
	 * the fields in place.
	 */
	private void onPositiveClick(AlertDialog dialog, View view)
	{
		final String password = passwordInput.getText().toString();
		final String passwordConfirm = confirmInput.getText().toString();

		final int error = validatePasswords(password, passwordConfirm);
		switch (error)
		{
		case 0: //no error, hand the new password to the preference and dismiss this dialog if it is accepted
			final DialogPreference preference = getPreference();
			// If the preference is not a PasswordPreference, this case does nothing and the dialog
			// stays open.
			if (preference instanceof PasswordPreference)
			{
				if (((PasswordPreference) preference).callChangeListener(password))
				{
					dialog.dismiss();
				}
				else
				{
					// A rejection marks both fields, because the cause is not tied to either one.
					passwordLayout.setError(getString(R.string.passwordNotAccepted));
					confirmLayout.setError(getString(R.string.passwordNotAccepted));
				}
			}
			break;
		case -1: //length error
			// Only the first field gets the error; the confirmation is not compared in this case.
			passwordLayout.setError(((PasswordPreference)getPreference()).getLengthErrorText());
			break;
		case -2: //confirmation mismatch
			confirmLayout.setError(getString(R.string.passwordMismatch));
			break;
		default:
			// validatePasswords returns only 0, -1 or -2, so this line is reached only if it gains
			// a code that has no case here.
			throw new IllegalStateException(String.format("Неизвестный тип ошибки валидации пароля: %d", error));
		}
	}

	/**
	 * The length check comes before the comparison, so a pair that is both too short and different
	 * reports -1. Example with min 8 and max 16: "secret" gives -1, "longsecret" against
	 * "longsecreT" gives -2, and two equal strings of 10 characters give 0.
	 */
	private int validatePasswords(String password, String passwordConfirm)
	{
		final int minLength = ((PasswordPreference)getPreference()).getMinLength();
		final int maxLength = ((PasswordPreference)getPreference()).getMaxLength();
		final int currentLength = password.length();

		if (currentLength > maxLength || currentLength < minLength)
		{
			return -1;
		}
		if (password.equals(passwordConfirm))
		{
			return 0;
		}
		else
		{
			return -2;
		}
	}
}
