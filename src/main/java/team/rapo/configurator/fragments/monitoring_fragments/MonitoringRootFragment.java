/*
 * Root monitoring fragment that shows a two-tab pager (common data and periphery) and turns the
 * back press into a request to disconnect. It uses EmptyNeoConnectedVM as its view model and is
 * the subclass that BaseHiltFragment injects.
 */
package team.rapo.configurator.fragments.monitoring_fragments;

import app.sensors.SensorPagerAdapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.telmefen.uicommon.common_features.EmptyNeoConnectedVM;

import app.binding.MonitoringRootBinding;

import team.rapo.configurator.activity.MainActivity;

public class MonitoringRootFragment extends BaseHiltFragment {
    private OnBackPressedCallback backCallback;

    public MonitoringRootFragment() {
        super(true);
    }

    /**
     * Position 0 gets the common title and 1 the periphery title; any other position leaves the
     * tab untitled.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        int titleRes;
        if (position == 0) {
            titleRes = team.rapo.configurator.R.string.common;
        } else if (position != 1) {
            return;
        } else {
            titleRes = team.rapo.configurator.R.string.title_activity_periphery;
        }
        tab.setText(getString(titleRes));
    }

    @Override
    protected EmptyNeoConnectedVM createViewModel() {
        return (EmptyNeoConnectedVM) new ViewModelProvider(this).get(EmptyNeoConnectedVM.class);
    }

    @Override
    protected MonitoringRootBinding inflateBinding(LayoutInflater inflater, ViewGroup group) {
        return MonitoringRootBinding.inflate(inflater, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // backCallback is assigned in initCallbacks, which must have run before the view is
        // destroyed.
        this.backCallback.remove();
    }

    @Override
    protected void initCallbacks() {
        // Created enabled, so every back press goes to the disconnect dialog while the callback is
        // registered.
        this.backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ((MainActivity) MonitoringRootFragment.this.requireActivity()).showDisconnectDialog();
            }
        };
        // Registered without a lifecycle owner, so it stays active until onDestroyView removes it.
        requireActivity().getOnBackPressedDispatcher().addCallback(this.backCallback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter's flag is true only when features exist and the device is authenticated;
        // unknown features count as not authenticated.
        SensorPagerAdapter adapter = new SensorPagerAdapter(getChildFragmentManager(), getLifecycle(), ((EmptyNeoConnectedVM) this.viewModel).getDeviceFeatures() != null && ((EmptyNeoConnectedVM) this.viewModel).getDeviceFeatures().isAuthenticated());
        ((MonitoringRootBinding) this.binding).monitoringPager.setAdapter(adapter);
        // Passing false for autoRefresh means the tabs are not rebuilt if the adapter's data
        // changes later.
        new TabLayoutMediator(((MonitoringRootBinding) this.binding).monitoringTabs, ((MonitoringRootBinding) this.binding).monitoringPager, false, (tab, position) -> configureTab(tab, position)).attach();
    }
}
