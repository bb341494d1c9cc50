package location;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Hands a position to a map app as a geo: view intent, with a pin at the position.
 */
public final class LocationSharer {

    private LocationSharer() {
    }

    public static void share(Context context, float latitude, float longitude) {
        // Locale.US keeps the decimal point a dot, which the geo: scheme requires.
        String point = String.format(Locale.US, "%f,%f", latitude, longitude);
        Uri uri = Uri.parse("geo:" + point + "?q=" + point);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // No map app: nothing to share to.
        }
    }
}
