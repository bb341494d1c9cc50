/*
 * Manages fuel-sensor address settings for a connected terminal and shows the live sensor
 * readings. User input goes through applyValue, which picks a parser from the device features: the
 * compound three-slot merge, a plain number check, or normalizeAddress. It then writes the result
 * with setFuelAddresses and restarts polling of state three. The fuel-address query fills the
 * addresses LiveData through storeAddresses, and polled sensor lists arrive at handleChangedData,
 * which on relay-output terminals without multi-bus matches sensors to the stored slots.
 * registerListener wires both observables, and unregisterListener removes the same two listeners.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;


import logging.DeviceLog;

import listeners.FuelSensorAttachListener;
import listeners.FuelSensorCellListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import contract.CellListener;
import controller.DeviceController;
import controller.UpdateController;

import app.device.config.ConfigObservable;

import app.comm.AsyncProcessor;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import device.sensor.GenericSensor;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.SensorVM;

public final class FuelSensorVM extends SensorVM<GenericSensor> {

   /**
    * Latest address slots reported by the terminal, filled only by storeAddresses. On relay-output
    * terminals without multi-bus the code reads indexes 0 to 2, and "255" marks an empty slot.
    */
   private final MutableLiveData addresses;
   /**
    * Subscribed to the fuel-address query in registerListener; unsubscribe must receive this same
    * instance, so it is created once per view model.
    */
   private final CellListener changeListener = (CellListener)(new FuelSensorCellListener(this));
   
   public FuelSensorVM(Application application, BtConnectionHost terminalDispatcher, AsyncProcessor asyncCommandProcessor) {
      // The skip address has to be computed before the object exists, which is why addressToSkip
      // is static.
      super(application, 3, addressToSkip(terminalDispatcher), terminalDispatcher, asyncCommandProcessor);
      this.addresses = new MutableLiveData();
   }

   // Terminals with extended addressing use 65534 instead of 6.
   private static int addressToSkip(BtConnectionHost terminalDispatcher) {
      DeviceFeatures features = terminalDispatcher.getStatusSource();
      // When the terminal reports no features, the default of 6 is used.
      return features != null && features.hasMultiBus() ? 65534 : 6;
   }

   private final void log(String msg) {
      // Concatenating the Class object puts its toString form, "class " followed by the full name,
      // in front of the message.
      DeviceLog.log(FuelSensorVM.class + " " + msg);
   }

   // Merges the entered addresses into the stored three-address set.
   private final Pair<Integer, String> parseCompoundAddress(String value) {
      // Splits on commas only, so "3, 4" yields " 4", which fails parseInt and gives the whole
      // input code -1. An empty part, as in "3,,4", fails the same way. Split always yields at
      // least one part, so the zero-length test below never holds.
      String[] chAddresses = StringsKt.split(value, new String[]{","}, false, 0).toArray(new String[0]);
      for(String s : chAddresses) {
         try {
            Integer.parseInt(s);
         } catch (NumberFormatException e) {
            // On any non-integer part the untouched input is returned with code -1.
            return new Pair(-1, value);
         }
      }
      String[] existingAddresses = (String[]) this.addresses.getValue();
      if(existingAddresses == null) {
         // Compound input can only be merged once addresses are loaded. The stored array is read
         // at indexes 0 to 2, so it needs at least three entries.
         throw new IllegalArgumentException("Required value was null.".toString());
      } else {
         Intrinsics.checkNotNullExpressionValue(existingAddresses, "requireNotNull(...)");
         // Three parts pass through unchanged with code 0, and more than three give code -5.
         if(chAddresses.length <= 3 && !(chAddresses.length == 0)) {
            if(chAddresses.length == 2) {
               // Two parts: find the first slot not holding "255", keep it and fill the other two
               // slots in order. With stored ["255","12","255"] and input "5,7" the index is 1,
               // giving "5,12,7". If every slot is "255" the index reaches 3 and slot 0 is kept,
               // giving "255,5,7".
               int notEmptyAddressIndex = 0;

               for(String str : existingAddresses) {
                  if(!Intrinsics.areEqual(str, "255")) {
                     break;
                  }

                  ++notEmptyAddressIndex;
               }

               if(notEmptyAddressIndex == 0) {
                  value = existingAddresses[0] + "," + chAddresses[0] + "," + chAddresses[1];
               } else if(notEmptyAddressIndex == 1) {
                  value = chAddresses[0] + "," + existingAddresses[1] + "," + chAddresses[1];
               } else if(notEmptyAddressIndex == 2) {
                  value = chAddresses[0] + "," + chAddresses[1] + "," + existingAddresses[2];
               } else {
                  value = existingAddresses[0] + "," + chAddresses[0] + "," + chAddresses[1];
               }
            } else if(chAddresses.length == 1) {
               // One part: find the first "255" slot and put the input there. With stored
               // ["10","255","255"] and input "4" the index is 1, giving "10,4,255". With no empty
               // slot the index reaches 3 and slot 0 is replaced.
               int emptyAddressIndex = 0;

               for(String str : existingAddresses) {
                  if(Intrinsics.areEqual(str, "255")) {
                     break;
                  }

                  ++emptyAddressIndex;
               }

               if(emptyAddressIndex == 0) {
                  value = chAddresses[0] + "," + existingAddresses[1] + "," + existingAddresses[2];
               } else if(emptyAddressIndex == 1) {
                  value = existingAddresses[0] + "," + chAddresses[0] + "," + existingAddresses[2];
               } else if(emptyAddressIndex == 2) {
                  value = existingAddresses[0] + "," + existingAddresses[1] + "," + chAddresses[0];
               } else {
                  value = chAddresses[0] + "," + existingAddresses[1] + "," + existingAddresses[2];
               }
            }

            // Here code 0 always carries a three-part list, because one- and two-part inputs were
            // widened to three.
            return new Pair(0, value);
         } else {
            return new Pair(-5, value);
         }
      }
   }
   
   /**
    * Validates a single address for multi-bus or CAN terminals. BLE terminals, and CAN terminals
    * with input longer than three characters, go to normalizeAddress; BLE is tested first, so it
    * wins over the other flags.
    */
   private final Pair<Integer, String> parseNumericAddress(String value) {
      if((super.getDeviceFeatures() != null && super.getDeviceFeatures().hasBle())
              || (super.getDeviceFeatures() != null && super.getDeviceFeatures().hasCanBus() && value.length() > 3)) {
         return this.normalizeAddress(value);
      } else if(super.getDeviceFeatures() != null && super.getDeviceFeatures().hasRelayOutput() && value.length() > 3) {
         // Relay-output terminals reject input longer than three characters with code -6, before
         // any number check.
         return new Pair(-6, value);
      } else {
         try {
            // Only validity is checked, and the returned text is the input itself, not the parsed
            // number, so "007" is sent as "007".
            Integer.parseInt(value);
         } catch (NumberFormatException e) {
            e.printStackTrace();
            return new Pair(-1, value);
         }

         return new Pair(0, value);
      }
   }

   @Override
   public void refresh() {
      // The feature checks run in this order, so a terminal with both multi-bus and relay output
      // gets "*". A terminal with none of the three flags keeps its addresses and only restarts
      // polling.
      if(super.getDeviceFeatures() != null && super.getDeviceFeatures().hasMultiBus()) {
         DeviceController controller = super.getDeviceController();
         if(controller != null) {
            controller.setFuelAddresses(new String[]{"*"});
         }
      } else if(super.getDeviceFeatures() != null && super.getDeviceFeatures().hasRelayOutput()) {
         DeviceController controller = super.getDeviceController();
         if(controller != null) {
            // Three "255" entries clear every slot on relay-output terminals.
            controller.setFuelAddresses(new String[]{"255", "255", "255"});
         }
      } else if(super.getDeviceFeatures() != null && super.getDeviceFeatures().hasBle()) {
         DeviceController controller = super.getDeviceController();
         if(controller != null) {
            controller.setFuelAddresses(new String[]{"0"});
         }
      }

      this.startUpdatingData();
   }

   @Override
   protected void initObserver() {
      super.setCellValueObserver(new FuelSensorAttachListener(this));
   }

   @Override
   public void applyValue(String cellAddress) {
      Intrinsics.checkNotNullParameter(cellAddress, "cellAddress");
      this.log("Processing input address: " + cellAddress);
      // Only surrounding whitespace is removed; inner spaces stay and fail the compound parser's
      // number check.
      String addrStr = cellAddress.trim();
      int errorCode;
      // The -3 check comes before the empty check, so a full list reports -3 even for blank input.
      if(super.requireFullList()) {
         errorCode = -3;
      } else if(!(addrStr.length() == 0)) {
         Pair<Integer, String> result;
         // Terminals with neither multi-bus nor CAN use normalizeAddress when they have BLE and
         // the compound three-slot parser otherwise. Multi-bus or CAN terminals use
         // parseNumericAddress.
         if(!(super.getDeviceFeatures() != null && super.getDeviceFeatures().hasMultiBus())
                 && !(super.getDeviceFeatures() != null && super.getDeviceFeatures().hasCanBus())) {
            if(super.getDeviceFeatures() != null && super.getDeviceFeatures().hasBle()) {
               result = this.normalizeAddress(addrStr);
            } else {
               result = this.parseCompoundAddress(addrStr);
            }
         } else {
            result = this.parseNumericAddress(addrStr);
         }

         this.log("Input address processing result: " + result.first);
         Integer resultCode = (Integer)result.first;
         if(resultCode != null && resultCode == 0) {
            // Relay-output terminals without multi-bus send all three slots as an array; every
            // other terminal sends the single address string.
            if((super.getDeviceFeatures() != null && super.getDeviceFeatures().hasRelayOutput())
                    && (super.getDeviceFeatures() != null && !super.getDeviceFeatures().hasMultiBus())) {
               Object second = result.second;
               Intrinsics.checkNotNullExpressionValue(second, "second");
               String[] chAddresses = (String[]) ((Collection)StringsKt.split((CharSequence) second, new String[]{","}, false, 0)).toArray(new String[0]);
               String splitText = Arrays.toString(chAddresses);
               Intrinsics.checkNotNullExpressionValue(splitText, "toString(this)");
               this.log("Input RS-485 address split: " + splitText);
               // Only the compound parser guarantees three parts, so a result from
               // normalizeAddress on a BLE relay terminal is checked here and rejected with -5 if
               // it has a different count.
               if(chAddresses.length != 3) {
                  super.showError(-5);
                  return;
               }

               DeviceController controller = super.getDeviceController();
               if(controller != null) {
                  controller.setFuelAddresses(chAddresses);
               }
            } else {
               DeviceController controller = super.getDeviceController();
               if(controller != null) {
                  Object second = result.second;
                  Intrinsics.checkNotNullExpressionValue(second, "second");
                  controller.setFuelAddresses(new String[]{(String)second});
               }
            }
            // Polling of state three restarts after each accepted write.
            UpdateController updateController = super.getUpdateController();
            if(updateController != null) {
               updateController.setStateThree();
            }
            return;
         }

         Object first = result.first;
         Intrinsics.checkNotNullExpressionValue(first, "first");
         // Any nonzero parser code, such as -1, -5 or -6, is shown as the error.
         errorCode = ((Number)first).intValue();
      } else {
         errorCode = -2;
      }
      super.showError(errorCode);
   }
   
   @Override
   public void applyValues(int[] cellNumbers) {
      Intrinsics.checkNotNullParameter(cellNumbers, "cellNumbers");
      
      // This is the same relay test as in applyValue and handleChangedData, so the three-slot
      // layout is only used on those terminals.
      if (super.getDeviceFeatures() != null && !super.getDeviceFeatures().hasMultiBus()
              && super.getDeviceFeatures() != null && super.getDeviceFeatures().hasRelayOutput()) {
         String[] tempAdresses = (String[]) this.addresses.getValue();
         if (tempAdresses == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
         }

         Intrinsics.checkNotNullExpressionValue(tempAdresses, "requireNotNull(...)");

         for (int i = 0; i < cellNumbers.length; ++i) {
            // Each cell number is used as a slot index, so it must be 0 to 2. The array held by
            // the LiveData is changed in place, so the held value already shows "255" before the
            // terminal reports back.
            tempAdresses[cellNumbers[i]] = "255";
         }

         DeviceController controller = this.getDeviceController();
         if (controller != null) {
            // A new three-element array is built from the first three slots.
            controller.setFuelAddresses(new String[]{tempAdresses[0], tempAdresses[1], tempAdresses[2]});
         }

         this.startUpdatingData();
      } else {
         String addr;
         for (int cellNumber : cellNumbers) {
            // Each cell is sent on its own as "cell,*" on multi-bus terminals or "cell,0"
            // otherwise; cell 2 on a multi-bus terminal gives "2,*".
            StringBuilder builder = (new StringBuilder()).append((cellNumber)).append(",");
            if (super.getDeviceFeatures() != null && super.getDeviceFeatures().hasMultiBus()) {
               addr = "*";
            } else {
               addr = "0";
            }
            addr = builder.append(addr).toString();
            DeviceController controller = this.getDeviceController();
            if (controller != null) {
               controller.setFuelAddresses(new String[]{addr});
            }
         }

         this.startUpdatingData();
      }
   }

   @Override
   protected void registerListener() {
      // The base class registrations run first; then the fuel-address query and the state-three
      // readings are subscribed.
      super.registerListener();
      DeviceController controller = super.getDeviceController();
      if(controller != null) {
         ConfigObservable addressesObservable = controller.getFuelQuery();
         if(addressesObservable != null) {
            addressesObservable.subscribe(this.changeListener);
         }
      }

      UpdateController updateController = this.getUpdateController();
      if(updateController != null) {
         ConfigObservable dataObservable = updateController.getStateThree();
         if(dataObservable != null) {
            // Polled sensor lists go to the observer that initObserver set.
            dataObservable.subscribe(super.getCellValueObserver());
         }
      }
   }

   @Override
   protected void unregisterListener() {
      // Removes exactly the two listeners added in registerListener, using the same instances.
      super.unregisterListener();
      DeviceController controller = super.getDeviceController();
      if(controller != null) {
         ConfigObservable addressesObservable = controller.getFuelQuery();
         if(addressesObservable != null) {
            addressesObservable.unsubscribe(this.changeListener);
         }
      }

      UpdateController updateController = this.getUpdateController();
      if(updateController != null) {
         ConfigObservable dataObservable = updateController.getStateThree();
         if(dataObservable != null) {
            dataObservable.unsubscribe(super.getCellValueObserver());
         }
      }
   }

   @Override
   protected void startUpdatingData() {
      UpdateController updateController = this.getUpdateController();
      if(updateController != null) {
         updateController.setStateThree();
      }
   }

   @Override
   protected void stopUpdatingData() {
      UpdateController updateController = this.getUpdateController();
      if(updateController != null) {
         updateController.clearStateThree();
      }
   }

   /**
    * Entry point for the sensor-list listener; it forwards to handleChangedData.
    */
   public static void dispatchChanged(FuelSensorVM vm, List<GenericSensor> e) {
      handleChangedData(vm, e);
   }

   /**
    * Replaces the stored slots with the addresses the terminal reported; it is reached through
    * dispatchAddresses.
    */
   private static final void storeAddresses(FuelSensorVM vm, String[] value) {
      Intrinsics.checkNotNullParameter(vm, "this$0");
      Intrinsics.checkNotNullParameter(value, "value");
      vm.addresses.setValue(value);
   }

   private static final void handleChangedData(FuelSensorVM vm, List<GenericSensor> changedData) {
      Intrinsics.checkNotNullParameter(vm, "this$0");
      Intrinsics.checkNotNullParameter(changedData, "changedData");
      // Data counts as ready when at least the required number of sensors arrived. On relay
      // terminals this is recomputed below after filtering.
      boolean readyAboutData = changedData.size() >= vm.getRequiredCount();
      if((vm.getDeviceFeatures() != null && !vm.getDeviceFeatures().hasMultiBus())
              && (vm.getDeviceFeatures() != null && vm.getDeviceFeatures().hasRelayOutput())) {
         // Sensors whose stored address slot is empty ("255") are left out.
         List newData = (List)(new ArrayList());
         int i = 0;

         // Pairs sensor i with stored slot i by position, so the stored array needs at least as
         // many entries as the list has sensors. A missing array counts as all slots empty, which
         // leaves the new list empty.
         for(int size = changedData.size(); i < size; ++i) {
            String[] storedAddresses = (String[])vm.addresses.getValue();
            String itemAddr = storedAddresses != null ? storedAddresses[i] : null;
            String curItem = itemAddr != null ? itemAddr : "255";
            if(!Intrinsics.areEqual(curItem, "255"))  {
               GenericSensor oldItem = changedData.get(i);
               // Each kept sensor is rebuilt with its slot address as the first constructor
               // argument and its other fields copied. With slots ["12","255","7"] and three
               // sensors, two entries remain, for 12 and 7.
               newData.add(new GenericSensor(curItem, oldItem.getIndex(), oldItem.getType(),
                       oldItem.getRevision(), oldItem.getLimit(), oldItem.getVoltage(), oldItem.getCategory(),
                       oldItem.getReading()));
            }
         }

         // Readiness uses the filtered count, so empty slots do not count toward the required
         // number.
         readyAboutData = newData.size() >= vm.getRequiredCount();
         vm.getCellData().setValue(newData);

      } else {
         vm.getCellData().setValue(changedData);
      }

      // Validity is set on every update, before the status check.
      vm.getValidity().setValue(Boolean.valueOf(readyAboutData));
      Integer status = (Integer)vm.statusLive.getValue();

      // Status 956 moves on to 957 once enough sensors have reported.
      if(vm.statusLive.getValue() != null
              && status != null && status == 956
              && readyAboutData) {
         vm.statusLive.setValue(Integer.valueOf(957));
      }
   }
   
   /**
    * Entry point for the fuel-address query listener; it forwards to storeAddresses.
    */
   public static void dispatchAddresses(FuelSensorVM vm, String[] e) {
      storeAddresses(vm, e);
   }
}
