/*
 * Shows a white or black list screen for one SIM slot on top of BaseWBListFragment, adapting its
 * shared layout for phone-number entry. createViewModel reads the slot and list type from the
 * arguments and resolves a WBListVM through the lazy view-model helpers. Its store and extras come
 * from this fragment, and its factory is built from the injected application and terminal
 * dispatcher. Those two fields must therefore be set before createViewModel runs.
 */
package team.rapo.configurator.fragments.settings_fragments;

import sensors.SensorListAdapter;

import android.app.Application;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;

import app.btconnection.BtConnectionHost;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.WBListVM;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class WBListFragment extends BaseWBListFragment {

    public static final Companion Companion = new Companion(null);

    public WBListFragment() {
        super(true, true);
    }

    /**
     * Calling getValue forces creation right away, so the lazy helpers are used only for their
     * store, extras and factory wiring.
     */
    private static final WBListVM unwrapViewModel(Lazy lazy) {
        return (WBListVM) lazy.getValue();
    }


    @Override
    protected void setupContent() {
        setAdapter(new SensorListAdapter(false, 1, null));
    }

    @Override
    protected void initData() {
        // Hides controls of the base layout that this screen does not use. It also switches the
        // address field to numeric entry with a counter of 3 and phone-number hint texts.
        getBinding().searchNearbySwitch.setVisibility(View.GONE);
        getBinding().autoSettingButton.setVisibility(View.GONE);

        getBinding().flsAddressEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        getBinding().flsAddressLayout.setCounterMaxLength(3);
        getBinding().flsAddressLayout.setCounterEnabled(true);
        getBinding().flsAddressLayout.setHint(R.string.phone_unput_hint);
        getBinding().flsAddressLayout.setHelperText(getString(R.string.phone_input_helper_text));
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
        // Missing arguments fall back to slot 0 and inverted true. If a bundle exists but lacks a
        // key, Bundle's own defaults of 0 and false apply instead.
        int simNum = args != null ? args.getInt("SIM_NUM_KEY") : 0;
        boolean inverted = args != null ? args.getBoolean("WB_LIST_BW_KEY") : true;
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider(inverted, simNum, this);
        FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
        // NONE skips locking. The owner lazy is shared by the store and extras providers, so both
        // see this fragment.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProvider(ownerProvider));
        return unwrapViewModel(
                FragmentViewModelLazyKt.createViewModelLazy(
                        this,
                        Reflection.getOrCreateKotlinClass(WBListVM.class),
                        new ViewModelStoreProvider(lazy),
                        new CreationExtrasProvider(null, lazy),
                        factoryProvider
                )
        );
    }


    public Application application;

    public BtConnectionHost terminalDispatcher;

    /**
     * When the injected field is still null, the name "app" is passed to
     * Intrinsics.throwUninitializedPropertyAccessException; null is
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

    /**
     * When the field is still null, this throws Kotlin's UninitializedPropertyAccessException
     * naming "terminalDispatcher".
     */
    public final BtConnectionHost getTerminalDispatcher() {
        BtConnectionHost td = terminalDispatcher;
        if (td == null) {
            Intrinsics.throwUninitializedPropertyAccessException("terminalDispatcher");
            return null;
        }

        return td;
    }

}
