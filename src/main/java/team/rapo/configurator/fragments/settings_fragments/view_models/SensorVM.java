/*
 * Base view model for sensor settings screens that tracks a device scan through scanStatus and
 * turns negative error codes into user messages. startMeasurement asks the device state to measure
 * unless enough data is already held. Incoming data from requestData updates validity and can end
 * a running scan. Command answers caught by the listener mark the scan finished or running.
 * loadData and clearData register and remove that listener, so they must be called as a pair.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import commands.CommandProcessor;
import commands.ConfigCommand;
import device.DeviceConfiguration;
import device.DeviceState;
import sensors.SensorItem;
import team.rapo.configurator.R;
import utils.AddressUtils;

public abstract class SensorVM<Sensor extends SensorItem> extends CellValueVM<Sensor> {
    public static final Companion Companion = new Companion();

    private final CommandProcessor commandProcessor;

    private final int sensorIndex;
    // Scan status codes: 955 idle, 956 scan running, 957 scan finished
    public final MutableLiveData<Integer> scanStatus = new MutableLiveData<>(955);
    /**
     * Bound to the main looper so the delayed setValue below runs on the main thread, as LiveData
     * requires.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ConfigCommand.Listener listener = new ConfigCommand.Listener() {
        @Override
        public void onAnswer(String configCommand, String answer) {
            // postValue can be called from any thread; after "scan is over", the status shows
            // finished for one second and then drops back to idle.
            if(answer.contains("scan is over")){
                scanStatus.postValue(957);
                handler.postDelayed(()->scanStatus.setValue(955),1000L);
            }else if(answer.contains("already started")){
                scanStatus.postValue(956);
            }
        }

        @Override
        public void onMessage(String answer) {

        }
    };

    public SensorVM(Application application, int cellIndex, int sensorIndex, DeviceConfiguration configuration, DeviceState state, CommandProcessor asyncCommandProcessor) {
        super(application, cellIndex, configuration, state);
        this.sensorIndex = sensorIndex;
        this.commandProcessor = asyncCommandProcessor;

    }

    @Override
    protected void requestData() {
        // Each data update goes through notifyChanged, which recomputes validity and may finish a
        // running scan.
        subscribeToData(changedData -> notifyChanged(this, changedData));
    }

    @Override
    protected void showError(int errorCode) {
        String message;
        switch (errorCode){
            case -6:
                message = getString(R.string.wrong_length_error);
                break;
            case -2:
                message = getString(R.string.empty_text);
                break;
            case -3:
                getState().clear();
                scanStatus.setValue(957);
                // Overflow clears the collected state, marks the scan finished and reports the
                // required size with its units.
                message = String.format(getString(R.string.full_fls_stack), getRequiredSize(), getString(R.string.units));
                break;
            case -5:
                message = getString(R.string.lls485_wrong_spell);
                break;
            case -4:
                message = getString(R.string.ble_id_wrong_lenght);
                break;
            default:
                message = getString(R.string.wrong_symbols);
        }
        showMessage(message);
    }

    @Override
    protected void loadData() {
        // Registration here must be matched by clearData, or the processor keeps a reference to
        // this view model.
        commandProcessor.addListener(listener);
    }

    @Override
    protected void clearData() {
        commandProcessor.removeListener(listener);
    }

    public static void notifyChanged(SensorVM sensorVM, List changedData) {
        applyChangedData(sensorVM, changedData);
    }

    protected final Handler getHandler() {
        return handler;
    }

    private static void applyChangedData(SensorVM sensorVm, List changedData) {
        // For example, with a required size of 3, a list of 3 items is valid and a list of 2 is
        // not.
        boolean control = changedData.size() >= sensorVm.getRequiredSize();
        sensorVm.getValidData().setValue(control);
        sensorVm.getChangedData().setValue(changedData);

        // A running scan is finished once enough data has been collected
        if (sensorVm.scanStatus.getValue() != null) {
            Integer oldStatus = (Integer) sensorVm.scanStatus.getValue();
            // Only a running scan moves to finished; an idle status stays idle even when the data
            // is valid.
            if (oldStatus != null && oldStatus == 956 && control) {
                sensorVm.scanStatus.setValue(957);
            }
        }
    }

    protected final Pair<Integer, String> validateAddress(String address) {
        // Lengths 12 to 17 are accepted; if normalize returns null, code -1 falls to the
        // wrong-symbols message, and other lengths give -4, the ID-length message.
        if (address.length() >= 12 && address.length() <= 17) {
            String normalized = AddressUtils.normalize(address);
            return normalized == null ? new Pair<>(-1, "") : new Pair<>(0, normalized);
        }
        return new Pair<>(-4, address);
    }

    public final void startMeasurement(int mode) {
        // With enough data already held, no measurement is sent and the -3 overflow path runs
        // instead.
        if (hasEnoughData()) {
            showError(-3);
        }else {
            scanStatus.setValue(956);
            getState().measure(sensorIndex, mode);
        }
    }

    public final void resetScan() {
        getState().clear();
        // Observers see finished at once; the posted idle value lands on a later main-loop pass.
        scanStatus.setValue(957);
        scanStatus.postValue(955);
    }

    public static final class Companion {
        private Companion(){}
    }
}
