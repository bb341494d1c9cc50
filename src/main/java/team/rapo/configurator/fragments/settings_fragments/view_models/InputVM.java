/*
 * Holds the discrete flag and the false and true ranges of inputs 0 and 1 for InputFragment.
 * addObservers subscribes to the configuration's range sources for input 0 and, with a second
 * input, input 1. Each callback goes through a dispatch method to a post method that queues a
 * Runnable on the main looper, which stores the value and recomputes that input's discrete flag.
 * applyBorders and setDiscrete write only to the configuration; the holders change only inside
 * these posted runnables. removeObservers must mirror addObservers.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.w_2;

import device.DeviceConfiguration;
import device.ValueObserver;

import ranges.FalseRangeData;
import ranges.TrueRangeData;

import settings.AppSettings;

public final class InputVM extends BaseSettingsVM {
    private final w_2<Boolean> discreteLiveData0 = new w_2();
    private final w_2<TrueRangeData> trueLiveData0 = new w_2();
    private final w_2<FalseRangeData> falseLiveData0 = new w_2();

    private final w_2<Boolean> discreteLiveData1 = new w_2();
    private final w_2<TrueRangeData> trueLiveData1 = new w_2();
    private final w_2<FalseRangeData> falseLiveData1 = new w_2();

    /**
     * The observers are built once and kept in fields, so removeObservers passes the very
     * instances addObservers registered; a new lambda would be a different object.
     */
    private final ValueObserver<FalseRangeData> falseObserver0;
    private final ValueObserver<TrueRangeData> trueObserver0;
    private final ValueObserver<FalseRangeData> falseObserver1;
    private final ValueObserver<TrueRangeData> trueObserver1;
    private final Handler handler;

    public InputVM(DeviceConfiguration config, Application app) {
        super(config, app);

        this.falseObserver0 = inFalseData -> dispatchFalse0(this, inFalseData);
        this.trueObserver0 = inTrueData -> dispatchTrue0(this, inTrueData);
        this.falseObserver1 = inFalseData -> dispatchFalse1(this, inFalseData);
        this.trueObserver1 = inTrueData -> dispatchTrue1(this, inTrueData);
        // Bound to the main looper, so every posted update runs on the main thread in posting
        // order, whichever thread the range source calls from.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final w_2<Boolean> getDiscreteData0() {
        return this.discreteLiveData0;
    }

    public final w_2<Boolean> getDiscreteData1() {
        return this.discreteLiveData1;
    }

    public final w_2<FalseRangeData> getFalseData0() {
        return this.falseLiveData0;
    }

    public final w_2<FalseRangeData> getFalseData1() {
        return this.falseLiveData1;
    }

    public final w_2<TrueRangeData> getTrueData0() {
        return this.trueLiveData0;
    }

    public final w_2<TrueRangeData> getTrueData1() {
        return this.trueLiveData1;
    }

    private final void postFalse0(final FalseRangeData inFalseData) {
        this.handler.post((Runnable) (new Runnable() {
            public final void run() {
                InputVM.this.falseLiveData0.n(inFalseData);
                // Storing the value and then calling updateValidity for the same index recomputes
                // the discrete flag after every false or true range update.
                InputVM.this.updateValidity(0);
            }
        }));
    }

    private final void postFalse1(final FalseRangeData inFalseData) {
        this.handler.post((Runnable) (new Runnable() {
            public final void run() {
                InputVM.this.falseLiveData1.n(inFalseData);
                InputVM.this.updateValidity(1);
            }
        }));
    }

    private final void postTrue0(final TrueRangeData inTrueData) {
        this.handler.post((Runnable) (new Runnable() {
            public final void run() {
                InputVM.this.trueLiveData0.n(inTrueData);
                InputVM.this.updateValidity(0);
            }
        }));
    }

    private final void postTrue1(final TrueRangeData inTrueData) {
        this.handler.post((Runnable) (new Runnable() {
            public final void run() {
                InputVM.this.trueLiveData1.n(inTrueData);
                InputVM.this.updateValidity(1);
            }
        }));
    }

    private final void updateValidity(int index) {
        // Index 1 selects the second input's holders, and any other index selects the first. The
        // flag is recomputed only when both fetched values are non-null; otherwise it is left as
        // it was.
        FalseRangeData falseData = ((FalseRangeData) (index == 1 ? this.falseLiveData1 : this.falseLiveData0).e());
        TrueRangeData trueData = ((TrueRangeData) (index == 1 ? this.trueLiveData1 : this.trueLiveData0).e());
        if (falseData != null && trueData != null) {
            w_2<Boolean> discreteLiveData;
            if (index == 1) {
                discreteLiveData = this.discreteLiveData1;
            } else {
                discreteLiveData = this.discreteLiveData0;
            }

            boolean validFalse = falseData.getBorder() > 0;
            boolean validTrue = trueData.getBorder() > 0;
            // Discrete means both borders are positive. Borders 4000 and 7000 give true, while a 0
            // in either gives false.
            boolean isDiscrete = validFalse && validTrue;
            discreteLiveData.n(isDiscrete);
        }
    }

    public final void applyBorders(Pair<Integer, Integer> borders, int index) {
        LiveData falseLiveData = (LiveData) (index == 1 ? this.falseLiveData1 : this.falseLiveData0);
        LiveData trueLiveData = (LiveData) (index == 1 ? this.trueLiveData1 : this.trueLiveData0);
        // borders.first goes to the false range and borders.second to the true range, and
        // withBorder is applied to the objects read from that input's holders.
        FalseRangeData falseData = ((FalseRangeData) falseLiveData.e()).withBorder(((Number) borders.first).intValue());
        TrueRangeData trueData = ((TrueRangeData) trueLiveData.e()).withBorder(((Number) borders.second).intValue());
        this.getConfiguration().setFalseRange(index, falseData);
        this.getConfiguration().setTrueRange(index, trueData);
    }

    public final void setDiscrete(boolean isDiscrete, int index) {
        // Turning discrete on writes fixed preset ranges, and turning it off writes all-zero
        // ranges. Unlike applyBorders, index goes straight to the constructors and the
        // configuration rather than being mapped to 0 or 1.
        FalseRangeData fr = isDiscrete ? new FalseRangeData(index, 0, 4000) : new FalseRangeData(index, 0, 0);
        TrueRangeData tr = isDiscrete ? new TrueRangeData(index, 7000, '\uea60') : new TrueRangeData(index, 0, 0);
        this.getConfiguration().setFalseRange(index, fr);
        this.getConfiguration().setTrueRange(index, tr);
    }

    @Override
    public void addObservers() {
        this.getConfiguration().getTrueRangeSource(0).addObserver(this.trueObserver0);
        this.getConfiguration().getFalseRangeSource(0).addObserver(this.falseObserver0);
        // removeObservers repeats this check, so input 1 is removed exactly when it was added,
        // provided the setting is unchanged between the calls.
        if (AppSettings.hasSecondInput()) {
            this.getConfiguration().getTrueRangeSource(1).addObserver(this.trueObserver1);
            this.getConfiguration().getFalseRangeSource(1).addObserver(this.falseObserver1);
        }
    }

    @Override
    public void removeObservers() {
        this.getConfiguration().getTrueRangeSource(0).removeObserver(this.trueObserver0);
        this.getConfiguration().getFalseRangeSource(0).removeObserver(this.falseObserver0);
        if (AppSettings.hasSecondInput()) {
            this.getConfiguration().getTrueRangeSource(1).removeObserver(this.trueObserver1);
            this.getConfiguration().getFalseRangeSource(1).removeObserver(this.falseObserver1);
        }
    }

    /**
     * Each static dispatch forwards to the post method for the same range and index.
     */
    private static final void dispatchFalse0(InputVM vm, FalseRangeData inFalseData) {
        vm.postFalse0(inFalseData);
    }

    private static final void dispatchFalse1(InputVM vm, FalseRangeData inFalseData) {
        vm.postFalse1(inFalseData);
    }

    private static final void dispatchTrue0(InputVM vm, TrueRangeData inTrueData) {
        vm.postTrue0(inTrueData);
    }

    private static final void dispatchTrue1(InputVM vm, TrueRangeData inTrueData) {
        vm.postTrue1(inTrueData);
    }
}
