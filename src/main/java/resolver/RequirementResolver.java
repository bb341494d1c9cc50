package resolver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.Collections;

import app.requirement.core.ActivityViewHolder;
import app.requirement.core.RequirementResult;

/**
 * Carries out the resolution of requirements in the activity (permission requests, settings
 * screens). MainActivity forwards every activity and permission result to every resolver; each
 * one answers only to its own request codes and reports the outcome to the requirement manager.
 */
public abstract class RequirementResolver {
    protected final Activity activity;
    private ActivityViewHolder dispatcher;

    protected RequirementResolver(Activity activity) {
        this.activity = activity;
    }

    public void setDispatcher(ActivityViewHolder dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Whether this resolver resolves the requirement of the given type. */
    public abstract boolean canResolve(int type);

    /** Starts the resolution of the requirement of the given type. */
    public abstract void resolve(int type);

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        int type = typeOfRequest(requestCode);
        if (type != 0) {
            deliver(type, resultCode == Activity.RESULT_OK);
        }
    }

    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int type = typeOfRequest(requestCode);
        if (type == 0) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        deliver(type, granted);
    }

    /** The requirement type a request code of this resolver stands for, 0 if not its own. */
    protected abstract int typeOfRequest(int requestCode);

    protected void requestPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    protected void startForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    protected void deliver(int type, boolean granted) {
        if (dispatcher != null) {
            dispatcher.applyEntries(Collections.singletonList(new RequirementResult(type, granted)));
        }
    }
}
