package app.device.config;

import android.os.Handler;
import android.os.Looper;

import app.comm.CommandProcessor;
import contract.ReadCallback;
import controller.UpdateController;
import device.model.DeviceFeatures;
import device.command.BleAutoCatchCommand;
import device.command.BleFuelInfoCommand;
import device.command.BleSensorInfoCommand;
import device.command.FuelCommand;
import device.command.FuelInfoCommand;
import sensors.LightSensorStateCommand;
import states.StateOneCommand;
import states.StateTwoCommand;
import states.StateZeroCommand;

/**
 * Контроллер периодического запроса состояний устройства.
 * <p>
 * Также запускает и останавливает автоматический сбор BLE (BLEAUTOCATCH).
 */
public class BleAutoCatchController extends BaseConfigImpl implements UpdateController {
    /**
     * Признак периодического запроса первого состояния.
     */
    private boolean stateOneActive;

    /**
     * Признак периодического запроса второго состояния.
     */
    private boolean stateTwoActive;

    /**
     * Признак периодического запроса третьего состояния.
     */
    private boolean stateThreeActive;

    /**
     * Признак периодического запроса четвёртого состояния.
     */
    private boolean stateFourActive;

    /**
     * Признак периодического запроса пятого состояния.
     */
    private boolean stateFiveActive;

    /**
     * Интервал проверки состояний в мс.
     */
    private int delayMs;

    /**
     * Обработчик таймера проверки состояний.
     */
    private final Handler handler;

    /**
     * Параметры устройства.
     */
    private final DeviceFeatures features;

    /**
     * Периодический запрос активных состояний.
     */
    private final Runnable periodicCheck = new Runnable() {
        // Each tick sends a request for every active state and then reschedules itself. The loop
        // keeps running until clearAllConfigs removes it from the handler.
        public void run() {
            if (stateOneActive) {
                activateState(1);
            }

            if (stateTwoActive) {
                activateState(2);
            }

            // State three is also gated on the BLE/CAN capability. The other states rely only on
            // activateState skipping ids that have no entry.
            if (stateThreeActive && features.hasAnyBleOrCan()) {
                activateState(3);
            }

            if (stateFourActive) {
                activateState(4);
            }

            if (stateFiveActive) {
                activateState(5);
            }

            // delayMs is read at every reschedule, so a new interval takes effect after the tick
            // already queued. A value of zero or less reposts without waiting.
            handler.postDelayed(this, delayMs);
        }
    };

    /**
     * Конструктор контроллера автоматического сбора BLE данных.
     *
     * @param port     порт устройства
     * @param features параметры устройства
     */
    public BleAutoCatchController(CommandProcessor port, DeviceFeatures features) {
        super(port, 10);
        delayMs = 5000;
        // The handler is bound to the main looper, so the polling runnable and the flags it reads
        // run on the main thread.
        handler = new Handler(Looper.getMainLooper());
        this.features = features;
    }

    @Override
    public void readAllConfigs(ReadCallback listener) {
        super.readAllConfigs(listener);
        // Reading the states starts the polling loop. Each call posts the runnable again, and only
        // clearAllConfigs removes every posted run.
        handler.post(periodicCheck);
    }

    @Override
    public void startAutoCatch(int deviceFilter, int rssi) {
        log("Start BLEAUTOCATCH requested, devFiler: " + deviceFilter + ", RSSI: " + rssi);
        errorReporter.enqueue(new BleAutoCatchCommand(deviceFilter, rssi));
    }

    @Override
    public void stopAutoCatch() {
        log("Stop BLEAUTOCATCH requested");
        // A filter of 0 is the request that stops BLEAUTOCATCH.
        errorReporter.enqueue(new BleAutoCatchCommand(0));
    }

    @Override
    public void setStateOne() {
        // The state is requested once immediately and then on every tick. The clear methods only
        // stop future ticks and do not send anything.
        stateOneActive = true;
        activateState(1);
    }

    @Override
    public void clearStateOne() {
        stateOneActive = false;
    }

    @Override
    public ConfigObservable getStateOne() {
        return getConfig(1);
    }

    @Override
    public void setStateTwo() {
        stateTwoActive = true;
        activateState(2);
    }

    @Override
    public void clearStateTwo() {
        stateTwoActive = false;
    }

    @Override
    public ConfigObservable getStateTwo() {
        return getConfig(2);
    }

    @Override
    public void setStateThree() {
        stateThreeActive = true;
        activateState(3);
    }

    @Override
    public void clearStateThree() {
        stateThreeActive = false;
    }

    @Override
    public ConfigObservable getStateThree() {
        return getConfig(3);
    }

    @Override
    public void setStateFour() {
        stateFourActive = true;
        activateState(4);
    }

    @Override
    public void clearStateFive() {
        stateFiveActive = false;
    }

    @Override
    public void clearStateFour() {
        stateFourActive = false;
    }

    @Override
    public ConfigObservable getStateFour() {
        return getConfig(4);
    }

    @Override
    public void setStateFive() {
        stateFiveActive = true;
        activateState(5);
    }

    @Override
    public ConfigObservable getStateFive() {
        return getConfig(5);
    }

    @Override
    public ConfigObservable getStateZero() {
        return getConfig(0);
    }

    @Override
    public void clearAllConfigs() {
        super.clearAllConfigs();
        // Passing null removes every pending callback and message on this handler, which stops the
        // polling loop until readAllConfigs posts it again.
        handler.removeCallbacksAndMessages(null);
        delayMs = 5000;
        stateOneActive = false;
        stateThreeActive = false;
        stateTwoActive = false;
        stateFourActive = false;
        stateFiveActive = false;
    }

    @Override
    public void setDelayMs(int state) {
        // The parameter is the polling interval in ms. It is not validated and takes effect at the
        // next reschedule.
        delayMs = state;
    }

    /**
     * Отправка запроса состояния.
     *
     * @param id идентификатор записи
     */
    protected void activateState(int id) {
        // States whose entry was never created are skipped without sending anything. This covers
        // missing capabilities and unauthenticated users.
        ConfigObservable obs = (ConfigObservable) configs.get(id);
        if (obs != null) {
            errorReporter.enqueue(obs.load());
        }
    }

    @Override
    protected void readFromSource() {
        configs.put(1, createObservable(new StateOneCommand()));
        // An unauthenticated user gets only state one. States 0 and 2–5 are never created, so
        // polling them sends nothing.
        if (!features.isAuthenticated()) {
            log("User unauthorized, created state configs size: " + configs.size());
            return;
        }
        // State two carries the device's track-period flag.
        configs.put(2, createObservable(new StateTwoCommand(features.hasTrackPeriod())));
        configs.put(0, createObservable(new StateZeroCommand()));
        // The fuel state source has a fixed priority: CAN or multi-bus first, then BLE, then IO
        // inputs.
        if (features.hasAnyBleOrCan()) {
            // Без подходящего источника топлива третье состояние не создаётся
            if (features.hasCanBus() || features.hasMultiBus()) {
                configs.put(3, createObservable(new FuelInfoCommand()));
            } else if (features.hasBle()) {
                configs.put(3, createObservable(new BleFuelInfoCommand()));
            } else if (features.hasIoInputs()) {
                configs.put(3, createObservable(new FuelCommand()));
            }
        }
        if (features.hasBleSensors()) {
            configs.put(4, createObservable(new BleSensorInfoCommand()));
        }
        if (features.hasLightSensor()) {
            configs.put(5, createObservable(new LightSensorStateCommand()));
        }
        log("Created state configs size: " + configs.size());
    }
}
