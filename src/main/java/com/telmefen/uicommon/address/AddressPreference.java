/*
 * Dialog preference that holds an address string and shows it as its summary through one shared
 * summary provider. Its bound layout may hold a reset button that sets the address to "0". The
 * address field starts as null, and resetAddress is the only code here that assigns it.
 */
package com.telmefen.uicommon.address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.n_2;

import app.ui.LayoutIds;
import app.ui.ViewIds;

public class AddressPreference extends DialogPreference {

    public AddressPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSummary();
    }

    private void initSummary() {
        H0(AddressSummaryProvider.getInstance());
    }

    /**
     * Sets the field and passes the same "0" to h, so the summary read through getAddress matches
     * the value handed to h.
     */
    private void resetAddress(View v) {
        address = "0";
        h("0");
    }


    private String address;

    @Override
    public int S0() {
        return LayoutIds.addressPreference;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public void b0(n_2 holder) {
        super.b0(holder);
        ImageView resetButton = (ImageView)holder.N(ViewIds.resetButton);
        // If the layout has no reset button, binding returns without attaching a listener.
        if (resetButton == null)
            return;
        resetButton.setOnClickListener(v -> resetAddress(v));
    }

    /**
     * One lazily created instance is shared by every AddressPreference; a() casts its argument, so
     * this provider must only be attached to AddressPreference objects.
     */
    private static final class AddressSummaryProvider implements Preference.g_2 {
        private static AddressSummaryProvider instance;

        public static AddressSummaryProvider getInstance() {
            if (instance == null)
                instance = new AddressSummaryProvider();
            return instance;
        }

        @Override
        public CharSequence a(Preference preference) {
            AddressPreference addrPref = (AddressPreference)preference;
            return summaryOf(addrPref);
        }

        public CharSequence summaryOf(AddressPreference addrPref) {
            return addrPref.getAddress();
        }
    }
}
