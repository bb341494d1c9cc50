/*
 * Base fragment for sensor lists that adds an auto-setting button driven by the SensorVM search
 * status. A click either cancels a running search or starts one, with a level chosen by the nearby
 * switch. observeViewModel adds a status observer on top of the inherited ones. That observer
 * switches the button, the switch and the progress indicator between their searching and idle
 * looks. It shows an end-of-scan snackbar when a search stops.
 */
package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.CellValueItemsBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import team.rapo.configurator.R;

public abstract class SensorSettingsFragment<VM extends SensorVM> extends CellSelectionFragment<VM> {

    public SensorSettingsFragment(boolean useParentTransform, boolean preloadListOnCreate) {
        super(useParentTransform, preloadListOnCreate);
    }

    /**
     * The button's activated flag mirrors the scanning state set by the status handler, so a click
     * while activated cancels and otherwise starts a search.
     */
    private static final void onSensorButtonClick(SensorSettingsFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (((CellValueItemsBinding) fragment.getBinding()).autoSettingButton.isActivated()) {
            ((SensorVM) fragment.getViewModel()).cancelSetting();
        } else {
            // A checked nearby switch passes -60 to startSetting and an unchecked one passes -120.
            int mode_All = ((CellValueItemsBinding) fragment.getBinding()).searchNearbySwitch.isChecked() ? -60 : -120;
            ((SensorVM) fragment.getViewModel()).startSetting(mode_All);
        }
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        ((CellValueItemsBinding) this.getBinding()).autoSettingButton.setOnClickListener(view -> onSensorButtonClick(this, view));
    }

    /**
     * The inherited observers are set up first, then the status observer is added.
     */
    @Override
    protected void observeViewModel() {
        super.observeViewModel();

        LiveData statusLive = ((SensorVM) this.getViewModel()).statusLive;
        LifecycleOwner owner = this.getViewLifecycleOwner();

        final class StatusHandler extends Lambda implements Function1 {

            StatusHandler() {
                super(1);
            }

            public final void updateButtons(Integer statusValue) {
                // 955 — ожидание, 956 — идёт поиск
                if (statusValue == null || statusValue != 955) {
                    // A null status and 957 are both treated as not scanning, so either one
                    // re-enables the controls and shows the end_scan snackbar.
                    boolean isScanning = statusValue != null && statusValue == 956;

                    // For example, with 956 the switch is disabled, the progress shows, and the
                    // button is activated and reads cancel; with 957 all of this reverts.
                    getBinding().searchNearbySwitch.setEnabled(!isScanning);
                    getBinding().autoCatchProgress.setVisibility(isScanning ? View.VISIBLE : View.GONE);
                    getBinding().autoSettingButton.setActivated(isScanning);
                    getBinding().autoSettingButton.setText(isScanning ? R.string.cancel : R.string.auto_setting);
                    if (!isScanning) {
                        showSnackbar(R.string.end_scan);
                    }
                }
            }

            @Override
            public Object invoke(Object p1) {
                updateButtons((Integer) p1);
                return Unit.INSTANCE;
            }
        }
        StatusHandler statusHandler = new StatusHandler();
        statusLive.observe(owner, new SensorObserver(statusHandler));
    }


}
