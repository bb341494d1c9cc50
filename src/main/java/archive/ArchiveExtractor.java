/*
 * Unpacks a zip firmware archive into a folder and then calls back with that folder. extract
 * checks the input, creates or empties the folder through the recursive clear, opens the archive
 * from its path or stream, and writes each entry beneath the folder's canonical path. The callback
 * runs only after every entry has been written without an exception.
 */
package archive;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import firmwarefile.FirmwareFileInfo;

/**
 * Unpacks a firmware archive (a zip holding fw.zip and bl.zip or blf.zip) into a folder, then
 * hands the folder to the callback.
 */
public final class ArchiveExtractor {

    public interface Callback {
        void onExtracted(File folder);
    }

    private ArchiveExtractor() {
    }

    /**
     * Files left in the folder by an earlier run are removed first. Entries that would land
     * outside the folder are rejected.
     */
    public static void extract(FirmwareFileInfo archive, File folder, Callback callback) throws IOException {
        if (archive == null) {
            throw new IOException("No firmware archive");
        }
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create folder " + folder);
        }
        // Emptying first keeps files from a different archive out of the result.
        clear(folder);

        InputStream source;
        // When both are set, the path wins over the stream.
        if (archive.getPath() != null) {
            source = new FileInputStream(archive.getPath());
        } else if (archive.getStream() != null) {
            source = archive.getStream();
        } else {
            throw new IOException("Firmware archive without stream and path");
        }

        // The trailing separator stops a sibling such as "/data/fw2" from passing the prefix check
        // for "/data/fw". An entry named "../x" resolves above the folder and throws.
        String root = folder.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        // Closing the zip stream also closes the source, including a stream supplied by the
        // archive.
        try (ZipInputStream zip = new ZipInputStream(source)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Archive entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                // Archives may list files without entries for their directories, so parents are
                // created on demand.
                if (parent != null && !parent.isDirectory()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    int read;
                    // read returns -1 at the end of the current entry, which ends the copy for
                    // that file.
                    while ((read = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
        callback.onExtracted(folder);
    }

    private static void clear(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Subfolders are emptied before their own delete, since File.delete cannot remove a
            // non-empty directory.
            if (f.isDirectory()) {
                clear(f);
            }
            f.delete();
        }
    }
}
