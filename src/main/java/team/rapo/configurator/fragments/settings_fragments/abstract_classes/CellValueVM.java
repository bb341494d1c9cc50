/*
 * Base view model that keeps a list of cell items together with a Boolean telling whether the list
 * has reached a required size. New lists arrive through the static onCellDataChanged. It sets the
 * validity flag first and then the list. onStart builds the cell observer through initObserver and
 * then calls registerListener, and onCleared calls unregisterListener. Subclasses supply that
 * listener pair, the refresh and apply operations and the start and stop hooks. showError turns
 * negative codes into localized messages for showMessage.
 */
package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Arrays;
import java.util.List;

import app.btconnection.BtConnectionHost;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import device.sensor.Device;
import contract.CellListener;

import team.rapo.configurator.R;

/**
 * Базовый ViewModel для списка значений ячеек с ограничением их количества.
 *
 * @param <CellItem> модель данных ячейки
 */
public abstract class CellValueVM<CellItem extends Device> extends app.ui.base.TerminalViewModel
        implements LifecycleObserver {

    /**
     * Empty holder object; it has no members beyond its constructors.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Minimum list size, fixed at construction; the validity flag and requireFullList both compare
     * against it with >=.
     */
    private final int requiredCount;
    /**
     * Holds a Boolean that is true once the latest list has at least requiredCount items; it stays
     * unset until the first list arrives.
     */
    private final MutableLiveData validity;
    /**
     * Holds the latest list of cells; it stays null until the first update, and requireFullList
     * treats that null as full.
     */
    private final MutableLiveData cellData;
    /**
     * Assigned by initObserver during onStart; reading it earlier through getCellValueObserver
     * throws.
     */
    protected CellListener cellValueObserver;

    public CellValueVM(Application application, int required,
                       BtConnectionHost terminalDispatcher) {
        super(terminalDispatcher, application);

        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(terminalDispatcher, "terminalDispatcher");

        this.requiredCount = required;
        this.validity = new MutableLiveData();
        this.cellData = new MutableLiveData();
    }

    /**
     * Static entry point for list updates; it forwards to publishChanges, which rejects a null
     * view model or list before anything is published.
     */
    public static void onCellDataChanged(CellValueVM vm, List list) {
        publishChanges(vm, list);
    }

    private final void notifyDataChanged(List<CellItem> newData) {
        // For example, with requiredCount 3 a list of 2 items publishes false and a list of 3 or
        // more publishes true.
        boolean isComplete = newData.size() >= requiredCount;
        validity.setValue(isComplete);
        cellData.setValue(newData);
    }

    /**
     * Проверяет, заполнен ли список ячеек необходимым количеством элементов.
     *
     * @return true, если списка ещё нет или он уже заполнен
     */
    protected boolean requireFullList() {
        List<CellItem> data = (List<CellItem>) cellData.getValue();
        return data == null || data.size() >= requiredCount;
    }

    public abstract void refresh();

    public abstract void applyValue(String value);

    public abstract void applyValues(int[] values);

    /**
     * Codes are negative: -3 reports a full stack with the required count, -2 reports empty text,
     * and any other value falls back to the wrong-symbols message.
     */
    protected void showError(int errorCode) {
        String message;
        switch (errorCode) {
            case -3:
                String format = resolveString(R.string.full_fls_stack);
                Object[] args = {requiredCount, resolveString(R.string.units)};
                // The format receives the required count and the units string, in that order;
                // Arrays.copyOf passes the arguments as a fresh array.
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

    /**
     * Подключает слушатель, своя реализация у каждого наследника.
     */
    protected abstract void registerListener();

    /**
     * Отключает слушатель, своя реализация у каждого наследника.
     */
    protected abstract void unregisterListener();

    /**
     * Запускает обновление данных при событии ON_START.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected abstract void startUpdatingData();

    /**
     * Останавливает обновление данных при событии ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected abstract void stopUpdatingData();

    /**
     * The observer is created before registerListener, so a registerListener implementation may
     * already read getCellValueObserver.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Создаём наблюдатель значений ячеек и подключаем слушатель
        initObserver();
        registerListener();
    }

    /**
     * Detaches what registerListener attached; there is no matching call in an ON_STOP path here,
     * so the listener stays registered until the view model is cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Отключаем слушатель
        unregisterListener();
    }

    /**
     * Wraps this view model in a CellValueCallback; subclasses override this to install their own
     * callback type.
     */
    protected void initObserver() {
        setCellValueObserver(new CellValueCallback(this));
    }

    /**
     * Looks the string up through the application context, so it works without an activity.
     */
    protected final String resolveString(int id) {
        String string = getAppContext().getString(id);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public final MutableLiveData getCellData() {
        return cellData;
    }

    /**
     * Throws UninitializedPropertyAccessException when initObserver has not run yet; the trailing
     * return is never reached.
     */
    protected final CellListener getCellValueObserver() {
        CellListener cellListener = cellValueObserver;
        if (cellListener != null) {
            return cellListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cellValueObserver");
        return null;
    }

    public final MutableLiveData getValidity() {
        return validity;
    }

    protected final int getRequiredCount() {
        return requiredCount;
    }

    protected final void setCellValueObserver(CellListener cellListener) {
        Intrinsics.checkNotNullParameter(cellListener, "<set-?>");
        cellValueObserver = cellListener;
    }

    /**
     * Both arguments are null-checked before notifyDataChanged runs, so a null list fails here and
     * never reaches the LiveData fields.
     */
    private static final void publishChanges(CellValueVM cellValueVM, List list) {
        Intrinsics.checkNotNullParameter(cellValueVM, "this$0");
        Intrinsics.checkNotNullParameter(list, "changedData");
        cellValueVM.notifyDataChanged(list);
    }

    // The names the cell view models use for the base's controller and application.
    public final controller.DeviceController getController() {
        return getDeviceController();
    }

    protected final Application getAppContext() {
        return getApplication();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
