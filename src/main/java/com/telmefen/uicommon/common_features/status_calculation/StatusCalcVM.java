/*
 * Checks a status string. When it is four hex digits, it splits the value into 16 flags and
 * publishes them with the raw value as a PackedFlags on results. Otherwise it posts one error
 * message through the base class.
 */
package com.telmefen.uicommon.common_features.status_calculation;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ui.base.BaseViewModel;

import device.model.PackedFlags;

import util.BufferFormat;

import uicommon.R;

public final class StatusCalcVM extends BaseViewModel {

    /**
     * Written only by publishStatus; the fragment observes it through getResults.
     */
    private final MutableLiveData results = new MutableLiveData();

    public StatusCalcVM(@NonNull Application application) {
        super(application);
    }

    // Splits the value into 16 flags; flags[k] holds bit k.
    private void publishStatus(int status) {

        boolean[] flags = new boolean[16];
        int statusLocal = status;
        // Weight of bit 15, halved each pass down to 1.
        int magicNumber = 32768;

        for (int i = 0; i < 16; i++) {
            // Subtracting each weight that fits tests the bits from high to low. Example 0x8001 =
            // 32769: pass 0 takes 32768 and sets flags[15], passes 1 to 14 find 1 too small, and
            // pass 15 takes 1 and sets flags[0].
            boolean flag = (statusLocal - magicNumber) >= 0;
            if (flag) {
                statusLocal -= magicNumber;
            }

            int index = 16 - i - 1;

            flags[index] = flag;
            magicNumber = magicNumber / 2;
        }

        results.setValue(new PackedFlags(flags, status));
    }

    public void calculate(String statusStr) {

        // The checks run in order and err holds the latest one reached: empty, then a length other
        // than 4, then not hex, then a parse failure.
        int err = R.string.error_empty_value;
        if (!(statusStr.length() == 0)) {
            err = R.string.error_wrong_length;
            if (statusStr.length() == 4) {

                if (BufferFormat.isHexString(statusStr)) {
                    try {
                        int status = Integer.parseInt(statusStr, 16);
                        publishStatus(status);
                        return;
                    } catch (Throwable t) {
                        err = R.string.error_parse_value;
                    }
                } else {
                    err = R.string.error_not_hex;
                }
            }
        }

        showMessage(err);
    }

    @Override
    protected void onCleared() {
    }

    public final MutableLiveData getResults() {
        return results;
    }
}
