/*
 * Runs a firmware update check as WorkManager unique work and reports its outcome to one
 * UpdateCallback. start or checkNow enqueue a FirmwareUpdateCheckWorker with a network constraint
 * and input flags, then store the LiveData of that unique work in workInfo. observe attaches
 * workInfoObserver to that LiveData, and stop detaches it. workInfo is null until a start call, so
 * start or checkNow must run before observe or stop.
 */
package app.firmware.update;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.telmefen.devicecommon.fwupdate.check.FirmwareUpdateCheckWorker;

import device.model.DeviceModel;

import java.util.List;

public class WorkManagerUpdateChecker implements UpdateChecker {
    private final WorkManager workManager;
    /**
     * Replaced on every start call; an observer attached earlier stays on the old LiveData until
     * observe is called again.
     */
    private LiveData<List<WorkInfo>> workInfo;
    private UpdateCallback listener;

    public WorkManagerUpdateChecker(Context context) {
        workManager = WorkManager.getInstance(context);
    }

    private final Observer<List<WorkInfo>> workInfoObserver =
            new Observer<List<WorkInfo>>() {
                @Override
                public void onChanged(List<WorkInfo> workInfos) {
                    if (workInfos == null || workInfos.size() == 0) {
                        return;
                    }

                    // Only the first WorkInfo in the list is examined.
                    WorkInfo workInfo = workInfos.get(0);
                    if (workInfo == null) {
                        return;
                    }

                    WorkInfo.State state = workInfo.getState();

                    Log.d("FWUPD_CHECKER", String.format("workInfo.onChanged(). state: %s", state));

                    // Reports only once the work is finished, meaning succeeded, failed or
                    // cancelled, and only SUCCEEDED gives true. The null check covers updates
                    // arriving after stop cleared the listener.
                    if (listener != null && state.isFinished()) {
                        listener.onResult(state.equals(WorkInfo.State.SUCCEEDED));
                    }
                }
            };

    /**
     * Stops check and remove the listener
     */
    @Override
    public void stop() {
        // Throws NullPointerException if no start call has set workInfo yet.
        workInfo.removeObserver(workInfoObserver);
        listener = null;
    }

    /**
     * start firmware update check
     *
     * @param isForceUpdate force the check, replacing an already queued one
     * @param runAsForeground device sensor flag passed to the worker; also selects the task name
     */
    @Override
    public void start(boolean isForceUpdate, boolean runAsForeground, DeviceModel model) {
        startUpdateCheck(isForceUpdate, runAsForeground, model.getCode());
    }

    /**
     * Add listener to the check ot firmware update
     *
     * @param listener callback of check firmware update
     */
    @Override
    public void observe(LifecycleOwner lifecycleOwner, UpdateCallback listener) {
        this.listener = listener;
        workInfo.observe(lifecycleOwner, workInfoObserver);
    }

    public void checkNow(boolean forceUpdateCheck, boolean isRunningAsForeground) {
        // -1 is passed as the device type when no DeviceModel is given.
        startUpdateCheck(forceUpdateCheck, isRunningAsForeground, -1);
    }

    protected void startUpdateCheck(
            boolean isForceUpdateCheck, boolean runAsForeground, int deviceType) {
        Log.d(
                "FWUPD_CHECKER",
                String.format(
                        "start. thread '%s' id: %d",
                        Thread.currentThread().getName(), Thread.currentThread().getId()));

        // WorkManager holds the request until a network connection is available.
        Constraints constraints =
                new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();


        Data data =
                new Data.Builder()
                        .putBoolean(
                                "com.telmefen.ble_library.ARG_FORCE_UPDATE_CHECK_FLAG",
                                isForceUpdateCheck)
                        .putBoolean(
                                "com.telmefen.ble_library.ARG_DEVICE_SENSOR_FLAG",
                                runAsForeground)
                        .putInt("com.telmefen.ble_library.ARG_DEVICE_TYPE", deviceType)
                        .build();

        OneTimeWorkRequest startUpdateCheckSensor =
                new OneTimeWorkRequest.Builder(FirmwareUpdateCheckWorker.class)
                        .setConstraints(constraints)
                        .setInputData(data)
                        .build();

        // REPLACE cancels an already queued or running check of the same name and runs this one;
        // KEEP leaves an unfinished existing one in place and drops this request.
        ExistingWorkPolicy type =
                isForceUpdateCheck ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP;
        String taskTag =
                runAsForeground
                        ? "com.telmefen.ru.adm_ble_configurator.UPDATE_CHECK_TASK"
                        : "com.telmefen.ru.adm_btc_configurator.UPDATE_CHECK_TASK";
        workManager.enqueueUniqueWork(taskTag, type, startUpdateCheckSensor);

        // This expression picks the same name as the one above for both flag values, so the
        // LiveData follows the work just enqueued: the adm_ble name when runAsForeground is true,
        // the adm_btc name otherwise.
        taskTag =
                !runAsForeground
                        ? "com.telmefen.ru.adm_btc_configurator.UPDATE_CHECK_TASK"
                        : "com.telmefen.ru.adm_ble_configurator.UPDATE_CHECK_TASK";
        workInfo = workManager.getWorkInfosForUniqueWorkLiveData(taskTag);
    }
}
