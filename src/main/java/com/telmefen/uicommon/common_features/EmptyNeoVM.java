/*
 * A BaseViewModel without state whose onCleared does nothing; ConnectionErrorFragment creates it
 * as its view model.
 */
package com.telmefen.uicommon.common_features;

import android.app.Application;

import app.ui.base.BaseViewModel;

public final class EmptyNeoVM extends BaseViewModel {

    public EmptyNeoVM(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {

    }
}
