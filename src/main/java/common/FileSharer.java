/*
 * Makes a content URI for the file from the provider authority and wraps it in an ACTION_SEND
 * intent with the given MIME type. It then starts a chooser titled with the file name.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Offers a local file to other apps through the app's FileProvider ("<package>.provider").
 */
public final class FileSharer {
    private FileSharer() {
    }

    public static void share(Context context, File file, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, file.getName());
        // The read grant is set on the chooser as well as the inner intent, so whichever app is
        // chosen can open the URI.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(chooser);
    }
}
