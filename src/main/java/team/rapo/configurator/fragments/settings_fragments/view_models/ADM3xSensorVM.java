/*
 * Drives a sensor screen that sends cell address strings to the device through the device
 * controller's setBluetoothAddresses. It then reads results back through the update controller's
 * state-four observable. refresh, applyValues and a successful applyValue each request fresh data
 * by calling setStateFour after sending. registerListener and unregisterListener add and remove
 * the cell value observer on that observable, on top of the parent's listeners. startUpdatingData
 * and stopUpdatingData set and clear the same state. A missing device controller shows the error
 * title message instead of throwing.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;
import android.util.Pair;

import kotlin.Unit;

import controller.DeviceController;
import controller.UpdateController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import app.comm.AsyncProcessor;

import device.sensor.Adm3xSensor;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.abstract_classes.SensorVM;

public final class ADM3xSensorVM extends SensorVM<Adm3xSensor> {

    // Конструктор — вызывает конструктор родительского SensorVM
    public ADM3xSensorVM(Application application, BtConnectionHost terminalDispatcher, AsyncProcessor asyncCommandProcessor) {
        super(application, 5, 1, terminalDispatcher, asyncCommandProcessor);
    }

    // Обновление данных — отправляем команду на устройство
    @Override
    public void refresh() {
        DeviceController allCellsController = getDeviceController();
        Unit result;
        if (allCellsController != null) {
            // Sends the single string "0". The Unit or null result only records whether a
            // controller existed. A null controller shows the error title, but the refresh still
            // goes on to request data.
            allCellsController.setBluetoothAddresses(new String[]{"0"});
            result = Unit.INSTANCE;
        } else result = null;
        // Если контроллер не инициализирован — ошибка
        if (result == null) showMessage(R.string.error_title);

        startUpdatingData();
    }

    // Установка/отправка значения в ячейку
    @Override
    public void applyValue(String cellAddress) {
        // Trims characters with code at most 32 from both ends by hand, the same rule as
        // String.trim. For example, "  12,3 " ends with start 2 and end 5 and yields "12,3". An
        // all-whitespace input leaves start at end + 1 and gives an empty string.
        int start = 0;
        int end = cellAddress.length() - 1;

        boolean startFound = false;
        // Убираем пробелы в начале и конце строки
        while (start <= end) {
            boolean isWhitespace = Integer.compare(cellAddress.charAt(!startFound ? start : end), 32) <= 0;

            if (!startFound) {
                if (!isWhitespace) startFound = true;
                else start++;
            } else {
                if (!isWhitespace) break;
                end--;
            }
        }

        // Формируем итоговый адрес
        String address = cellAddress.subSequence(start, end + 1).toString();

        // The code is -3 when requireFullList() is true, and that is checked before the address is
        // looked at. It is -2 for an empty address, and otherwise the nonzero code reported by
        // normalizeAddress in pair.first.
        int errorCode;

        // Проверяем готовность данных
        if (requireFullList()) errorCode = -3;
        // Проверяем, что адрес не пустой
        else if (address.length() == 0) errorCode = -2;
        else {
            // Нормализуем адрес: код результата и строка запроса
            Pair<Integer, String> pair = normalizeAddress(address);
            // A pair.first of 0 means the address was accepted, and pair.second then holds the
            // string to send.
            Integer num = pair.first;

            // Если адрес корректный — отправляем команду
            if (num != null && num == 0) {
                DeviceController allCellsController = getDeviceController();
                Unit result;
                if (allCellsController != null) {
                    allCellsController.setBluetoothAddresses(new String[]{pair.second});
                    result = Unit.INSTANCE;
                } else result = null;
                if (result == null) showMessage(R.string.error_title);

                // Обновляем данные после отправки
                UpdateController updateController = getUpdateController();
                // A successful send requests fresh data and returns early, so showError is reached
                // only on the failure branches.
                if (updateController != null) updateController.setStateFour();
                return;
            } else {
                // Если адрес некорректный — возвращаем код ошибки
                errorCode = pair.first;
            }
        }
        // Показываем ошибку
        showError(errorCode);
    }

    // Отправка значений из массива ячеек
    @Override
    public void applyValues(int[] cellNumbers) {
        for (int cell : cellNumbers) {
            // Each cell number becomes its own command; for example, cell 7 is sent as "7,0". An
            // empty array sends nothing but still requests data below.
            String address = cell + ",0";

            DeviceController controller = getDeviceController();
            Unit result;
            if (controller != null) {
                controller.setBluetoothAddresses(new String[]{address});
                result = Unit.INSTANCE;
            } else result = null;
            if (result == null) showMessage(R.string.error_title);
        }

        // После отправки обновляем данные
        startUpdatingData();
    }

    // Подписка на обновление значений ячеек
    @Override
    protected void registerListener() {
        // Parent listeners are registered first. The cell value observer is added only when an
        // update controller and its state-four observable both exist, and unregisterListener
        // removes it under the same checks.
        super.registerListener();
        UpdateController updateController = getUpdateController();
        ConfigObservable cellValuesObservable = updateController != null ? updateController.getStateFour() : null;
        if (cellValuesObservable != null) {
            cellValuesObservable.subscribe(getCellValueObserver());
        }
    }

    // Отписка от обновления значений ячеек
    @Override
    protected void unregisterListener() {
        super.unregisterListener();
        UpdateController updateController = getUpdateController();
        ConfigObservable cellValuesObservable = updateController != null ? updateController.getStateFour() : null;
        if (cellValuesObservable != null) {
            cellValuesObservable.unsubscribe(getCellValueObserver());
        }
    }

    // Запуск обновления данных
    @Override
    protected void startUpdatingData() {
        UpdateController updateController = getUpdateController();
        if (updateController != null) {
            updateController.setStateFour();
        }
    }

    // Остановка обновления данных
    @Override
    protected void stopUpdatingData() {
        UpdateController updateController = getUpdateController();
        if (updateController != null) {
            updateController.clearStateFour();
        }
    }
}
