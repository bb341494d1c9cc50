package firmwarefile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;

import device.model.DeviceModel;

import storage.StorageUtils;

/**
 * Downloaded firmware, kept under <root>/updates/BLE or /updates/BTC (the model's family, by
 * DeviceModel.isSupported()). Each file is named <command name>_<version as %02X> and the time of
 * each model's last server check is kept in checks.properties of the same folder.
 */
public final class FirmwareStore {
    private static final String CHECKS_FILE = "checks.properties";

    private FirmwareStore() {
    }

    /**
     * The last-check times of one family.
     */
    public static final class CheckTimes {
        private final boolean ble;

        CheckTimes(boolean ble) {
            this.ble = ble;
        }

        /**
         * The time in ms of the model's last check, or null if it was never checked.
         */
        public synchronized Long get(DeviceModel model) throws IOException {
            String value = load().getProperty(model.getCommandName());
            if (value == null) {
                return null;
            }
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public synchronized void put(DeviceModel model, long time) throws IOException {
            Properties properties = load();
            properties.setProperty(model.getCommandName(), Long.toString(time));
            try (OutputStream out = new FileOutputStream(new File(folder(ble), CHECKS_FILE))) {
                properties.store(out, null);
            }
        }

        private Properties load() throws IOException {
            Properties properties = new Properties();
            File file = new File(folder(ble), CHECKS_FILE);
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                }
            }
            return properties;
        }
    }

    private static final CheckTimes BLE_CHECKS = new CheckTimes(true);
    private static final CheckTimes BTC_CHECKS = new CheckTimes(false);

    public static CheckTimes prefsFor(boolean ble) {
        return ble ? BLE_CHECKS : BTC_CHECKS;
    }

    private static File folder(boolean ble) throws IOException {
        File dir = StorageUtils.getDirectory(ble ? "/updates/BLE" : "/updates/BTC");
        if (dir == null) {
            throw new FileNotFoundException("Cannot create the firmware folder");
        }
        return dir;
    }

    private static String prefix(DeviceModel model) {
        return model.getCommandName() + "_";
    }

    /**
     * The newest stored version of the model's firmware, or -1 if none is stored.
     */
    public static int getInstalledVersion(DeviceModel model) {
        File[] files;
        try {
            files = folder(model.isSupported()).listFiles();
        } catch (IOException e) {
            return -1;
        }
        int newest = -1;
        if (files == null) {
            return newest;
        }
        String prefix = prefix(model);
        for (File f : files) {
            String name = f.getName();
            // Another model's name may start with this one's (ADM007 and ADM007BLE), so the
            // rest must be the version alone.
            if (!f.isFile() || !name.startsWith(prefix)) {
                continue;
            }
            try {
                newest = Math.max(newest, Integer.parseInt(name.substring(prefix.length()), 16));
            } catch (NumberFormatException e) {
                // not a firmware file
            }
        }
        return newest;
    }

    /**
     * The local path of the model's firmware of the given version (the file may not exist yet).
     */
    public static String getFirmwareName(DeviceModel model, int version) {
        File dir = StorageUtils.getDirectory(model.isSupported() ? "/updates/BLE" : "/updates/BTC");
        String name = prefix(model) + String.format(Locale.ENGLISH, "%02X", version);
        return dir == null ? null : new File(dir, name).getPath();
    }
}
