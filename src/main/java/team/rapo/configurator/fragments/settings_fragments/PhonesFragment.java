/*
 * Reuses the sensor layout's address input as a phone number field for a PhoneAdapter list.
 * initData hides search and auto setup, limits typing to digits and starts the field at "+". It
 * also attaches a watcher that puts the plus sign back whenever it is missing.
 */
package team.rapo.configurator.fragments.settings_fragments;

import app.sensors.PhoneAdapter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import java.util.Locale;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.PhonesVM;

public final class PhonesFragment extends Hilt_PhonesFragment {

    public PhonesFragment() {
        super(true, true);
    }

    @Override
    protected void setupContent() {
        setAdapter(new PhoneAdapter(true));
    }

    @Override
    protected void initData() {

        getBinding().searchNearbySwitch.setVisibility(View.GONE);
        getBinding().autoSettingButton.setVisibility(View.GONE);
        getBinding().flsAddressEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Digits only, so the plus sign can't be typed; it comes only from the initial text and
        // the watcher.
        getBinding().flsAddressEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        getBinding().flsAddressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The number must always keep its leading '+'
                String text = s.toString();
                if (!text.startsWith("+")) {

                    // setText fires the watcher again, but the new text starts with '+', so it
                    // stops after one pass. For example, deleting the plus from "+123" leaves
                    // "123", which becomes "+123" with the cursor at 3 + 1 = 4, the end.
                    getBinding().flsAddressEditText.setText(String.format(Locale.ENGLISH, "+%s", text));
                    getBinding().flsAddressEditText.setSelection(text.length() + 1);
                }
            }
        });

        // The plus counts toward the 16, which leaves 15 digits before the counter shows overflow;
        // the counter itself does not block input.
        getBinding().flsAddressLayout.setCounterMaxLength(16);
        getBinding().flsAddressLayout.setCounterEnabled(true);
        getBinding().flsAddressEditText.setText("+");
        getBinding().flsAddressLayout.setHint(R.string.phone_unput_hint);
        getBinding().flsAddressLayout.setHelperText(getString(R.string.phone_input_helper_text));
    }

    @Override
    protected PhonesVM createViewModel() {
        return new ViewModelProvider(this).get(PhonesVM.class);
    }
}
