package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import app.tracker.QualityPreset;

import ih.DataObserver;
import ih.StatusObserver;

import java.util.Objects;

import kc.CellListener;
import kc.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import app.device.command.TrackAnswer;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

/**
 * Track and coordinate settings. Edits are built from the last received TrackAnswer or pair, then
 * written to the device.
 */
public final class CoordinatesVM extends TerminalViewModel {

    // LiveData с парой значений, настройками трекинга, лимитом и пресетом
    private final MutableLiveData<Pair<Integer, Integer>> pairState = new MutableLiveData<>();
    private final MutableLiveData<TrackAnswer> trackDataState = new MutableLiveData<>();
    /**
     * The range limit starts at 255 and is passed into the angle and bias edits.
     */
    private final MutableLiveData<Integer> rangeLimit = new MutableLiveData<>(255);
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
        // The preset is derived again from every received TrackAnswer. A CUSTOM choice set by
        // setPreset is replaced by whatever fromConfig returns.
        trackDataState.l(trackData);
        presetState.l(QualityPreset.fromConfig(trackData));

        MutableLiveData<Integer> rangeLimit = this.rangeLimit;
        // An existing limit is kept. 255 is used only when the limit is null.
        rangeLimit.l((rangeLimit.e() == null) ? 255 : rangeLimit.e());
    }

    // Обновление pairState — принимаем Pair и сохраняем
    private static void applyPair(CoordinatesVM owner, Pair<Integer, Integer> value) {
        owner.pairState.l(value);
    }

    // Обновление trackDataState
    private static void applyTrackData(CoordinatesVM owner, TrackAnswer trackData) {
        owner.setTrackData(trackData);
    }

    // Подписка наблюдателей статуса и данных
    @Override
    public void onTerminalDetached() {
        DeviceFeatures features = getDeviceFeatures();
        boolean hasAuthExtended = false;

        // The status observer is used only with hasAuthExtended. The data observer is subscribed
        // unconditionally, and the same rules apply when unsubscribing.
        if (features != null && features.hasAuthExtended()) {
            hasAuthExtended = true;
        }

        // Если поддерживается расширенный статус — подписываем наблюдателя статуса
        if (hasAuthExtended) {
            DeviceController controller = getDeviceController();
            ConfigObservable statusObservable = controller != null ? controller.getStatusObservable() : null;
            if (statusObservable != null) statusObservable.subscribe(statusObserver);
        }

        // Подписываем наблюдателя за данными
        DeviceController controller = getDeviceController();
        ConfigObservable dataObservable = controller != null ? controller.getDataObservable() : null;
        if (dataObservable != null) dataObservable.subscribe(dataObserver);
    }

    // Отписка наблюдателей статуса и данных
    @Override
    public void onTerminalAttached() {
        DeviceFeatures features = getDeviceFeatures();
        boolean hasAuthExtended = false;

        if (features != null && features.hasAuthExtended()) {
            hasAuthExtended = true;
        }

        // Если поддерживается расширенный статус — отписываем наблюдателя статуса
        if (hasAuthExtended) {
            DeviceController controller = getDeviceController();
            ConfigObservable statusObservable = controller != null ? controller.getStatusObservable() : null;
            if (statusObservable != null) statusObservable.unsubscribe(statusObserver);
        }

        // Отписываем наблюдателя за данными
        DeviceController controller = getDeviceController();
        ConfigObservable dataObservable = controller != null ? controller.getDataObservable() : null;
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
        // Each track setter edits the last received TrackAnswer. Without one, it shows an error
        // and writes nothing. A null controller drops the write silently.
        TrackAnswer trackData = trackDataState.e();

        if (trackData == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            TrackAnswer trackAnswer = trackData.changeAcceleration(acceleration);
            controller.writeTrackSettings(trackAnswer);
        }
    }

    // Изменение угла
    public final void setAngle(int angle) {
        TrackAnswer trackData = trackDataState.e();

        if (trackData == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            // Angle and bias take the current range limit. requireNonNull throws if the limit has
            // become null.
            Object rangeObj = rangeLimit.e();

            Objects.requireNonNull(rangeObj);

            int rangeInt = ((Number) rangeObj).intValue();
            TrackAnswer trackAnswer = trackData.changeAngle(angle, rangeInt);
            controller.writeTrackSettings(trackAnswer);
        }
    }

    // Изменение смещения
    public final void setBias(int bias) {
        TrackAnswer trackData = trackDataState.e();

        if (trackData == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            Object rangeObj2 = rangeLimit.e();
            Objects.requireNonNull(rangeObj2);

            int rangeInt2 = ((Number) rangeObj2).intValue();
            TrackAnswer trackAnswer = trackData.changeBias(bias, rangeInt2);
            controller.writeTrackSettings(trackAnswer);
        }
    }

    // Изменение дистанции
    public final void setDistance(int distance) {
        TrackAnswer trackData = trackDataState.e();

        if (trackData == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            TrackAnswer trackAnswer = trackData.changeDistance(distance);
            controller.writeTrackSettings(trackAnswer);
        }
    }

    // Устанавливаем лимит диапазона
    public final void setRangeLimit(int limit) {
        rangeLimit.n(limit);
    }

    // Установка значения первого Pair
    public final void setPairFirst(int first) {
        // The other element comes from the last received pair. For example, a last pair of (3, 5)
        // and setPairFirst(9) writes (9, 5).
        Pair<Integer, Integer> pair = pairState.e();

        if (pair == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            // pairState is not changed here. Only the written pair carries the new value.
            controller.writePair(new Pair<>(first, pair.second));
        }
    }

    // Установка скорости
    public final void setSpeed(int speed) {
        TrackAnswer trackData = trackDataState.e();

        if (trackData == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            TrackAnswer trackAnswer = trackData.changeSpeed(speed);
            controller.writeTrackSettings(trackAnswer);
        }
    }

    // Установка значения второго Pair
    public final void setPairSecond(int second) {
        Pair<Integer, Integer> pair = pairState.e();

        if (pair == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getDeviceController();
        if (controller != null) {
            controller.writePair(new Pair<>(pair.first, second));
        }
    }

    // Установка пресета — если CUSTOM, то без изменения конфигурации
    public final void setPreset(int index) {
        // CUSTOM only changes presetState and writes nothing. Any other preset updates the state
        // first, then writes that preset's config. With a null controller, the state still
        // changes.
        QualityPreset preset = QualityPreset.fromIndex(index);

        if (preset == QualityPreset.CUSTOM) {
            presetState.n(QualityPreset.CUSTOM);
        } else {
            presetState.n(preset);

            DeviceController controller = getDeviceController();
            if (controller != null) {
                TrackAnswer trackAnswer = QualityPreset.getConfigByPreset(preset);
                controller.writeTrackSettings(trackAnswer);
            }
        }
    }
}
