/*
 * View model for sensor cell lists that adds an automatic search run through the update controller
 * and tracks its state in statusLive. startSetting moves the status to 956 and starts the auto
 * catch. cancelSetting, a full list or error -3 stops the search and moves it to 957. Terminal
 * config answers seen by commandCallback also change the status. The callback is added to the
 * async processor in registerListener and removed in unregisterListener, which the base calls from
 * onStart and onCleared.
 */
package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import kotlin.text.StringsKt;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;


import java.util.Arrays;
import java.util.List;

import app.btconnection.BtConnectionHost;
import app.comm.AsyncComProcessorImpl;
import app.comm.AsyncProcessor;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import device.sensor.SensorBase;
import controller.UpdateController;
import util.TextFormat;

import team.rapo.configurator.R;

/**
 * Базовый ViewModel для списка датчиков с автоматическим поиском через терминал.
 *
 * @param <Sensor> модель данных датчика
 */
public abstract class SensorVM<Sensor extends SensorBase> extends CellValueVM<Sensor> {

    public static final Companion companion = new Companion(null);
    /**
     * Passed to startAutoCatch together with the level each time a search starts.
     */
    private final int sensorId;
    private final AsyncProcessor commandProcessor;

    // Статус поиска датчика: 955 — ожидание, 956 — идёт поиск, 957 — поиск завершён
    public final MutableLiveData statusLive;
    /**
     * Main-looper handler, so the delayed status reset runs on the main thread, where setValue is
     * allowed.
     */
    private final Handler mainHandler;
    /**
     * Created in the constructor and added to or removed from commandProcessor only through
     * registerListener and unregisterListener.
     */
    private final AsyncComProcessorImpl.AsyncComListener commandCallback;

    public SensorVM(Application application, int required, int sensorId,
                    BtConnectionHost terminalDispatcher, AsyncProcessor asyncCommandProcessor) {
        super(application, required, terminalDispatcher);

        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(terminalDispatcher, "terminalDispatcher");
        Intrinsics.checkNotNullParameter(asyncCommandProcessor, "asyncCommandProcessor");

        this.sensorId = sensorId;
        this.commandProcessor = asyncCommandProcessor;
        this.statusLive = new MutableLiveData(Integer.valueOf(955));
        this.mainHandler = new Handler(Looper.getMainLooper());

        // Debug answers are only null-checked; only config answers change the status.
        this.commandCallback = new AsyncComProcessorImpl.AsyncComListener() {
            @Override
            public void onDebugAnswer(String answer) {
                Intrinsics.checkNotNullParameter(answer, "answer");
            }

            @Override
            public void onConfigAnswer(String configCommand, String answer) {
                Intrinsics.checkNotNullParameter(configCommand, "configCommand");
                Intrinsics.checkNotNullParameter(answer, "answer");

                // When the answer passes the StringsKt.contains check against "scan is over", the status shows
                // 957 and returns to 955 one second later.
                if (StringsKt.contains(answer, "scan is over", false)) {
                    statusLive.postValue(Integer.valueOf(957));
                    getHandler().postDelayed(() -> resetStatus(SensorVM.this), 1000L);
                } else if (StringsKt.contains(answer, "already started", false)) {
                    statusLive.postValue(Integer.valueOf(956));
                }
            }
        };
    }

    /**
     * Static entry for list updates from the sensor callback; it forwards to updateScanStatus.
     */
    public static void onSensorDataChanged(SensorVM vm, List list) {
        updateScanStatus(vm, list);
    }

    private static final void updateScanStatus(SensorVM sensorVM, List list) {
        Intrinsics.checkNotNullParameter(sensorVM, "this$0");
        Intrinsics.checkNotNullParameter(list, "changedData");
        boolean z = true;
        // Publishes validity and the list the same way the base notifyDataChanged does, before
        // checking whether a running search should end.
        boolean isFull = list.size() >= sensorVM.getRequiredCount();
        sensorVM.getValidity().setValue(Boolean.valueOf(isFull));
        sensorVM.getCellData().setValue(list);
        // 938:
        Integer statusValue = (Integer) sensorVM.statusLive.getValue();
        // The search is ended here only while the status is 956 and the new list reaches the
        // required count, for example with required 2 and a second sensor arriving.
        if (statusValue == null || statusValue.intValue() != 956) {
            z = false;
        }
        if (z && isFull) {
            sensorVM.statusLive.setValue(Integer.valueOf(957));
        }
    }

    @Override
    protected void initObserver() {
        // Installs a SensorCallback instead of the base CellValueCallback.
        setCellValueObserver(new SensorCallback(this));
    }

    @Override
    protected void showError(int errorCode) {
        String message;
        switch (errorCode) {
            case -6:
                message = resolveString(R.string.wrong_length_error);
                break;
            case -5:
                message = resolveString(R.string.lls485_wrong_spell);
                break;
            case -4:
                message = resolveString(R.string.ble_id_wrong_lenght);
                break;
            // A full list also stops the running auto catch, when there is an update controller,
            // and marks the search as finished before the message is built.
            case -3:
                UpdateController updateController = getUpdateController();
                if (updateController != null) {
                    updateController.stopAutoCatch();
                }
                statusLive.setValue(Integer.valueOf(957));
                String format = resolveString(R.string.full_fls_stack);
                Object[] args = {Integer.valueOf(getRequiredCount()), resolveString(R.string.units)};
                message = String.format(format, Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
                break;
            case -2:
                message = resolveString(R.string.empty_text);
                break;
            default:
                message = resolveString(R.string.wrong_symbols);
                break;
        }
        showMessage(message);
    }

    @Override
    protected void registerListener() {
        // commandCallback receives answers from the processor only while it is registered, from
        // onStart until onCleared.
        commandProcessor.addListener(commandCallback);
    }

    @Override
    protected void unregisterListener() {
        commandProcessor.removeListener(commandCallback);
    }

    protected final Handler getHandler() {
        return mainHandler;
    }

    /**
     * Приводит адрес длиной от 12 до 17 символов к стандартному виду.
     *
     * @param address исходная строка
     * @return пара: код (0 — успех, -1 — не удалось привести, -4 — неверная длина) и адрес
     */
    protected final Pair<Integer, String> normalizeAddress(String address) {
        Intrinsics.checkNotNullParameter(address, "address");
        // Accepts lengths 12 through 17 inclusive; an 11- or 18-character input returns -4 with
        // the input unchanged.
        if (address.length() < 12 || address.length() > 17) {
            return new Pair<>(Integer.valueOf(-4), address);
        }
        String formatted = TextFormat.formatAddress(address);
        // A null result from formatAddress yields -1 with an empty string, and any other result
        // yields 0 with the formatted text.
        return formatted == null ? new Pair<>(-1, "") : new Pair<>(0, formatted);
    }

    private final void resetStatus(SensorVM sensorVM) {
        sensorVM.statusLive.setValue(Integer.valueOf(955));
    }

    /**
     * For example, with a required count of 3 and 3 sensors already listed, showError(-3) stops
     * the search instead of starting one.
     */
    public final void startSetting(int level) {
        // requireFullList also returns true before any list has arrived, so that case takes the
        // same -3 path.
        if (requireFullList()) {
            showError(-3);
            return;
        }
        // The status is set to 956 even when there is no update controller to start the auto
        // catch.
        statusLive.setValue(Integer.valueOf(956));
        UpdateController updateController = getUpdateController();
        if (updateController != null) {
            updateController.startAutoCatch(sensorId, level);
        }
    }

    public final void cancelSetting() {
        UpdateController updateController = getUpdateController();
        if (updateController != null) {
            updateController.stopAutoCatch();
        }
        // setValue delivers 957 to observers at once, so the fragment shows its end-of-scan state.
        // The posted 955 arrives on a later main-loop pass.
        statusLive.setValue(Integer.valueOf(957));
        statusLive.postValue(Integer.valueOf(955));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
