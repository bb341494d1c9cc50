/*
 * Manages one column of an operator white list or black list as a cell list view model. isInverted
 * picks the list: true uses the whitelist methods of DeviceController and false the blacklist
 * ones, each time for columnIndex. registerListener subscribes changeListener to that list's
 * observable, and dispatchChanged is a public static entry into applyChanges, which pushes a
 * filtered list to the base class's cell value observer. refresh, applyValue and applyValues each
 * build OpsListAnswer objects from the current cell data plus one OperatorEntry and send them to
 * the controller one at a time.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import ussd.answer.OperatorEntry;
import ussd.answer.OpsListAnswer;


import observers.WBListChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import contract.CellListener;
import controller.DeviceController;


import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;


import team.rapo.configurator.fragments.settings_fragments.abstract_classes.CellValueVM;

public final class WBListVM extends CellValueVM<OperatorEntry> {

    /**
     * True selects the whitelist, false the blacklist, in every controller call of this class.
     */
    private final boolean isInverted;

    /**
     * Column passed both to the list getters and to every OpsListAnswer that is sent.
     */
    private final int columnIndex;

    /**
     * Created in the constructor and reused, so unregisterListener removes the same instance that
     * registerListener added.
     */
    private CellListener changeListener;

    public static void dispatchChanged(WBListVM vm, OpsListAnswer value) {
        applyChanges(vm, value);
    }

    public WBListVM(boolean isInverted, int columnIndex, int requiredCellCount, Application app,
                    BtConnectionHost terminalDispatcher) {
        super(app, requiredCellCount, terminalDispatcher);

        // These checks run only after super has received the arguments.
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(terminalDispatcher, "terminalDispatcher");

        this.isInverted = isInverted;
        this.columnIndex = columnIndex;
        this.changeListener = new WBListChangeListener(this);
    }

    /**
     * Sends requiredCount separate writes, each carrying the current cell data and an entry (i, 0)
     * for i from 0 to requiredCount - 1. For example, requiredCount 3 sends (0,0), (1,0) and
     * (2,0). Null cell data becomes an empty list, and requiredCount 0 sends nothing.
     */
    @Override
    public void refresh() {
        List providerData = (List) getCellData().getValue();
        if (providerData == null) {
            providerData = (List) CollectionsKt.emptyList();
        }
        int requiredCount = getRequiredCount();
        for (int i = 0;i < requiredCount ;i++) {
            OperatorEntry operatorEntry = new OperatorEntry(i,0);
            OpsListAnswer opsListAnswer = new OpsListAnswer(this.columnIndex, providerData,operatorEntry);

            if (this.isInverted) {
                DeviceController controller;
                controller = getController();
                if (controller != null) {
                    controller.setOpsWhitelist(opsListAnswer);
                }
            } else {
                DeviceController controller;
                controller = getController();
                if (controller != null) {
                    controller.setOpsBlacklist(opsListAnswer);
                }
            }
        }


    }

    /**
     * Checks run in order: requireFullList() gives -3 first, then an empty trimmed input gives -2,
     * then more than three characters or a non-integer gives -1. For example, ' 25 ' trims to '25'
     * and passes, '1234' fails on length, and '-5' passes both tests.
     */
    @Override
    public void applyValue(String cellAddress) {
        int index;
        Intrinsics.checkNotNullParameter(cellAddress, "cellAddress");

        cellAddress = StringsKt.trim(cellAddress).toString();
        if (requireFullList()) {
            showError(-3);
        } else if (cellAddress.length() == 0) {
            showError(-2);
        } else {
            if (cellAddress.length() > 3 || StringsKt.toIntOrNull(cellAddress) == null) {
                showError(-1);
            } else {
                // Collects only the index of each stored entry, keeping list order; null cell data
                // gives an empty list.
                List providerData = (List) getCellData().getValue();
                List values;
                if (providerData != null) {
                    Iterable iterable = (Iterable) providerData;
                    values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (OperatorEntry entry : (Iterable<OperatorEntry>) iterable) {
                        values.add(entry.getIndex());
                    }
                } else {
                    values = (List)CollectionsKt.emptyList();
                }

                // indices whose stored value is ahead of their position are free
                ArrayList availableSlots = new ArrayList<>(getRequiredCount());
                int size = values.size();
                for (int i = 0; i < size; i++) {
                    if (((Number) values.get(i)).intValue() > i) {
                        availableSlots.add(Integer.valueOf(i));
                    }
                }
                // Picks the last free position. With indices [0, 2, 3], positions 1 and 2 qualify
                // and 2 is chosen. With [0, 1] and a required count of 5, none qualify and the
                // size 2 is used. A full list with no gaps falls back to 0.
                Integer freeSlot = (Integer) CollectionsKt.lastOrNull(availableSlots);
                if (freeSlot != null) {
                    index = freeSlot;
                } else if (values.size() != getRequiredCount()) {
                    index = values.size();
                } else {
                    index = 0;
                }
                // parseInt cannot fail here because toIntOrNull already accepted the same trimmed
                // string.
                OperatorEntry operatorEntry = new OperatorEntry(index, Integer.parseInt(cellAddress));

                // Cell data is read again for the answer, and null becomes an empty list.
                List currentData = (List) getCellData().getValue();
                if (currentData == null) {
                    currentData = (List) CollectionsKt.emptyList();
                }
                OpsListAnswer opsListAnswer = new OpsListAnswer(this.columnIndex, currentData,operatorEntry);

                if (this.isInverted) {
                    DeviceController controller;
                    controller = getController();
                    if (controller != null) {
                        controller.setOpsWhitelist(opsListAnswer);
                    }
                } else {
                    DeviceController controller;
                    controller = getController();
                    if (controller != null) {
                        controller.setOpsBlacklist(opsListAnswer);
                    }
                }


            }
        }
    }

    /**
     * Sends one write per element, using each number as the first OperatorEntry argument and 0 as
     * the second. An empty array sends nothing, and cell data is re-read for every element.
     */
    @Override
    public void applyValues(int[] cellNumbers) {
        Intrinsics.checkNotNullParameter(cellNumbers, "cellNumbers");

        for (int i = 0;i < cellNumbers.length;i++) {
            OperatorEntry operatorEntry = new OperatorEntry(cellNumbers[i], 0);
            List providerData = (List) getCellData().getValue();
            if (providerData == null) {
               providerData = CollectionsKt.emptyList();
            }
            OpsListAnswer opsListAnswer = new OpsListAnswer(this.columnIndex, providerData,operatorEntry);
            if (this.isInverted) {
                DeviceController controller;
                controller = getController();
                if (controller != null) {
                    controller.setOpsWhitelist(opsListAnswer);
                }
            } else {
                DeviceController controller;
                controller = getController();
                if (controller != null) {
                    controller.setOpsBlacklist(opsListAnswer);
                }
            }
        }

    }

    @Override
    protected void startUpdatingData() {
    }

    @Override
    protected void stopUpdatingData() {
    }

    /**
     * Returns without subscribing when there is no controller or the chosen list observable is
     * null.
     */
    @Override
    protected void registerListener() {
        ConfigObservable observable;
        if (this.isInverted) {
            DeviceController controller;
            controller = getController();
            if (controller == null) {
                return;
            }
            observable = controller.getOpsWhitelist(this.columnIndex);
            if (observable == null) {
                return;
            }
        } else {
            DeviceController controller;
            controller = getController();
            if (controller == null) {
                return;
            }
            observable = controller.getOpsBlacklist(this.columnIndex);
            if (observable == null) {
                return;
            }
        }
        observable.subscribe(changeListener);
    }

    /**
     * Uses the same isInverted and columnIndex lookup as registerListener, so it reaches the
     * observable that was subscribed.
     */
    @Override
    protected void unregisterListener() {
        ConfigObservable observable;
        if (this.isInverted) {
            DeviceController controller;
            controller = getController();
            if (controller == null) {
                return;
            }
            observable = controller.getOpsWhitelist(this.columnIndex);
            if (observable == null) {
                return;
            }
        } else {
            DeviceController controller;
            controller = getController();
            if (controller == null) {
                return;
            }
            observable = controller.getOpsBlacklist(this.columnIndex);
            if (observable == null) {
                return;
            }
        }
        observable.unsubscribe(this.changeListener);
    }

    /**
     * Skips the update when the reported provider data equals the current cell data; areEqual also
     * counts two nulls as equal.
     */
    private static final void applyChanges(WBListVM vm, OpsListAnswer changedData) {

        Intrinsics.checkNotNullParameter(vm, "this$0");

        Intrinsics.checkNotNullParameter(changedData, "changedData");
        if (!Intrinsics.areEqual(changedData.getProviderData(), vm.getCellData().getValue())) {
            CellListener changeListener;
            changeListener = vm.getCellValueObserver();
            Iterable iterable = (Iterable) changedData.getProviderData();
            Collection collection = new ArrayList<>();
            for (Object item : iterable) {
                // Entries whose getName() equals "0" are left out, so the cell value observer
                // receives a new filtered list rather than the reported one.
                if (!Intrinsics.areEqual(((OperatorEntry) item).getName(), "0")) {
                    collection.add(item);
                }
            }
            changeListener.onValue(collection);

        }

    }
}
