package firmwarefile;

import android.net.Uri;

import java.io.InputStream;

/**
 * The firmware to send: a local path, or a picked Uri with the stream opened from it.
 */
public class FirmwareFileInfo {
    private final String path;
    private final Uri uri;
    private final InputStream stream;

    public FirmwareFileInfo(String path) {
        this(path, null, null);
    }

    public FirmwareFileInfo(String path, Uri uri, InputStream stream) {
        this.path = path;
        this.uri = uri;
        this.stream = stream;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public InputStream getStream() {
        return stream;
    }
}
