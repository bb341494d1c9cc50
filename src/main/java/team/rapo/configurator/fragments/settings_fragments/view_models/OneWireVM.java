/*
 * Shows readings from terminal data polled as state five and toggles the terminal's BLE sensor
 * flag: refresh sets the flag to 0 and restarts polling, while applyValue sets it to 1 whatever
 * text is given.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import controller.DeviceController;
import controller.UpdateController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.sensor.FloatReading;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.CellValueVM;

public final class OneWireVM extends CellValueVM<FloatReading> {

   public OneWireVM(Application application, BtConnectionHost terminalDispatcher) {
      // Passes 9 to the base class along with the connection host.
      super(application, 9, terminalDispatcher);
   }

   @Override
   public void refresh() {
      DeviceController controller = super.getDeviceController();
      if(controller != null) {
         // Flag 0 is written before polling restarts.
         controller.setBleSensorFlag(0);
      }

      this.startUpdatingData();
   }

   @Override
   public void applyValue(String cellAddress) {
      Intrinsics.checkNotNullParameter(cellAddress, "cellAddress");
      DeviceController controller = super.getDeviceController();
      if(controller != null) {
         // The entered address is not used; a call only sets the flag to 1 and does not restart
         // polling.
         controller.setBleSensorFlag(1);
      }

   }

   @Override
   public void applyValues(int[] cellNumbers) {
      // Selecting cells has no effect here.
      Intrinsics.checkNotNullParameter(cellNumbers, "cellNumbers");
   }

   @Override
   protected void registerListener() {
      // Unlike FuelSensorVM, the base registration is not called here; only the state-five
      // observer is attached.
      UpdateController updateController = this.getUpdateController();
      if(updateController != null) {
         ConfigObservable observable = updateController.getStateFive();
         if(observable != null) {
            observable.subscribe(super.getCellValueObserver());
         }
      }

   }

   @Override
   protected void unregisterListener() {
      UpdateController updateController = this.getUpdateController();
      if(updateController != null) {
         ConfigObservable observable = updateController.getStateFive();
         if(observable != null) {
            observable.unsubscribe(super.getCellValueObserver());
         }
      }

   }

   @Override
   protected void startUpdatingData() {
      UpdateController updateController = this.getUpdateController();
      if(updateController != null) {
         updateController.setStateFive();
      }

   }

   @Override
   protected void stopUpdatingData() {
      UpdateController updateController = this.getUpdateController();
      if(updateController != null) {
         updateController.clearStateFive();
      }

   }

}
