package resolver;

import android.app.Activity;
import android.util.Log;

/**
 * The notification permission that MainActivity asks for once (API 33+, request code 2233). It is
 * no requirement of the app: the answer is only logged.
 */
public class NotificationPermissionResolver extends RequirementResolver {
    private static final int REQUEST_NOTIFICATIONS = 2233;

    public NotificationPermissionResolver(Activity activity) {
        super(activity);
    }

    @Override
    public boolean canResolve(int type) {
        return false;
    }

    @Override
    public void resolve(int type) {
    }

    @Override
    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_NOTIFICATIONS) {
            boolean granted = grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED;
            Log.d("NOTIFICATION_PERM", "Notification permission granted: " + granted);
        }
    }

    @Override
    protected int typeOfRequest(int requestCode) {
        return 0;
    }
}
