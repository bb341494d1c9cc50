/*
 * Autocomplete text field that pushes input into colon-separated pairs of uppercase hex digits, at
 * most six pairs. A text watcher records where each edit lands and calls performValidation after
 * text grows. The validator's isValid checks the format, and when it fails, fixText rebuilds the
 * string and works out the cursor position. Setting the rebuilt text fires the watcher again, and
 * cursorRestorePending makes that second pass restore the cursor instead of validating again.
 */
package com.telmefen.uicommon.address.autocomplete;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.ui.AddressHelper;

public class AddressAutoCompleteTextView extends androidx.appcompat.widget.d_2 {

    private static final String TAG = AddressAutoCompleteTextView.class.getName();
    private boolean canDismiss = true;
    private boolean pendingClear = false;
    private boolean cursorRestorePending = false;
    private boolean textAdded = false;
    private int changeStart = 0;
    private int changeCount = 0;
    private int cursorPosition = 0;
    private AddressChangedListener addressChangedListener;


    private final AutoCompleteTextView.OnDismissListener dismissListener;

    public AddressAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dismissListener = () -> logDismiss();
        setOnDismissListener(dismissListener);
        initValidator();
        initTextWatcher();
        initItemClick();
    }

    private void logDismiss() {
        Log.d(TAG, String.format("onDismiss(). cur text:'%s'", getText().toString()));
    }

    @Override
    public void dismissDropDown() {
        Log.d(TAG, String.format("dismissDropDown(). canDismiss:%b, cur text:'%s'", canDismiss, getText().toString()));
        if (canDismiss) {
            super.dismissDropDown();
            if (pendingClear) {
                pendingClear = false;
                setText("", false);
                Log.d(TAG, "clear text");
            }
        }
    }

    private void onAddressItemClicked(AdapterView<?> adapterView, View v, int idx, long id) {
        AddressHelper.onAddressSelected(getContext(), this);
    }

    private void initItemClick() {
        setOnItemClickListener((adapterView, v, i, id) -> onAddressItemClicked(adapterView, v, i, id));
    }

    private void initTextWatcher() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // changeCount holds the inserted length, not the removed one. textAdded is true
                // for insertions and equal-length replacements: typing one character gives count 0
                // and after 1.
                changeStart = start;
                changeCount = after;
                textAdded = after >= count;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Deletions are not validated, so removing "B" from "AB:CD" leaves "A:CD" as it
                // is. The else branch covers the pass after fixText returned shorter text, where
                // validation does not run again.
                if (textAdded)
                    performValidation();
                else if (cursorRestorePending) {
                    setSelection(cursorPosition);
                    cursorRestorePending = false;
                }
                if (addressChangedListener != null)
                    addressChangedListener.onAddressChanged(getText().toString());
            }
        });
    }

    private void initValidator() {
        setValidator(new AutoCompleteTextView.Validator() {

            private boolean isHexDigit(char c) {
                return ('0' <= c && c <= '9') || ('A' <= c && c <= 'F');
            }

            @Override
            public boolean isValid(CharSequence text) {
                // This is the pass after fixText's result was set, so the cursor is restored and
                // the text accepted unchecked, which stops fixText and setText from calling each
                // other again.
                if (cursorRestorePending) {
                    setSelection(cursorPosition);
                    cursorRestorePending = false;
                    return true;
                }
                int len = text.length();
                if (len > 17)    // 6 byte groups, 2 chars each, separated by ':'
                    return false;
                for (int i = 0; i < len; ++i) {
                    char curChar = text.charAt(i);
                    // Indexes 2, 5, 8 and so on must hold ':' and every other index an uppercase
                    // hex digit, so "AB:C" is valid while "ABC" and "ab" are not.
                    boolean separatorSlot = ((i + 1) % 3) == 0;
                    if (separatorSlot) {
                        if (curChar != ':')
                            return false;
                    } else {
                        if (!isHexDigit(curChar))
                            return false;
                    }
                }
                return true;
            }

            @Override
            public CharSequence fixText(CharSequence text) {
                StringBuilder validText = new StringBuilder();
                cursorPosition = getSelectionEnd();
                int len = text.length();
                // Over-long text drops exactly the span just inserted: with 17 characters and one
                // typed at index 5, changeStart 5 and changeCount 1 remove it, and the cursor goes
                // back to index 5.
                if (len > 17) {
                    String strText = text.toString();
                    validText.append(strText.substring(0, changeStart));
                    validText.append(strText.substring(changeStart + changeCount, len));
                    cursorPosition = changeStart;
                } else {
                    // Uppercases, drops every character that is neither hex nor ':', and inserts
                    // ':' before a third digit in a row, so "abc" becomes "AB:C". The cursor goes
                    // after the output of the edited span: typing "C" after "AB" gives changeStart
                    // 2 and changeCount 1, so at i 2 cursorPosition becomes 4.
                    int numDigits = 0;
                    for (int i = 0; i < len; ++i) {
                        char curChar = Character.toUpperCase(text.charAt(i));
                        if (isHexDigit(curChar)) {
                            if (numDigits == 2) {
                                validText.append(':');
                                numDigits = 0;
                            }
                            validText.append(curChar);
                            ++numDigits;
                        } else if (curChar == ':') {
                            validText.append(curChar);
                            numDigits = 0;
                        }
                        if ((i + 1) == (changeStart + changeCount))
                            cursorPosition = validText.length();
                    }
                }
                // Tells whichever of the watcher or the next isValid call runs after the fixed
                // text is set to move the cursor to cursorPosition.
                cursorRestorePending = true;
                return validText.toString();
            }
        });
    }


    @Override
    public void setText(CharSequence text, boolean filter) {
        Log.d(TAG, String.format("setText() #1. text:'%s'", text));
        super.setText(text, filter);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        Log.d(TAG, String.format("setText() #2. text:'%s'", text));
        super.setText(text, type);
    }

    public void setAddressChangedListener(AddressChangedListener l) {
        this.addressChangedListener = l;
    }

    public void setAutocompleteAddressSelectedListener(AutocompleteAddressSelectedListener l) {
    }

    public interface AutocompleteAddressSelectedListener {
    }

    public interface AddressChangedListener {
        void onAddressChanged(String address);
    }
}
