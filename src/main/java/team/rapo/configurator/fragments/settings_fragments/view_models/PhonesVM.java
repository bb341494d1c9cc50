/*
 * Edits the phone number list held by the terminal. Each change is sent as a PhonesAnswer built
 * from the current list with one selected KeyedDevice. The terminal's list comes back through
 * PhonesListener, and handleChange forwards it to the cell observer only when it differs. No
 * polling is used, so startUpdatingData and stopUpdatingData do nothing.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import ussd.answer.PhonesAnswer;

import listeners.PhonesListener;

import java.util.Iterator;
import java.util.List;

import contract.CellListener;
import controller.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.sensor.Device;
import device.sensor.KeyedDevice;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.CellValueVM;

public final class PhonesVM extends CellValueVM<KeyedDevice> {
   
   /**
    * Subscribed to the terminal's phone list in registerListener and removed with the same
    * instance.
    */
   private CellListener listener = (CellListener)(new PhonesListener(this));

   public PhonesVM(Application app, BtConnectionHost terminalDispatcher) {
      super(app, 4, terminalDispatcher);
   }

   @Override
   public void refresh() {
      // Sends one request per stored phone, each selecting a KeyedDevice with an empty name and
      // that phone's index. With no stored list nothing is sent.
      List storedPhones = (List)this.getCellData().getValue();
      if(storedPhones != null) {
         Iterator iterator = storedPhones.iterator();

         while(iterator.hasNext()) {
            Device phone = (KeyedDevice)iterator.next();
            // A fresh answer is built from the full list on every pass.
            PhonesAnswer answer = new PhonesAnswer(storedPhones);
            answer.setSelected(new KeyedDevice("", phone.getIndex()));
            DeviceController controller = this.getDeviceController();
            if(controller != null) {
               controller.setPhonesAnswer(answer);
            }
         }
      }

   }

   @Override
   public void applyValue(String cellAddress) {
      Intrinsics.checkNotNullParameter(cellAddress, "cellAddress");
      String phoneNumber = cellAddress.trim();
      int errorCode;
      // This is checked first, so a full list gives -3 before the input is examined.
      if(super.requireFullList()) {
         errorCode = -3;
      } else if(phoneNumber.length() != 0 && phoneNumber.length() != 1) {
         if(phoneNumber.length() > 16) {
            super.showError(-1);
            return;
         }

         // A number equal to an existing entry's name is rejected with -1. The comparison is
         // exact, so "+123" and "123" count as different.
         PhonesAnswer newList = new PhonesAnswer((List)this.getCellData().getValue());
         for(Object item : newList.getPhones()) {
            KeyedDevice existingPhone = (KeyedDevice)item;
            if(Intrinsics.areEqual(existingPhone.getName(), phoneNumber)) {
               super.showError(-1);
               return;
            }
         }

         // The new number goes out selected with index -1; nothing is stored locally until the
         // listener reports the updated list.
         newList.setSelected(new KeyedDevice(phoneNumber, -1));
         DeviceController controller = super.getDeviceController();
         if(controller != null) {
            controller.setPhonesAnswer(newList);
         }

         return;
      } else {
         errorCode = -2;
      }

      super.showError(errorCode);
   }

   @Override
   public void applyValues(int[] cellNumbers) {
      Intrinsics.checkNotNullParameter(cellNumbers, "cellNumbers");
      int count = cellNumbers.length;

      // Each cell is sent as its own request, built from the current cell data and selecting an
      // empty-named device at that cell number.
      for(int i = 0; i < count; ++i) {
         int curCellNumber = cellNumbers[i];
         PhonesAnswer phonesData = new PhonesAnswer((List)this.getCellData().getValue());
         phonesData.setSelected(new KeyedDevice("", curCellNumber));
         DeviceController controller = super.getDeviceController();
         if(controller != null) {
            controller.setPhonesAnswer(phonesData);
         }
      }

   }

   @Override
   protected void registerListener() {
      DeviceController controller = super.getDeviceController();
      if(controller != null) {
         ConfigObservable observable = controller.getPhones();
         if(observable != null) {
            observable.subscribe(this.listener);
         }
      }

   }

   @Override
   protected void unregisterListener() {
      DeviceController controller = super.getDeviceController();
      if(controller != null) {
         ConfigObservable observable = controller.getPhones();
         if(observable != null) {
            observable.unsubscribe(this.listener);
         }
      }

   }

   @Override
   protected void startUpdatingData() {
   }

   @Override
   protected void stopUpdatingData() {
   }

   private static final void handleChange(PhonesVM vm, PhonesAnswer changedData) {
      Intrinsics.checkNotNullParameter(vm, "this$0");
      Intrinsics.checkNotNullParameter(changedData, "changedData");
      // The lists are compared with equals, so an identical list from the terminal causes no
      // update.
      if(!Intrinsics.areEqual(changedData.getPhones(), vm.getCellData().getValue())) {
         vm.getCellValueObserver().onValue(changedData.getPhones());
      }

   }

   public static void dispatchChange(PhonesVM vm, PhonesAnswer e) {
      handleChange(vm, e);
   }

}
