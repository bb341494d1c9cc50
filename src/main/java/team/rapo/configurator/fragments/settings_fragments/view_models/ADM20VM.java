package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import device.command.Adm20OutValue;
import device.command.Adm20Value;

import ih.AnalogStateObserver;
import ih.RsStateObserver;

import contract.CellListener;
import controller.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

/**
 * View model for the ADM20 settings. It keeps the last RS485 and analog values reported by the
 * device and writes edited copies of them back through the device controller.
 */
public final class ADM20VM extends TerminalViewModel {

    // LiveData с настройками RS485 и состоянием аналоговой части
    private final MutableLiveData<Adm20Value> rsAddressState = new MutableLiveData<>();
    private final MutableLiveData<Adm20OutValue> analogState = new MutableLiveData<>();

    // Listener для обновления данных аналоговой части
    private final CellListener analogObserver = new AnalogStateObserver(this);
    // Listener для обновления данных RS485
    private final CellListener rsObserver = new RsStateObserver(this);

    // Конструктор — вызывает родительский конструктор TerminalViewModel
    public ADM20VM(BtConnectionHost terminalDispatcher, Application application) {
        super(terminalDispatcher, application);
    }

    // Метод для обновления значения аналоговой части
    public static void postAnalogValue(ADM20VM vm, Adm20OutValue value) {
        setAnalogValue(vm, value);
    }

    // Метод для обновления значения RS485
    public static void postRsValue(ADM20VM vm, Adm20Value value) {
        setRsValue(vm, value);
    }

    // Обновление значения RS485
    private static void setRsValue(ADM20VM owner, Adm20Value value) {
        owner.rsAddressState.setValue(value);
    }

    // Обновление значения аналоговой части
    private static void setAnalogValue(ADM20VM owner, Adm20OutValue value) {
        owner.analogState.setValue(value);
    }

    // Подписываемся на изменения данных
    @Override
    public void onTerminalAttached() {
        // Subscription here and removal in onTerminalDetached use the same feature check. When
        // features are null, nothing is subscribed, and nothing is unsubscribed either.
        DeviceFeatures features = getDeviceFeatures();
        boolean hasHumidity = features != null && features.hasHumiditySensor();
        boolean emptyDevice = hasHumidity;

        // Подписка только если устройство поддерживает датчик влажности
        if (emptyDevice) {
            // The controller is fetched separately for each observable. A null controller or a
            // null observable skips only that one subscription.
            DeviceController controller = getDeviceController();
            ConfigObservable analogObservable = controller != null ? controller.getAdm20Out() : null;
            if (analogObservable != null) analogObservable.subscribe(analogObserver);

            DeviceController controller1 = getDeviceController();
            ConfigObservable rsObservable = controller1 != null ? controller1.getAdm20() : null;
            if (rsObservable != null) rsObservable.subscribe(rsObserver);
        }
    }

    // Отписываемся от изменений данных
    @Override
    public void onTerminalDetached() {
        DeviceFeatures features = getDeviceFeatures();
        boolean hasHumidity = features != null && features.hasHumiditySensor();
        boolean emptyDevice = hasHumidity;

        // Отписка только если устройство поддерживает датчик влажности
        if (emptyDevice) {
            DeviceController controller = getDeviceController();
            ConfigObservable analogObservable = controller != null ? controller.getAdm20Out() : null;
            if (analogObservable != null) analogObservable.unsubscribe(analogObserver);

            DeviceController controller1 = getDeviceController();
            ConfigObservable rsObservable = controller1 != null ? controller1.getAdm20() : null;
            if (rsObservable != null) rsObservable.unsubscribe(rsObserver);
        }
    }

    // Установка состояния аналоговой части
    public final void setAnalogState(int state) {
        // Edits always start from the last value received. If none has arrived yet, nothing is
        // written and an error message is shown.
        Adm20OutValue value = analogState.getValue();

        // Если значение ещё не инициализировано — ошибка
        if (value == null) {
            showMessage(R.string.error_title);
            return;
        }

        // Меняем значение и отправляем команду на устройство
        DeviceController controller = getDeviceController();
        // A missing controller drops the write without any message. analogState is not changed by
        // this method.
        if (controller != null) {
            Adm20OutValue adm20OutValue = value.withSecond(state);
            controller.setAdm20OutValue(adm20OutValue);
        }
    }

    // Установка режима аналоговой части
    public final void setAnalogRegime(int regime) {
        Adm20OutValue value = analogState.getValue();

        // Если значение ещё не инициализировано — ошибка
        if (value == null) {
            showMessage(R.string.error_title);
            return;
        }

        // Меняем режим и отправляем команду
        DeviceController controller = getDeviceController();
        if (controller != null) {
            Adm20OutValue m20OutValue = value.withFirst(regime);
            controller.setAdm20OutValue(m20OutValue);
        }
    }

    // Установка адреса RS485
    public final void setRsAddress(int address) {
        // Same rule as the analog setters: edit the last received RS value, or show an error if
        // there is none.
        Adm20Value value = rsAddressState.getValue();

        // Если значение ещё не инициализировано — ошибка
        if (value == null) {
            showMessage(R.string.error_title);
            return;
        }

        // Обновляем адрес и отправляем команду
        DeviceController controller = getDeviceController();
        if (controller != null) {
            // Only the written copy carries the new address. rsAddressState keeps the old value
            // here.
            Adm20Value adm20Value = value.withFirst(address);
            controller.setAdm20Value(adm20Value);
        }
    }

    // Установка маски режима RS485
    public final void setRegimeMask(int mask) {
        Adm20Value value = rsAddressState.getValue();

        // Если значение ещё не инициализировано — ошибка
        if (value == null) {
            showMessage(R.string.error_title);
            return;
        }

        // Меняем маску RS485 и отправляем команду
        DeviceController controller = getDeviceController();
        if (controller != null) {
            Adm20Value m20Value = value.withSecond(mask);
            controller.setAdm20Value(m20Value);
        }
    }

    // Геттер для LiveData адреса RS485
    public final MutableLiveData<Adm20Value> getRsAddressState() {
        return this.rsAddressState;
    }

    // Геттер для LiveData состояния аналоговой части
    public final MutableLiveData<Adm20OutValue> getAnalogState() {
        return this.analogState;
    }
}
