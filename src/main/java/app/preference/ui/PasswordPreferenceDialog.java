package app.preference.ui;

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

import app.ui.LayoutIds;
import app.ui.StringIds;
import app.ui.ViewIds;

/**
 * Asks for a password twice and stays open until the length fits and both entries match.
 */
public class PasswordPreferenceDialog extends PreferenceDialogFragmentCompat
{
	private TextInputEditText passwordInput;
	private TextInputEditText confirmInput;
	private TextInputLayout passwordLayout;
	private TextInputLayout confirmLayout;
	
	public static PasswordPreferenceDialog newInstance(String key)
	{
		final PasswordPreferenceDialog fragment = new PasswordPreferenceDialog();

		final Bundle args = new Bundle(1);
		args.putString("key", key);
		fragment.V1(args);

		return fragment;
	}

	@Override
	protected void B2(View view)
	{
		super.B2(view);
		
		passwordLayout = view.findViewById(ViewIds.passwordLayout);
		passwordLayout.setCounterMaxLength(((PasswordPreference) z2()).getMaxLength());
		passwordLayout.setHelperText(((PasswordPreference) z2()).getHelperText());
		
		passwordInput = view.findViewById(ViewIds.passwordInput);

		confirmLayout = view.findViewById(ViewIds.confirmLayout);
		confirmLayout.setCounterMaxLength(((PasswordPreference) z2()).getMaxLength());
		confirmInput = view.findViewById(ViewIds.confirmInput);
		
		final int inputType = ((PasswordPreference) z2()).getInputType();
		// An input type of -1 keeps the type set in the layout.
		if (inputType != -1)
		{
			passwordInput.setInputType(inputType);
			confirmInput.setInputType(inputType);
		}
		final String digits = ((PasswordPreference) z2()).getDigits();
		// A null or empty digit set keeps the current key listener. Otherwise both fields accept
		// only those characters.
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
				// Each field is checked for length on its own as the user types. A mismatch is
				// only reported on the positive button.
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
	 * Both bounds are inclusive. With min 4 and max 8, "abc" and "abcdefghi" show the error, and
	 * "abcd" clears it.
	 */
	private void checkLength(String text, TextInputLayout til)
	{
		final int minLength = ((PasswordPreference)z2()).getMinLength();
		final int maxLength = ((PasswordPreference)z2()).getMaxLength();
		final int length = text.length();
		
		if (!(length >= minLength && length <= maxLength))
		{
			til.setError(((PasswordPreference)z2()).getLengthErrorText());
		}
		else
		{
			til.setErrorEnabled(false);
		}
	}

	@Override
	public void D2(boolean ok)
	{
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		super.onPrepareDialogBuilder(builder);
		final View customLayout = LayoutInflater.from(G()).inflate(LayoutIds.dialogTitle, null);
		((TextView)customLayout.findViewById(ViewIds.dialogTitle)).setText(z2().N());
		final Drawable drawable = z2().x();
		if (drawable != null)
		{
			customLayout.findViewById(ViewIds.dialogTitleContainer).setBackground(drawable);
		}
		builder.e(customLayout);
	}

	@Override
	public void e1()
	{
		super.e1();
		
		//show the keyboard once the password field is ready
		passwordInput.post(() -> showKeyboard());
		
		//the button's own listener keeps the dialog open when validation fails
		//the dialog might be null in some rare cases
		final AlertDialog dialog = (AlertDialog) o2();
		if (dialog != null)
			dialog.m(DialogInterface.BUTTON_POSITIVE).setOnClickListener((view) -> onPositiveClick(dialog, view));
	}
	
	private void showKeyboard()
	{
		final InputMethodManager inputMethodManager = (InputMethodManager) G().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * The dialog closes only when validation passes and the change listener accepts the password.
	 * Every other outcome leaves it open with an error shown.
	 */
	private void onPositiveClick(AlertDialog dialog, View view)
	{
		final String password = passwordInput.getText().toString();
		final String passwordConfirm = confirmInput.getText().toString();

		final int error = validatePasswords(password, passwordConfirm);
		switch (error)
		{
		case 0: //no error, hand the new password to the preference and dismiss this dialog if it is accepted
			final DialogPreference preference = z2();
			// For any other preference type nothing happens and the dialog stays open.
			if (preference instanceof PasswordPreference)
			{
				// The password goes only to the change listener; this dialog stores nothing
				// itself.
				if (((PasswordPreference) preference).callChangeListener(password))
				{
					dialog.dismiss();
				}
				else
				{
					passwordLayout.setError(i0(StringIds.passwordNotAccepted));
					confirmLayout.setError(i0(StringIds.passwordNotAccepted));
				}
			}
			break;
		case -1: //length error
			passwordLayout.setError(((PasswordPreference)z2()).getLengthErrorText());
			break;
		case -2: //confirmation mismatch
			confirmLayout.setError(i0(StringIds.passwordMismatch));
			break;
		// validatePasswords returns only 0, -1 or -2, so any other value is a programming error.
		default:
			throw new IllegalStateException(String.format("Неизвестный тип ошибки валидации пароля: %d", error));
		}
	}

	/**
	 * Length is checked before equality, so with min 4, "abc" against "abd" reports -1 and not -2.
	 * The confirmation needs no length check of its own because it has to equal the password.
	 */
	private int validatePasswords(String password, String passwordConfirm)
	{
		final int minLength = ((PasswordPreference)z2()).getMinLength();
		final int maxLength = ((PasswordPreference)z2()).getMaxLength();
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
