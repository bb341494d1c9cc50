/*
 * Points StoragePaths at a new temporary directory and FirmwareApiClient, via a system property,
 * at a local FirmwareServer that offers ADM500 firmware version 44. Then it runs
 * FirmwareUpdateCheckWorker.doWork directly with a forced check for the ADM500 code. Afterwards
 * FirmwareStore must report the installed version, hold the served bytes in the file named for
 * ADM500 and 44, and keep a preferences entry for ADM500, while ADM333 stays unset. tearDown
 * clears the property and closes the server.
 */
package com.telmefen.devicecommon.fwupdate.check;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.firmware.update.FirmwareApiClient;

import device.model.AdmModel;

import firmwarefile.FirmwareStore;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.UUID;

import logging.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.FirmwareServer;

/**
 * The background firmware check against the stand-in firmware server (standin.FirmwareServer): the newest
 * ADM500 firmware is downloaded into FirmwareStore and the check time is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirmwareUpdateCheckWorkerTest {
    private static final byte[] IMAGE = {1, 2, 3, 4, 5};

    private FirmwareServer server;

    @Before
    public void setUp() throws Exception {
        // Each run stores firmware files under a new temporary directory.
        StoragePaths.rootPath = Files.createTempDirectory("fwstore").toString();
        server = new FirmwareServer().put("ADM500", 44, IMAGE);
        // Cleared again in tearDown, so later tests do not reach the closed server.
        System.setProperty(FirmwareApiClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(FirmwareApiClient.BASE_URL_PROPERTY);
        server.close();
    }

    @Test
    public void newestFirmwareIsStored() throws Exception {
        assertNull(FirmwareStore.prefsFor(false).get(AdmModel.ADM500));
        Data input = new Data.Builder()
                .putBoolean(FirmwareUpdateCheckWorker.ARG_FORCE_UPDATE_CHECK_FLAG, true)
                .putBoolean(FirmwareUpdateCheckWorker.ARG_DEVICE_SENSOR_FLAG, false)
                .putInt(FirmwareUpdateCheckWorker.ARG_DEVICE_TYPE, AdmModel.ADM500.getCode())
                .build();
        // Runnable::run is passed as the task executor, so anything handed to it runs inline on
        // the test thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        FirmwareUpdateCheckWorker worker =
                new FirmwareUpdateCheckWorker(RuntimeEnvironment.getApplication(), params);

        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        // 0x2C is 44, the version the server was given.
        assertEquals(0x2C, FirmwareStore.getInstalledVersion(AdmModel.ADM500));
        assertArrayEquals(IMAGE, Files.readAllBytes(Paths.get(FirmwareStore.getFirmwareName(AdmModel.ADM500, 44))));
        assertNotNull(FirmwareStore.prefsFor(false).get(AdmModel.ADM500));
        // Nothing was served for ADM333, so its installed version reads -1.
        assertEquals(-1, FirmwareStore.getInstalledVersion(AdmModel.ADM333));
    }
}
