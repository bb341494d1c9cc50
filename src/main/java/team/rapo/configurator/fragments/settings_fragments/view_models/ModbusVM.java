package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;

import androidx.lifecycle.u_2;

import device.command.ModbusAnswer;

import listeners.ModbusSlot0Listener;
import listeners.ModbusSlot1Listener;
import listeners.ModbusSlot2Listener;
import listeners.ModbusSlot3Listener;
import listeners.ModbusSlot4Listener;

import java.util.ArrayList;
import java.util.List;

import control.CellListener;
import control.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

/**
 * Collects Modbus answers for slots 0 to 4 and publishes them only as a complete set of five.
 */
public final class ModbusVM extends TerminalViewModel {

   private final u_2 answers;
   private final CellListener slot0Listener = (CellListener)(new ModbusSlot0Listener(this));
   private final CellListener slot1Listener = (CellListener)(new ModbusSlot1Listener(this));
   private final CellListener slot2Listener = (CellListener)(new ModbusSlot2Listener(this));
   private final CellListener slot3Listener = (CellListener)(new ModbusSlot3Listener(this));
   private final CellListener slot4Listener = (CellListener)(new ModbusSlot4Listener(this));

   public ModbusVM(BtConnectionHost terminalDispatcher, Application app) {
      super(terminalDispatcher, app);
      // Starts with an empty list sized for five answers.
      this.answers = new u_2(new ArrayList(5));
   }

   /**
    * Each answer goes to the position given by its own slot index, and a null answer is ignored.
    * While the list is short, an index greater than its size makes ArrayList.add throw
    * IndexOutOfBoundsException, so the first answers must arrive in slot order. The list is
    * published only once it holds five entries. After that, each answer replaces its slot and
    * publishes again.
    */
   private final void storeAnswer(ModbusAnswer answer) {
      List tempData = (List)this.answers.e();
      if(tempData == null) {
         tempData = (List)(new ArrayList(5));
      }

      if(answer != null) {
         if(tempData.size() <= answer.getSlotIndex()) {
            tempData.add(answer.getSlotIndex(), answer);
         } else {
            tempData.set(answer.getSlotIndex(), answer);
         }

         if(tempData.size() == 5) {
            this.answers.n(tempData);
         }

      }
   }

   /**
    * Nothing is sent when no controller is available.
    */
   public final void sendAnswer(ModbusAnswer answer) {
      vf.l_2.f(answer, "answer");
      DeviceController controller = super.getDeviceController();
      if(controller != null) {
         controller.sendModbusAnswer(answer);
      }

   }

   @Override
   public void onTerminalDetached() {
      if(super.getDeviceFeatures() != null && super.getDeviceFeatures().hasEventLog()) {
         DeviceController controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable0 = controller.getModbusObservable(0);
            if(observable0 != null) {
               observable0.subscribe(this.slot0Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable1 = controller.getModbusObservable(1);
            if(observable1 != null) {
               observable1.subscribe(this.slot1Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable2 = controller.getModbusObservable(2);
            if(observable2 != null) {
               observable2.subscribe(this.slot2Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable3 = controller.getModbusObservable(3);
            if(observable3 != null) {
               observable3.subscribe(this.slot3Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable4 = controller.getModbusObservable(4);
            if(observable4 != null) {
               observable4.subscribe(this.slot4Listener);
            }
         }
      }

   }

   @Override
   public void onTerminalAttached() {
      // Removes the five slot listeners under the same feature check as the subscribe side.
      if(super.getDeviceFeatures() != null && super.getDeviceFeatures().hasEventLog()) {
         DeviceController controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable0 = controller.getModbusObservable(0);
            if(observable0 != null) {
               observable0.unsubscribe(this.slot0Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable1 = controller.getModbusObservable(1);
            if(observable1 != null) {
               observable1.unsubscribe(this.slot1Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable2 = controller.getModbusObservable(2);
            if(observable2 != null) {
               observable2.unsubscribe(this.slot2Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable3 = controller.getModbusObservable(3);
            if(observable3 != null) {
               observable3.unsubscribe(this.slot3Listener);
            }
         }

         controller = super.getDeviceController();
         if(controller != null) {
            ConfigObservable observable4 = controller.getModbusObservable(4);
            if(observable4 != null) {
               observable4.unsubscribe(this.slot4Listener);
            }
         }
      }

   }

   public final u_2 getAnswers() {
      return this.answers;
   }

   /**
    * All five handlers do the same thing. Placement comes from the answer's slot index, not from
    * which handler or dispatch method runs.
    */
   private static final void handleSlot0(ModbusVM vm, ModbusAnswer it) {
      vf.l_2.f(vm, "this$0");
      vm.storeAnswer(it);
   }

   private static final void handleSlot1(ModbusVM vm, ModbusAnswer it) {
      vf.l_2.f(vm, "this$0");
      vm.storeAnswer(it);
   }
   
   private static final void handleSlot2(ModbusVM vm, ModbusAnswer it) {
      vf.l_2.f(vm, "this$0");
      vm.storeAnswer(it);
   }

   private static final void handleSlot3(ModbusVM vm, ModbusAnswer it) {
      vf.l_2.f(vm, "this$0");
      vm.storeAnswer(it);
   }

   private static final void handleSlot4(ModbusVM vm, ModbusAnswer it) {
      vf.l_2.f(vm, "this$0");
      vm.storeAnswer(it);
   }

   /**
    * Static entry points for the slot listeners. Each one forwards to a handler that stores the
    * answer.
    */
   public static void dispatchAnswerSlot0(ModbusVM vm, ModbusAnswer e) {
      handleSlot0(vm, e);
   }

   public static void dispatchAnswerSlot1(ModbusVM vm, ModbusAnswer e) {
      handleSlot1(vm, e);
   }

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
