package storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import logging.StoragePaths;

/**
 * Folders under the app's storage root (StoragePaths.rootPath, set at app start) and file copies.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /**
     * Returns the folder root + sub, created if missing, or null when there is no root or the
     * folder cannot be created.
     */
    public static File getDirectory(String sub) {
        String root = StoragePaths.rootPath;
        if (root == null) {
            return null;
        }
        File dir = new File(root + sub);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from)) {
            copyStream(in, to);
        }
    }

    /**
     * Overwrites the target. The source stream is read to its end and closed.
     */
    public static void copyStream(InputStream in, File to) throws IOException {
        byte[] buffer = new byte[8192];
        try (InputStream source = in; OutputStream out = new FileOutputStream(to)) {
            int read;
            while ((read = source.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}
