/*
 * Converts the rotation of the child's display to degrees, returning 0 when the view has no
 * display, such as when it is not attached.
 */
package camera.layout;

import android.view.Display;
import android.view.View;

abstract class RotationUtils {

    static float getRotationDegrees(final View child) {
        final Display display = child.getDisplay();
        if (display == null) {
            return 0f;
        }
        final float degrees = SurfaceRotations.toDegrees(display.getRotation());
        return degrees;
    }
}
