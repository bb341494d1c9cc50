/*
 * Base for view models that edit a list of cell items needing at least requiredSize entries. If
 * the configuration is not inactive, initialize stores an observer through requestData and then
 * calls the subclass's loadData; under the same condition, l() calls clearData. The observer
 * publishes a validity flag and then the list to the two holders. Subclasses supply loading,
 * committing, text or array input, and the work marked for ON_START and ON_STOP.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.w_2;

import cells.BaseCellItem;

import com.telmefen.uicommon.common_features.BaseViewModel;

import device.DeviceConfiguration;
import device.DeviceState;
import device.ValueObserver;

import java.util.Arrays;
import java.util.List;

import team.rapo.configurator.R;

public abstract class CellValueVM<CellItem extends BaseCellItem> extends BaseViewModel implements LifecycleObserver {
    public static final Companion Companion = new Companion();
    private final int requiredSize;

    private final DeviceConfiguration configuration;
    private final DeviceState state;

    private final w_2<Boolean> validLiveData;
    private final w_2<List<CellItem>> changedDataLiveData;

    protected ValueObserver<List<CellItem>> cellValueObserver;

    public CellValueVM(Application application, int requiredSize, DeviceConfiguration configuration, DeviceState state) {
        super(application);

        this.requiredSize = requiredSize;
        this.configuration = configuration;
        this.state = state;

        this.validLiveData = new w_2<>();
        this.changedDataLiveData = new w_2();
    }

    abstract protected void loadData();

    abstract protected void clearData();

    abstract public void commit();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    abstract protected void startUpdatingData();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    abstract protected void stopUpdatingData();

    abstract public void setValueText(String valueText);

    abstract public void setValues(int[] values);

    protected final int getRequiredSize() {
        return requiredSize;
    }

    public final w_2<Boolean> getValidData() {
        return validLiveData;
    }

    public final w_2<List<CellItem>> getChangedData() {
        return changedDataLiveData;
    }

    /**
     * A missing list counts as enough, so the check passes before any data arrives; otherwise the
     * size must reach requiredSize.
     */
    protected boolean hasEnoughData() {
        List changedData = changedDataLiveData.e();
        return (changedData == null) || (changedData.size() >= requiredSize);
    }

    protected final ValueObserver<List<CellItem>> getCellValueObserver() {
        return cellValueObserver;
    }

    protected final void setCellValueObserver(ValueObserver<List<CellItem>> observer) {
        cellValueObserver = observer;
    }

    protected void requestData() {
        // The observer is only stored here, and subclasses reach it through getCellValueObserver.
        this.setCellValueObserver(changedData -> applyChangedData(this, changedData));
    }

    private static final void applyChangedData(CellValueVM vm, List changedData) {
        boolean result = true;

        // With requiredSize 8, a list of 5 publishes false and a list of 8 or more publishes true.
        // The list is published either way.
        if(changedData.size() < vm.requiredSize){
            result = false;
        }

        vm.validLiveData.n(result);
        vm.changedDataLiveData.n(changedData);
    }

    protected final DeviceState getState() {
        return this.state;
    }

    @Override
    protected void initialize() {
        if (!configuration.isInactive()) {
            requestData();
            loadData();
        }
    }

    @Override
    protected void l() {
        super.l();

        if (!this.configuration.isInactive()) {
            clearData();
        }
    }

    protected void showError(int errorCode) {
        String message;

        // -3 reports the required count with the units string, and -2 the empty-text message. -1
        // and any other code give the wrong-symbols message. Arrays.copyOf(data, 2) keeps both
        // arguments, so the format gets requiredSize first and units second.
        switch (errorCode) {
            case -3:
                String stringFormat = getString2(R.string.full_fls_stack);
                Object[] data = new Object[]{this.requiredSize, getString2(R.string.units)};
                message = String.format(stringFormat, Arrays.copyOf(data, 2));
                break;
            case -2:
                message = getString2(R.string.empty_text);
                break;
            case -1:
            default:
                message = getString2(R.string.wrong_symbols);
        }

        showMessageText(message);
    }

    protected final String getString2(int stringResId) {
        return n().getString(stringResId);
    }

    protected final DeviceConfiguration getConfiguration() {
        return this.configuration;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
