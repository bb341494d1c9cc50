package logs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.StoragePaths;

/**
 * Saves the app's log (its logcat buffer, where DeviceLog and the others write) as a text file in the
 * app's storage folder, for sending to support. The file starts with a line giving the export time.
 */
public final class LogExporter {

    private LogExporter() {
    }

    /**
     * Writes the log to {@code <StoragePaths.rootPath>/<subDir>/log_<date>_<time>.txt} and returns
     * that file.
     *
     * @throws IOException when the folder is unknown or cannot be created, or the log cannot be
     *                     read or written
     */
    public static File export(String subDir) throws IOException {
        if (StoragePaths.rootPath == null) {
            throw new IOException("Storage folder is not set");
        }
        File dir = new File(StoragePaths.rootPath, subDir == null ? "" : subDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, "log_" + stamp + ".txt");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(("Log exported " + stamp + "\n").getBytes(StandardCharsets.UTF_8));
            Process process;
            try {
                // -d dumps the buffer and exits; an app sees only its own process's entries.
                process = new ProcessBuilder("logcat", "-d", "-v", "time").redirectErrorStream(true).start();
            } catch (IOException e) {
                // A host without a logcat program (not an Android device): the file says why it
                // holds no log lines.
                out.write(("logcat is not available: " + e.getMessage() + "\n").getBytes(StandardCharsets.UTF_8));
                return file;
            }
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                process.destroy();
            }
        }
        return file;
    }
}
