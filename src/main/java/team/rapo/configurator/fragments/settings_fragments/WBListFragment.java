package team.rapo.configurator.fragments.settings_fragments;

import sensors.SensorListAdapter;

import android.app.Application;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.binding.CellValueItemsBinding;
import app.btconnection.BtConnectionHost;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.WBListVM;

import factories.WhiteBlackListVmFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Screen for one SIM's white or black operator list; createViewModel chooses which from the
 * arguments SimFragment passes.
 */
public final class WBListFragment extends BaseWBListFragment {

    public static final Companion Companion = new Companion(null);

    public WBListFragment() {
        super(true, true);
    }

    @Override
    protected void setupContent() {
        setAdapter(new SensorListAdapter(false, 1, null));
    }

    /**
     * Reuses the shared cell-value layout: its search and auto-setting controls are hidden, and
     * the address field becomes a numeric input with a three-character counter.
     */
    @Override
    protected void initData() {
        ((CellValueItemsBinding) getBinding()).searchNearbySwitch.setVisibility(View.GONE);
        ((CellValueItemsBinding) getBinding()).autoSettingButton.setVisibility(View.GONE);

        ((CellValueItemsBinding) getBinding()).flsAddressEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ((CellValueItemsBinding) getBinding()).flsAddressLayout.setCounterMaxLength(3);
        ((CellValueItemsBinding) getBinding()).flsAddressLayout.setCounterEnabled(true);
        ((CellValueItemsBinding) getBinding()).flsAddressLayout.setHint(R.string.phone_unput_hint);
        ((CellValueItemsBinding) getBinding()).flsAddressLayout.setHelperText(getString(R.string.phone_input_helper_text));
    }

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker x) {
            this();
        }
    }

    @Override
    protected WBListVM createViewModel() {
        Bundle args = getArguments();
        // A null argument Bundle falls back to SIM 0 and the white list (inverted true). A Bundle
        // lacking the keys gives 0 and false instead, since those are the Bundle defaults, so a
        // missing WB_LIST_BW_KEY opens the black list.
        int simNum = args != null ? args.getInt("SIM_NUM_KEY") : 0;
        boolean inverted = args != null ? args.getBoolean("WB_LIST_BW_KEY") : true;
        // The third argument is 7 for the white list (inverted true) and 2 for the black list. The
        // injected getters run here, so injection must be done by then.
        return new ViewModelProvider(this, new WhiteBlackListVmFactory(inverted, simNum, inverted ? 7 : 2,
                getApplication(), getTerminalDispatcher())).get(WBListVM.class);
    }


    public Application application;

    public BtConnectionHost terminalDispatcher;

    /**
     * When the injected field is still null, the name "app" is passed to vf.l_2.w; null is
     * returned only if that call returns.
     */
    public final Application getApplication() {
        Application pm = application;
        if (pm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            return null;
        }

        return pm;
    }

    public final BtConnectionHost getTerminalDispatcher() {
        BtConnectionHost td = terminalDispatcher;
        if (td == null) {
            Intrinsics.throwUninitializedPropertyAccessException("terminalDispatcher");
            return null;
        }

        return td;
    }

}
