package com.telmefen.devicecommon.fwupdate.check;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.firmware.update.FirmwareApi;
import app.firmware.update.FirmwareApiClient;

import device.model.AdmDevice;
import device.model.AdmModel;
import device.model.DeviceModel;

import firmwarefile.FirmwareStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import storage.StorageUtils;

/**
 * The check that WorkManagerUpdateChecker enqueues. For each model it asks the firmware server
 * whether it has firmware (HEAD), downloads the newest version the store lacks (GET) into
 * FirmwareStore and records the check time. A model checked less than a day ago is skipped unless
 * the check is forced.
 */
public class FirmwareUpdateCheckWorker extends Worker {
    public static final String ARG_FORCE_UPDATE_CHECK_FLAG = "com.telmefen.ble_library.ARG_FORCE_UPDATE_CHECK_FLAG";
    public static final String ARG_DEVICE_SENSOR_FLAG = "com.telmefen.ble_library.ARG_DEVICE_SENSOR_FLAG";
    public static final String ARG_DEVICE_TYPE = "com.telmefen.ble_library.ARG_DEVICE_TYPE";
    /**
     * Response header of HEAD {device}/ with the newest firmware version (decimal).
     */
    public static final String VERSION_HEADER = "X-Firmware-Version";

    private static final String LOG_TAG = "FWUPD_CHECK_WORKER";
    private static final long CHECK_INTERVAL = 1000L * 3600 * 24;
    private static final int MAX_VERSION = 0xFF;

    public FirmwareUpdateCheckWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        boolean force = getInputData().getBoolean(ARG_FORCE_UPDATE_CHECK_FLAG, false);
        boolean ble = getInputData().getBoolean(ARG_DEVICE_SENSOR_FLAG, false);
        int type = getInputData().getInt(ARG_DEVICE_TYPE, -1);

        FirmwareApi api = FirmwareApiClient.create(getApplicationContext());
        FirmwareStore.CheckTimes checks = FirmwareStore.prefsFor(ble);
        try {
            for (DeviceModel model : models(ble, type)) {
                Long last = checks.get(model);
                if (!force && last != null && System.currentTimeMillis() - last < CHECK_INTERVAL) {
                    continue;
                }
                checkModel(api, model);
                checks.put(model, System.currentTimeMillis());
            }
        } catch (IOException | RuntimeException e) {
            Log.e(LOG_TAG, "Firmware check failed", e);
            return Result.failure();
        }
        return Result.success();
    }

    /**
     * -1 means every model of the family.
     */
    private static List<DeviceModel> models(boolean ble, int type) {
        List<DeviceModel> models = new ArrayList<>();
        if (ble) {
            if (type != -1) {
                models.add(AdmDevice.fromCode(type));
            } else {
                for (AdmDevice device : AdmDevice.values()) {
                    if (device != AdmDevice.ADM_UNKNOWN && device != AdmDevice.DFU) {
                        models.add(device);
                    }
                }
            }
        } else {
            if (type != -1) {
                models.add(AdmModel.fromCode(type));
            } else {
                for (AdmModel model : AdmModel.values()) {
                    models.add(model);
                }
            }
        }
        return models;
    }

    private void checkModel(FirmwareApi api, DeviceModel model) throws IOException {
        String device = model.getCommandName();
        Response<Void> head = api.checkFirmwareAvailability(device).execute();
        Log.d(LOG_TAG, String.format("%s: HEAD %d", device, head.code()));
        if (head.code() == 404) {
            return;
        }
        if (!head.isSuccessful()) {
            throw new IOException("Firmware server answered " + head.code() + " for " + device);
        }

        int installed = FirmwareStore.getInstalledVersion(model);
        String header = head.headers().get(VERSION_HEADER);
        if (header != null) {
            int newest;
            try {
                newest = Integer.parseInt(header.trim());
            } catch (NumberFormatException e) {
                throw new IOException("Bad " + VERSION_HEADER + " header: " + header);
            }
            if (newest > installed) {
                download(api, model, newest);
            }
            return;
        }
        // Without the header the versions above the stored one are asked for in turn, up to
        // the first one the server lacks.
        for (int version = installed + 1; version <= MAX_VERSION; version++) {
            if (!download(api, model, version)) {
                break;
            }
        }
    }

    /**
     * Saves the firmware under its store name through a temporary file, so a broken download
     * never shows as stored. Returns false if the server has no such version.
     */
    private boolean download(FirmwareApi api, DeviceModel model, int version) throws IOException {
        Response<ResponseBody> response = api.fetchFirmware(model.getCommandName(), version).execute();
        if (response.code() == 404) {
            return false;
        }
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("Firmware download failed: " + response.code());
        }
        String name = FirmwareStore.getFirmwareName(model, version);
        if (name == null) {
            body.close();
            throw new IOException("No firmware folder");
        }
        File target = new File(name);
        File part = new File(name + ".part");
        try {
            StorageUtils.copyStream(body.byteStream(), part);
        } finally {
            body.close();
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("Cannot store " + target);
        }
        Log.d(LOG_TAG, String.format("%s: stored version %02X", model.getCommandName(), version));
        return true;
    }
}
