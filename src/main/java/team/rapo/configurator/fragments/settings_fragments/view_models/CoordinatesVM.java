/*
 * Holds the tracking settings screen state as LiveData: a pair of integers written through
 * setPeriod, the TrackAnswer track configuration, a range limit and a quality preset. The static
 * postPair and postTrackData methods store incoming values with postValue, so they can be called
 * off the main thread. The period and track setters read the last stored value, derive a modified
 * copy and send it to the device controller without writing it back locally. The screen therefore
 * changes only when a new value is posted. Those setters show the error title message while no
 * value has been stored yet.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import app.tracker.QualityPreset;

import ih.DataObserver;
import ih.StatusObserver;

import java.util.Objects;

import contract.CellListener;
import controller.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import app.device.command.TrackAnswer;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

public final class CoordinatesVM extends TerminalViewModel {

    // LiveData с парой значений, настройками трекинга, лимитом и пресетом
    private final MutableLiveData<Pair<Integer, Integer>> pairState = new MutableLiveData<>();
    /**
     * Every track setter derives its change from this value and shows the error title while it is
     * null.
     */
    private final MutableLiveData<TrackAnswer> trackDataState = new MutableLiveData<>();
    /**
     * Starts at 255, so setAngle and setBias have a limit before setRangeLimit is ever called.
     */
    private final MutableLiveData<Integer> rangeLimit = new MutableLiveData<>(255);
    /**
     * Recomputed from each track answer by QualityPreset.fromConfig, and also set directly by
     * setPreset.
     */
    private final MutableLiveData<QualityPreset> presetState = new MutableLiveData<>();

    // Listener для обработки статуса
    private final CellListener statusObserver = new StatusObserver(this);
    // Listener для обработки данных
    private final CellListener dataObserver = new DataObserver(this);

    // Конструктор — вызывает конструктор родительского TerminalViewModel
    public CoordinatesVM(BtConnectionHost terminalDispatcher, Application application) {
        super(terminalDispatcher, application);
    }

    // Обновление пары значений
    public static void postPair(CoordinatesVM vm, Pair<Integer, Integer> pair) {
        applyPair(vm, pair);
    }

    // Обновление данных трекинга
    public static void postTrackData(CoordinatesVM vm, TrackAnswer trackData) {
        applyTrackData(vm, trackData);
    }

    // Устанавливаем данные трекинга и пресет, если лимит не задан — ставим 255
    private void setTrackData(TrackAnswer trackData) {
        // The preset is recomputed from the same answer, so a CUSTOM choice made in setPreset is
        // replaced on the next stored track answer.
        trackDataState.postValue(trackData);
        presetState.postValue(QualityPreset.fromConfig(trackData));

        MutableLiveData<Integer> rangeLimit = this.rangeLimit;
        // Re-posts the current limit, or 255 when it is null, so observers of rangeLimit are
        // notified along with each new track answer. getValue reads the last value set, not one
        // still waiting in a post.
        rangeLimit.postValue((rangeLimit.getValue() == null) ? 255 : rangeLimit.getValue());
    }

    // Обновление pairState — принимаем Pair и сохраняем
    private static void applyPair(CoordinatesVM owner, Pair<Integer, Integer> value) {
        owner.pairState.postValue(value);
    }

    // Обновление trackDataState
    private static void applyTrackData(CoordinatesVM owner, TrackAnswer trackData) {
        owner.setTrackData(trackData);
    }

    // Подписка наблюдателей статуса и данных
    @Override
    public void onTerminalAttached() {
        DeviceFeatures features = getDeviceFeatures();
        // The status observer on getPeriod is used only when the features report hasAuthExtended.
        // onTerminalDetached repeats the same check before unsubscribing it.
        boolean hasAuthExtended = false;

        if (features != null && features.hasAuthExtended()) {
            hasAuthExtended = true;
        }

        // Если поддерживается расширенный статус — подписываем наблюдателя статуса
        if (hasAuthExtended) {
            DeviceController controller = getDeviceController();
            ConfigObservable statusObservable = controller != null ? controller.getPeriod() : null;
            if (statusObservable != null) statusObservable.subscribe(statusObserver);
        }

        // Подписываем наблюдателя за данными
        DeviceController controller = getDeviceController();
        // The data observer on getTrackData is subscribed regardless of features.
        ConfigObservable dataObservable = controller != null ? controller.getTrackData() : null;
        if (dataObservable != null) dataObservable.subscribe(dataObserver);
    }

    // Отписка наблюдателей статуса и данных
    @Override
    public void onTerminalDetached() {
        DeviceFeatures features = getDeviceFeatures();
        boolean hasAuthExtended = false;

        if (features != null && features.hasAuthExtended()) {
            hasAuthExtended = true;
        }

        // Если поддерживается расширенный статус — отписываем наблюдателя статуса
        if (hasAuthExtended) {
            DeviceController controller = getDeviceController();
            ConfigObservable statusObservable = controller != null ? controller.getPeriod() : null;
            if (statusObservable != null) statusObservable.unsubscribe(statusObserver);
        }

        // Отписываем наблюдателя за данными
        DeviceController controller = getDeviceController();
        ConfigObservable dataObservable = controller != null ? controller.getTrackData() : null;
        if (dataObservable != null) dataObservable.unsubscribe(dataObserver);
    }

    // Геттеры доступа для LiveData
    public final MutableLiveData getPairState() {
        return this.pairState;
    }

    public final MutableLiveData getTrackDataState() {
        return this.trackDataState;
    }

    public final MutableLiveData getRangeLimit() {
        return this.rangeLimit;
    }

    public final MutableLiveData getPresetState() {
        return this.presetState;
    }

    // Установка ускорения
    public final void setAcceleration(int acceleration) {
        TrackAnswer trackData = trackDataState.getValue();

        if (trackData == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            TrackAnswer trackAnswer = trackData.withAcceleration(acceleration);
            controller.setTrackData(trackAnswer);
        }
    }

    // Изменение угла
    public final void setAngle(int angle) {
        TrackAnswer trackData = trackDataState.getValue();

        if (trackData == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            // The current range limit is passed along with the angle; for example, angle 30 with
            // the default limit calls withAngle(30, 255). requireNonNull throws
            // NullPointerException if the limit is null.
            Object rangeObj = rangeLimit.getValue();

            Objects.requireNonNull(rangeObj);

            int rangeInt = ((Number) rangeObj).intValue();
            TrackAnswer trackAnswer = trackData.withAngle(angle, rangeInt);
            controller.setTrackData(trackAnswer);
        }
    }

    // Изменение смещения
    public final void setBias(int bias) {
        TrackAnswer trackData = trackDataState.getValue();

        if (trackData == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            Object rangeObj2 = rangeLimit.getValue();
            Objects.requireNonNull(rangeObj2);

            int rangeInt2 = ((Number) rangeObj2).intValue();
            TrackAnswer trackAnswer = trackData.withBias(bias, rangeInt2);
            controller.setTrackData(trackAnswer);
        }
    }

    // Изменение дистанции
    public final void setDistance(int distance) {
        TrackAnswer trackData = trackDataState.getValue();

        if (trackData == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            TrackAnswer trackAnswer = trackData.withDistance(distance);
            controller.setTrackData(trackAnswer);
        }
    }

    // Устанавливаем лимит диапазона
    public final void setRangeLimit(int limit) {
        // Stored locally only. The limit reaches the device only through the next setAngle or
        // setBias call.
        rangeLimit.setValue(limit);
    }

    // Установка значения первого Pair
    public final void setPairFirst(int first) {
        Pair<Integer, Integer> pair = pairState.getValue();

        if (pair == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            // Keeps the other half of the stored pair. With a stored (10, 20), setPairFirst(30)
            // sends (30, 20) and setPairSecond(5) sends (10, 5). pairState itself changes only
            // through postPair.
            controller.setPeriod(new Pair<>(first, pair.second));
        }
    }

    // Установка скорости
    public final void setSpeed(int speed) {
        TrackAnswer trackData = trackDataState.getValue();

        if (trackData == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            TrackAnswer trackAnswer = trackData.withMinSpeed(speed);
            controller.setTrackData(trackAnswer);
        }
    }

    // Установка значения второго Pair
    public final void setPairSecond(int second) {
        Pair<Integer, Integer> pair = pairState.getValue();

        if (pair == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            controller.setPeriod(new Pair<>(pair.first, second));
        }
    }

    // Установка пресета — если CUSTOM, то без изменения конфигурации
    public final void setPreset(int index) {
        QualityPreset preset = QualityPreset.fromIndex(index);

        // CUSTOM only updates the displayed preset and sends nothing. Any other preset is shown at
        // once, and its configuration from QualityPreset.toConfig is sent to the device.
        if (preset == QualityPreset.CUSTOM) {
            presetState.setValue(QualityPreset.CUSTOM);
        } else {
            presetState.setValue(preset);

            DeviceController controller = getDeviceController();
            if (controller != null) {
                TrackAnswer trackAnswer = QualityPreset.toConfig(preset);
                controller.setTrackData(trackAnswer);
            }
        }
    }
}
