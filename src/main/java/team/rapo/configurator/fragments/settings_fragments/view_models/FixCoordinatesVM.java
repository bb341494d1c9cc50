/*
 * Derives a fix status from two device values, the static parameters and a coordinate value, and
 * lets the user switch modes by writing device configs. Listeners subscribed on attach feed
 * postCoordinate and postStaticData, and each of these stores its value and recomputes fixStatus.
 * A status of 1 means static data has an analog input number other than 255, 2 means only the
 * coordinate is set, and 255 means neither. setFixMode and the setters only send configs, so
 * fixStatus changes when the device's answers come back through the listeners.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import impulse.answer.StaticParams;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import listeners.StaticDataListener;
import listeners.InputListener;

import contract.CellListener;
import controller.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

public final class FixCoordinatesVM extends TerminalViewModel {

    /**
     * 255 marks both values as unset, so before any answer arrives the status reads 255.
     */
    private final MutableLiveData<Integer> coordinateValue = new MutableLiveData<>(255);
    private final MutableLiveData<Integer> fixStatus = new MutableLiveData<>(255);
    private final MutableLiveData<StaticParams> staticData = new MutableLiveData<>();

    private final CellListener staticDataListener = new StaticDataListener(this);
    private final CellListener inputListener = new InputListener(this);

    public FixCoordinatesVM(BtConnectionHost dispatcher, Application app) {
        super(dispatcher, app);
    }

    @Override
    public void onTerminalAttached() {
        // The coordinate listener is always registered, while the static-data listener is
        // registered only with a fuel sensor. onTerminalDetached mirrors both steps.
        DeviceController controller = getController();
        ConfigObservable observable = controller == null ? null : controller.getAccelStatic();
        if (observable != null) observable.subscribe(staticDataListener);

        DeviceFeatures feat = getFeatures();
        if (feat != null && feat.hasFuelSensor()) {
            controller = getController();
            observable = controller == null ? null : controller.getInStatic();
            if (observable != null) observable.subscribe(inputListener);
        }

        // Posting to the main looper runs the recomputation on the main thread, as setValue
        // requires, after the current work finishes; with nothing received yet it yields 255.
        new Handler(Looper.getMainLooper()).post(() -> refreshStatus(this));
    }

    @Override
    public void onTerminalDetached() {
        DeviceController controller = getController();
        ConfigObservable observable = controller == null ? null : controller.getAccelStatic();
        if (observable != null) observable.unsubscribe(staticDataListener);

        DeviceFeatures feat = getFeatures();
        if (feat != null && feat.hasFuelSensor()) {
            controller = getController();
            observable = controller == null ? null : controller.getInStatic();
            if (observable != null) observable.unsubscribe(inputListener);
        }
    }

    /**
     * Does nothing when the requested mode equals the current status. Mode 1 sends StaticParams(0,
     * 0) and, with a fuel sensor, accel static 255. Mode 2 sends accel static 30 and
     * StaticParams(255, 0). Mode 255 sends StaticParams(255, 0) and, with a fuel sensor, accel
     * static 255. Any other mode is ignored.
     */
    public final void setFixMode(int mode) {
        Integer current = fixStatus.getValue();
        if (current != null && current == mode) return;

        switch (mode) {
            case 1:
                DeviceController controller = getController();
                if (controller != null) controller.setInNumAndLogVal(new StaticParams(0, 0));

                DeviceFeatures feat = getFeatures();
                if (feat != null && feat.hasFuelSensor()) {
                    controller = getController();
                    if (controller != null) controller.setAccelStatic(255);
                }
                break;
            case 2:
                controller = getController();
                if (controller != null) controller.setAccelStatic(30);

                controller = getController();
                if (controller != null) controller.setInNumAndLogVal(new StaticParams(255, 0));
                break;
            case 255:
                feat = getFeatures();
                if (feat != null && feat.hasFuelSensor()) {
                    controller = getController();
                    if (controller != null) controller.setAccelStatic(255);
                }

                controller = getController();
                if (controller != null) controller.setInNumAndLogVal(new StaticParams(255, 0));
                break;
            default:
                break;
        }
    }

    public final MutableLiveData<Integer> getFixStatus() {
        return fixStatus;
    }

    public final MutableLiveData<StaticParams> getStaticData() {
        return staticData;
    }

    /**
     * Needs a controller and received static data, or else nothing is sent; only the log value of
     * the stored parameters changes.
     */
    public final void setLogValue(int value) {
        DeviceController controller = getController();
        if (controller != null) {
            StaticParams params = staticData.getValue();
            if (params == null) return;
            params = params.changeLogVal(value);
            controller.setInNumAndLogVal(params);
        }
    }

    /**
     * Follows the same rule as setLogValue, changing only the analog input number.
     */
    public final void setAnalogInNum(int value) {
        DeviceController controller = getController();
        if (controller != null) {
            StaticParams params = staticData.getValue();
            if (params == null) return;
            params = params.changeAnalogInNum(value);
            controller.setInNumAndLogVal(params);
        }
    }

    // Static data takes precedence over the coordinate value; 255 counts as unset.
    private void updateFixStatus() {
        // Example: analog input number 3 gives 1 whatever the coordinate; analog input number 255
        // with coordinate 17 gives 2; both 255, or neither received, gives 255.
        StaticParams staticParam = staticData.getValue();
        int first = staticParam != null ? staticParam.getAnalogInNum() : 255;
        Integer coord = coordinateValue.getValue();
        int proposed = coord == null ? 255 : coord;
        fixStatus.setValue(first != 255 ? 1 : (proposed != 255 ? 2 : 255));
    }

    // Invoked by the listener to publish a received value.
    public static void postCoordinate(FixCoordinatesVM vm,int value){
        setCoordinate(vm,value);
    }

    private static void setCoordinate(FixCoordinatesVM vm,int value){
        vm.applyCoordinate(value);
    }

    /**
     * A coordinate other than 255 sets status 2 unless static data already gives status 1. Only 255
     * falls back to the full recomputation.
     */
    private void applyCoordinate(int value) {
        // The value is stored first so that updateFixStatus reads it in the 255 branch.
        coordinateValue.setValue(value);
        if (value != 255) {
            StaticParams staticParam = staticData.getValue();
            fixStatus.setValue(staticParam != null && staticParam.getAnalogInNum() != 255 ? 1 : 2);
        } else {
            updateFixStatus();
        }
    }

    // Invoked by the listener to publish received static data.
    public static void postStaticData(FixCoordinatesVM vm,StaticParams params){
        setStaticData(vm,params);
    }

    private static void setStaticData(FixCoordinatesVM vm, StaticParams params){
        vm.applyStaticData(params);
    }

    /**
     * value must be non-null, since getAnalogInNum is called on it directly. Static data with an
     * analog input number other than 255 sets status 1 at once, while 255 recomputes from the
     * coordinate, so status 2 returns if a coordinate is set.
     */
    private void applyStaticData(StaticParams value) {
        staticData.setValue(value);
        if (value.getAnalogInNum() != 255) {
            fixStatus.setValue(1);
        } else {
            updateFixStatus();
        }
    }

    private static void refreshStatus(FixCoordinatesVM vm) {
        vm.updateFixStatus();
    }

    /**
     * Holds no members and cannot be built outside this class; its one instance is the companion
     * field below.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion companion = new Companion();
}
