/*
 * Collects Modbus answers from five terminal slots into one list and sends answers edited by the
 * user back to the terminal. On attach, when the terminal has a humidity sensor, one listener per
 * slot is subscribed to getModbus(0) through getModbus(4). Each listener reaches storeAnswer
 * through a dispatch method, and storeAnswer places the answer at the answer's own index. The
 * answers LiveData is published only once all five positions are filled. Detach removes the same
 * five listeners under the same feature check.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import device.command.ModbusAnswer;

import listeners.ModbusSlot0Listener;
import listeners.ModbusSlot1Listener;
import listeners.ModbusSlot2Listener;
import listeners.ModbusSlot3Listener;
import listeners.ModbusSlot4Listener;

import java.util.ArrayList;
import java.util.List;

import contract.CellListener;
import controller.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

public final class ModbusVM extends TerminalViewModel {

   /**
    * Holds the answers indexed by their reported index; it starts as an empty list with room for
    * five.
    */
   private final MutableLiveData answers;
   /**
    * One listener per slot, kept as fields so that unsubscribe gets the same instances that were
    * subscribed.
    */
   private final CellListener slot0Listener = (CellListener)(new ModbusSlot0Listener(this));
   private final CellListener slot1Listener = (CellListener)(new ModbusSlot1Listener(this));
   private final CellListener slot2Listener = (CellListener)(new ModbusSlot2Listener(this));
   private final CellListener slot3Listener = (CellListener)(new ModbusSlot3Listener(this));
   private final CellListener slot4Listener = (CellListener)(new ModbusSlot4Listener(this));

   public ModbusVM(BtConnectionHost terminalDispatcher, Application app) {
      super(terminalDispatcher, app);
      this.answers = new MutableLiveData(new ArrayList(5));
   }

   private final void storeAnswer(ModbusAnswer answer) {
      // The list taken from the LiveData is the held object itself, so the edits below change it
      // directly even before setValue publishes it.
      List tempData = (List)this.answers.getValue();
      if(tempData == null) {
         tempData = (List)(new ArrayList(5));
      }

      if(answer != null) {
         // A new index is inserted and a known index is replaced. ArrayList.add throws when the
         // index is past the current size, so each new index must be at most the count already
         // stored, for example 0 and then 1.
         if(tempData.size() <= answer.getIndex()) {
            tempData.add(answer.getIndex(), answer);
         } else {
            tempData.set(answer.getIndex(), answer);
         }

         // Observers are notified only once five entries exist; after that, every answer replaces
         // an entry and republishes.
         if(tempData.size() == 5) {
            this.answers.setValue(tempData);
         }

      }
   }

   /**
    * Passes an edited answer straight to the terminal; the local list only changes when a slot
    * listener reports back.
    */
   public final void sendAnswer(ModbusAnswer answer) {
      Intrinsics.checkNotNullParameter(answer, "answer");
      DeviceController controller = super.getDeviceController();
      if(controller != null) {
         controller.setModbusAnswer(answer);
      }

   }

   @Override
   public void onTerminalAttached() {
      // Subscription only happens on terminals with a humidity sensor, so on other terminals the
      // answers list is never filled.
      if(super.getDeviceFeatures() != null && super.getDeviceFeatures().hasHumiditySensor()) {
         DeviceController controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable0 = controller.getModbus(0);
            if(observable0 != null) {
               observable0.subscribe(this.slot0Listener);
            }
         }

         // The controller is fetched again before each slot, so each subscription is guarded on
         // its own.
         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable1 = controller.getModbus(1);
            if(observable1 != null) {
               observable1.subscribe(this.slot1Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable2 = controller.getModbus(2);
            if(observable2 != null) {
               observable2.subscribe(this.slot2Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable3 = controller.getModbus(3);
            if(observable3 != null) {
               observable3.subscribe(this.slot3Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable4 = controller.getModbus(4);
            if(observable4 != null) {
               observable4.subscribe(this.slot4Listener);
            }
         }
      }

   }

   @Override
   public void onTerminalDetached() {
      // The same feature test guards unsubscribing as guarded the attach step.
      if(super.getDeviceFeatures() != null && super.getDeviceFeatures().hasHumiditySensor()) {
         DeviceController controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable0 = controller.getModbus(0);
            if(observable0 != null) {
               observable0.unsubscribe(this.slot0Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable1 = controller.getModbus(1);
            if(observable1 != null) {
               observable1.unsubscribe(this.slot1Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable2 = controller.getModbus(2);
            if(observable2 != null) {
               observable2.unsubscribe(this.slot2Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable3 = controller.getModbus(3);
            if(observable3 != null) {
               observable3.unsubscribe(this.slot3Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable4 = controller.getModbus(4);
            if(observable4 != null) {
               observable4.unsubscribe(this.slot4Listener);
            }
         }
      }

   }

   public final MutableLiveData<List<ModbusAnswer>> getAnswers() {
      return this.answers;
   }

   /**
    * All five handlers call storeAnswer the same way, and the position comes from the answer's own
    * index, not from the handler.
    */
   private static final void handleSlot0(ModbusVM vm, ModbusAnswer it) {
      Intrinsics.checkNotNullParameter(vm, "this$0");
      vm.storeAnswer(it);
   }

   private static final void handleSlot1(ModbusVM vm, ModbusAnswer it) {
      Intrinsics.checkNotNullParameter(vm, "this$0");
      vm.storeAnswer(it);
   }
   
   private static final void handleSlot2(ModbusVM vm, ModbusAnswer it) {
      Intrinsics.checkNotNullParameter(vm, "this$0");
      vm.storeAnswer(it);
   }

   private static final void handleSlot3(ModbusVM vm, ModbusAnswer it) {
      Intrinsics.checkNotNullParameter(vm, "this$0");
      vm.storeAnswer(it);
   }

   private static final void handleSlot4(ModbusVM vm, ModbusAnswer it) {
      Intrinsics.checkNotNullParameter(vm, "this$0");
      vm.storeAnswer(it);
   }

   public static void dispatchAnswerSlot0(ModbusVM vm, ModbusAnswer e) {
      handleSlot0(vm, e);
   }

   public static void dispatchAnswerSlot1(ModbusVM vm, ModbusAnswer e) {
      handleSlot1(vm, e);
   }

   /**
    * Because every handler behaves alike, which handler a dispatch method calls does not change
    * where the answer is stored.
    */
   public static void dispatchAnswerSlot2(ModbusVM vm, ModbusAnswer e) {
      handleSlot4(vm, e);
   }

   public static void dispatchAnswerSlot3(ModbusVM vm, ModbusAnswer e) {
      handleSlot2(vm, e);
   }

   public static void dispatchAnswerSlot4(ModbusVM vm, ModbusAnswer e) {
      handleSlot3(vm, e);
   }

}
