/*
 * Wraps a text-input layout around an address autocomplete field inflated from a layout resource,
 * and exposes the address text, the dropdown adapter and error display. Each text change reported
 * by the inner field clears any error on screen, so an error set through setError lasts only until
 * the user edits.
 */
package com.telmefen.uicommon.address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.telmefen.uicommon.address.autocomplete.AddressAutoCompleteTextView;

import app.ui.LayoutIds;
import app.ui.ViewIds;

import java.util.regex.Pattern;

public class AddressInput extends ConstraintLayout {

    private static final Pattern addressPattern = Pattern.compile("([0-9A-F]{2}:){5}([0-9A-F]{2})");

    private TextInputLayout inputLayout;
    private AddressAutoCompleteTextView addressView;

    public AddressInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Must run before any other method uses inputLayout or addressView; the constructor calls it
     * right after super.
     */
    private void initLayout() {
        View.inflate(getContext(), LayoutIds.addressInput, this);
        inputLayout = findViewById(ViewIds.addressInputLayout);
        addressView = findViewById(ViewIds.addressAutoComplete);
        addressView.setAddressChangedListener(address -> onAddressChanged(address));
    }

    /**
     * The check skips a setError(null) call on every keystroke when no error is on screen.
     */
    private void onAddressChanged(String address) {
        if (inputLayout.getError() != null)
            inputLayout.setError(null);
    }

    public String getAddress() {
        return addressView.getText().toString();
    }

    public void setAdapter(ArrayAdapter<String> adapter) {
        addressView.setAdapter(adapter);
    }

    /**
     * Validating after setText runs the field's fixer on text set from code as well, so "aabb"
     * would end up as "AA:BB".
     */
    public void setAddress(String address) {
        addressView.setText(address);
        addressView.performValidation();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // inputLayout is null until initLayout assigns it, so a call that arrives earlier reaches
        // only the superclass.
        if (inputLayout != null)
            inputLayout.setEnabled(enabled);
    }

    public void setError(String error) {
        inputLayout.setError(error);
    }

    public void setErrorEnabled(boolean enable) {
        inputLayout.setErrorEnabled(enable);
    }

    public void setAddressRemovedListener(id.AddressRemovedListener l) {
    }

    public void setAutocompleteAddressSelectedListener(AddressAutoCompleteTextView.AutocompleteAddressSelectedListener l) {
        if (addressView != null)
            addressView.setAutocompleteAddressSelectedListener(l);
    }
}
