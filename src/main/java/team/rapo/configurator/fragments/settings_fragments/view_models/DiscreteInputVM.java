/*
 * Keeps the last impulse answer received for the two discrete inputs in a LiveData and forwards
 * edits to the device controller. On attach, ADM500 devices get the listener subscribed to the
 * controller's impulse config, and the listener feeds received values back through postState.
 * setInput builds the outgoing answer from the stored one but never writes state itself, so the
 * screen changes only after a value is posted back.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import impulse.answer.ImpulseAnswer;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import listeners.DiscreteStateListener;

import contract.CellListener;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import controller.DeviceController;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

public final class DiscreteInputVM extends TerminalViewModel {

    /**
     * Empty until the first postState; setInput then falls back to zeros.
     */
    private final MutableLiveData<ImpulseAnswer> state = new MutableLiveData<>();

    private final CellListener listener = new DiscreteStateListener(this);

    public DiscreteInputVM(BtConnectionHost dispatcher, Application app) {
        super(dispatcher, app);
    }

    @Override
    public void onTerminalAttached() {
        // The listener is registered only for ADM500 devices. onTerminalDetached removes it under
        // the same check, so the two checks must change together.
        DeviceFeatures feat = getFeatures();
        if (feat != null && feat.isAdm500()) {
            DeviceController controller = getController();
            ConfigObservable observable = controller == null ? null : controller.getImpulse();
            if (observable != null) observable.subscribe(listener);
        }
    }

    @Override
    public void onTerminalDetached() {
        DeviceFeatures feat = getFeatures();
        if (feat != null && feat.isAdm500()) {
            DeviceController controller = getController();
            ConfigObservable observable = controller == null ? null : controller.getImpulse();
            if (observable != null) observable.unsubscribe(listener);
        }
    }

    /**
     * id 0 replaces the first field and any other id replaces the second. Example: with (3, 7)
     * stored, setInput(1, 5) sends (3, 5); with nothing stored, setInput(0, 4) sends (4, 0).
     * Without a controller the edit is dropped.
     */
    public final void setInput(int id, int value) {
        ImpulseAnswer current = state.getValue();
        if (current == null) current = new ImpulseAnswer(0, 0);

        ImpulseAnswer update = id == 0
                ? current.copy(value, current.getSecInWorkMode())
                : current.copy(current.getFirstInWorkMode(), value);

        DeviceController controller = getController();
        if (controller != null) controller.setImpulseAnswer(update);
    }

    public final MutableLiveData<ImpulseAnswer> getState() {
        return state;
    }

    // Invoked by the listener to publish a received value.
    public static void postState(DiscreteInputVM vm,ImpulseAnswer value){
        setState(vm,value);
    }

    private static void setState(DiscreteInputVM vm,ImpulseAnswer value){
        // LiveData.setValue must run on the main thread, so postState must be called from it.
        vm.state.setValue(value);
    }
}
