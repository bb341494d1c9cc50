package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import impulse.answer.FalseParams;
import impulse.answer.TrueParams;

import ih.InFalseOneObserver;
import ih.InFalseZeroObserver;
import ih.InTrueOneObserver;
import ih.InTrueZeroObserver;

import java.util.Objects;

import contract.CellListener;
import controller.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

/**
 * Settings for analog inputs on channel 0 and channel 1. Each channel holds a FalseParams value
 * and a TrueParams value, plus a validity flag derived from both.
 */
public final class AnalogInputVM extends TerminalViewModel {

    // LiveData для хранения состояния и параметров в нулевом канале
    private final MutableLiveData<Boolean> validityZero = new MutableLiveData<>();
    private final MutableLiveData<TrueParams> inTrueDataZero = new MutableLiveData<>();
    private final MutableLiveData<FalseParams> inFalseDataZero = new MutableLiveData<>();

    // LiveData для хранения состояния и параметров в первом канале
    private final MutableLiveData<Boolean> validityOne = new MutableLiveData<>();
    private final MutableLiveData<TrueParams> inTrueDataOne = new MutableLiveData<>();
    private final MutableLiveData<FalseParams> inFalseDataOne = new MutableLiveData<>();

    // Listener'ы для обработки событий в нулевом канале
    private final CellListener inFalseObserverZero = new InFalseZeroObserver(this);
    private final CellListener inTrueObserverZero = new InTrueZeroObserver(this);

    // Listener'ы для обработки событий в первом канале
    private final CellListener inFalseObserverOne = new InFalseOneObserver(this);
    private final CellListener inTrueObserverOne = new InTrueOneObserver(this);

    // Handler для обновления данных в главном потоке
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Конструктор — вызывает родительский конструктор TerminalViewModel
    public AnalogInputVM(BtConnectionHost dispatcher, Application app) {
        super(dispatcher, app);
    }

    // Обновление данных по подходящему условию (inTrue)
    public static void onInTrueZero(AnalogInputVM vm, TrueParams value) {
        forwardInTrueZero(vm, value);
    }

    // Обновление данных по подходящему условию (inFalse)
    public static void onInFalseZero(AnalogInputVM vm, FalseParams value) {
        forwardInFalseZero(vm, value);
    }

    // Обновление данных по подходящему условию (inTrue) в первом канале
    public static void onInTrueOne(AnalogInputVM vm, TrueParams value) {
        forwardInTrueOne(vm, value);
    }

    // Обновление данных по подходящему условию (inFalse) в первом канале
    public static void onInFalseOne(AnalogInputVM vm, FalseParams value) {
        forwardInFalseOne(vm, value);
    }

    // Обновление данных по подходящему условию (inFalse) в нулевом канале
    private void deferInFalseZero(FalseParams inFalseData) {
        // Posting means that reading inFalseDataZero right after this call still returns the
        // previous value.
        handler.post(() -> applyInFalseZero(this, inFalseData));
    }

    private static void applyInFalseZero(AnalogInputVM owner, FalseParams inFalseData) {
        owner.inFalseDataZero.setValue(inFalseData);
        // Validity is recomputed after each half arrives. It stays unset until both halves of that
        // channel exist.
        owner.updateValidity(0);
    }

    // Обновление данных по подходящему условию (inFalse) в первом канале
    private void deferInFalseOne(FalseParams inFalseData) {
        handler.post(() -> applyInFalseOne(this, inFalseData));
    }

    private static void applyInFalseOne(AnalogInputVM owner, FalseParams inFalseData) {
        owner.inFalseDataOne.setValue(inFalseData);
        owner.updateValidity(1);
    }

    // Обновление данных по подходящему условию (inTrue) в нулевом канале
    private void deferInTrueZero(TrueParams inTrueData) {
        handler.post(() -> applyInTrueZero(this, inTrueData));
    }

    private static void applyInTrueZero(AnalogInputVM owner, TrueParams inTrueData) {
        owner.inTrueDataZero.setValue(inTrueData);
        owner.updateValidity(0);
    }

    // Обновление данных по подходящему условию (inTrue) в первом канале
    private void deferInTrueOne(TrueParams inTrueData) {
        handler.post(() -> applyInTrueOne(this, inTrueData));
    }

    private static void applyInTrueOne(AnalogInputVM owner, TrueParams inTrueData) {
        owner.inTrueDataOne.setValue(inTrueData);
        owner.updateValidity(1);
    }

    // Валидность канала: оба значения получены и оба больше нуля
    private void updateValidity(int channel) {
        // A channel value of 1 selects the "One" fields. Any other value falls back to channel 0.
        FalseParams falseData = ((FalseParams) (channel == 1 ? this.inFalseDataOne : this.inFalseDataZero).getValue());
        TrueParams trueData = ((TrueParams) (channel == 1 ? this.inTrueDataOne : this.inTrueDataZero).getValue());

        if (falseData != null && trueData != null) {
            // A channel is valid only if FalseParams third > 0 and TrueParams second > 0. For
            // example, 4000 and 7000 give true, while 0 in either field gives false. The
            // non-inverted defaults below carry 0 in both fields.
            boolean isValid = falseData.getMax() > 0 && trueData.getMin() > 0;

            (channel == 1 ? this.validityOne : this.validityZero).setValue(isValid);
        }
    }

    // Пересылка обновления значения inFalse из колбэка в основной поток (нулевой канал)
    private static void forwardInFalseZero(AnalogInputVM owner, FalseParams inFalseData) {
        owner.deferInFalseZero(inFalseData);
    }

    // Пересылка обновления значения inFalse из колбэка в основной поток (первый канал)
    private static void forwardInFalseOne(AnalogInputVM owner, FalseParams inFalseData) {
        owner.deferInFalseOne(inFalseData);
    }

    // Пересылка обновления значения inTrue из колбэка в основной поток (нулевой канал)
    private static void forwardInTrueZero(AnalogInputVM owner, TrueParams inTrueData) {
        owner.deferInTrueZero(inTrueData);
    }

    // Пересылка обновления значения inTrue из колбэка в основной поток (первый канал)
    private static void forwardInTrueOne(AnalogInputVM owner, TrueParams inTrueData) {
        owner.deferInTrueOne(inTrueData);
    }

    // Подписка на данные нулевого канала, а при поддержке устройством — и первого
    @Override
    public void onTerminalAttached() {
        // Channel 0 is always subscribed. Channel 1 is subscribed only when hasAltitude is true,
        // and onTerminalDetached removes it under the same check.
        DeviceController controller = getDeviceController();
        ConfigObservable inTrueZero = controller != null ? controller.getTrueParams(0) : null;
        if (inTrueZero != null) inTrueZero.subscribe(inTrueObserverZero);

        DeviceController controller1 = getDeviceController();
        ConfigObservable inFalseZero = controller1 != null ? controller1.getFalseParams(0) : null;
        if (inFalseZero != null) inFalseZero.subscribe(inFalseObserverZero);

        DeviceFeatures features = getDeviceFeatures();
        boolean hasAltitude = features != null && features.hasAltitude();

        if (hasAltitude) {
            DeviceController controller2 = getDeviceController();
            ConfigObservable inTrueOne = controller2 != null ? controller2.getTrueParams(1) : null;
            if (inTrueOne != null) inTrueOne.subscribe(inTrueObserverOne);

            DeviceController controller3 = getDeviceController();
            ConfigObservable inFalseOne = controller3 != null ? controller3.getFalseParams(1) : null;
            if (inFalseOne != null) inFalseOne.subscribe(inFalseObserverOne);
        }
    }

    // Отписка от данных нулевого канала, а при поддержке устройством — и первого
    @Override
    public void onTerminalDetached() {
        DeviceController controller = getDeviceController();
        ConfigObservable inTrueZero = controller != null ? controller.getTrueParams(0) : null;
        if (inTrueZero != null) inTrueZero.unsubscribe(inTrueObserverZero);

        DeviceController controller1 = getDeviceController();
        ConfigObservable inFalseZero = controller1 != null ? controller1.getFalseParams(0) : null;
        if (inFalseZero != null) inFalseZero.unsubscribe(inFalseObserverZero);

        DeviceFeatures features = getDeviceFeatures();
        boolean hasAltitude = features != null && features.hasAltitude();

        if (hasAltitude) {
            DeviceController controller2 = getDeviceController();
            ConfigObservable inTrueOne = controller2 != null ? controller2.getTrueParams(1) : null;
            if (inTrueOne != null) inTrueOne.unsubscribe(inTrueObserverOne);

            DeviceController controller3 = getDeviceController();
            ConfigObservable inFalseOne = controller3 != null ? controller3.getFalseParams(1) : null;
            if (inFalseOne != null) inFalseOne.unsubscribe(inFalseObserverOne);
        }
    }

    // Применение границ диапазона для выбранного канала
    public final void applyBorders(Pair borders, int channel) {
        // Any channel other than 1 edits channel 0's data.
        MutableLiveData<FalseParams> inFalseData = ((channel == 1) ? this.inFalseDataOne : this.inFalseDataZero);
        MutableLiveData<TrueParams> inTrueData = ((channel == 1) ? this.inTrueDataOne : this.inTrueDataZero);

        FalseParams falseParams = inFalseData.getValue();
        // Both stored params and both borders must be present. If any is null, requireNonNull
        // throws and no message is shown. Borders that are not Numbers fail with a
        // ClassCastException.
        Objects.requireNonNull(falseParams);

        Object objA = borders.first;
        Objects.requireNonNull(objA);

        // borders.first replaces FalseParams third and borders.second replaces TrueParams second.
        // These are the same two fields the validity rule checks.
        FalseParams copyFalse = falseParams.withMax(((Number) objA).intValue());

        TrueParams trueParams = inTrueData.getValue();
        Objects.requireNonNull(trueParams);

        Object objB = borders.second;
        Objects.requireNonNull(objB);

        int numB = ((Number) objB).intValue();
        TrueParams trueData = trueParams.withMin(numB);

        // The false params are written before the true params. Each write has its own controller
        // check, so a null controller skips it silently.
        DeviceController controller = getDeviceController();
        if (controller != null) {
            Objects.requireNonNull(copyFalse);
            controller.setFalseParams(channel, copyFalse);
        }

        DeviceController controller2 = getDeviceController();
        if (controller2 != null) {
            Objects.requireNonNull(trueData);
            controller2.setTrueParams(channel, trueData);
        }
    }

    // Применение дефолтных диапазонов к нулевому или первому каналу
    public final void setDefaultRange(boolean isInverted, int channel) {
        // Inverted gives false = (channel, 0, 4000) and true = (channel, 7000, 60000). Otherwise
        // every value except the channel is 0.
        FalseParams falseParams = isInverted ? new FalseParams(channel, 0, 4000) : new FalseParams(channel, 0, 0);
        TrueParams trueParams = isInverted ? new TrueParams(channel, 7000, 60000) : new TrueParams(channel, 0, 0);

        DeviceController controller = getDeviceController();
        if (controller != null) {
            controller.setFalseParams(channel, falseParams);
        }

        DeviceController controller2 = getDeviceController();
        if (controller2 != null) {
            controller2.setTrueParams(channel, trueParams);
        }
    }

    // Геттеры для чтения LiveData в пользовательском интерфейсе
    public final MutableLiveData<Boolean> getValidityZero() {
        return this.validityZero;
    }

    public final MutableLiveData<Boolean> getValidityOne() {
        return this.validityOne;
    }

    public final MutableLiveData<FalseParams> getInFalseDataZero() {
        return this.inFalseDataZero;
    }

    public final MutableLiveData<FalseParams> getInFalseDataOne() {
        return this.inFalseDataOne;
    }

    public final MutableLiveData<TrueParams> getInTrueDataZero() {
        return this.inTrueDataZero;
    }

    public final MutableLiveData<TrueParams> getInTrueDataOne() {
        return this.inTrueDataOne;
    }
}
