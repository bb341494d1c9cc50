/*
 * Builds a ScaleRotation that stretches the child to a desired size and rotates it against the
 * display rotation. The desired width and height are swapped depending on how the display's real
 * size and its current rotation relate.
 */
package camera.layout;

import android.graphics.Point;
import android.util.Pair;
import android.util.Size;
import android.view.Display;
import android.view.View;

import camera.transform.ScaleRotation;

abstract class ScaleCalculator {

    private static Pair<Float, Float> computeFillScale(
            final View container, final View child, final Size desiredSize) {
        // Any zero dimension gives an identity scale of (1, 1), which also avoids dividing by
        // zero.
        if (container.getWidth() == 0 || container.getHeight() == 0
                || child.getWidth() == 0 || child.getHeight() == 0
                || desiredSize.getWidth() == 0 || desiredSize.getHeight() == 0) {
            return new Pair<>(1f, 1f);
        }

        boolean isSizeSwapped = isSizeSwapped(child);
        // Example: not swapped, with desired 1920x1080 and child 1080x1920, gives scaleX = 1920 /
        // 1080 ≈ 1.78 and scaleY = 1080 / 1920 = 0.5625; swapped, the same inputs give 1080 / 1080
        // = 1 and 1920 / 1920 = 1.
        final int injectedFullHeight = isSizeSwapped ? desiredSize.getHeight() : desiredSize.getWidth();
        final int injectedFullWidth = isSizeSwapped ? desiredSize.getWidth() : desiredSize.getHeight();

        final float scaleX = (float) injectedFullHeight / child.getWidth();
        final float scaleY = (float) injectedFullWidth / child.getHeight();
        return new Pair<>(scaleX, scaleY);
    }

    static ScaleRotation computeTransform(final View container, final View child, final Size desiredSize) {
        final int containerRotation = (int) RotationUtils.getRotationDegrees(child);
        final Pair<Float, Float> scales = computeFillScale(container, child, desiredSize);
        // The rotation is negated to counter the display's rotation; for example, a display at 90
        // gives -90.
        return new ScaleRotation(scales.first, scales.second, -containerRotation);
    }

    private static boolean isSizeSwapped(final View child) {
        final Display display = child.getDisplay();
        if (display == null) {
            // With no display the sizes are treated as swapped.
            return true;
        }
        final int viewWidth, viewHeight;
        final Point size = new Point();
        display.getRealSize(size);
        viewWidth = size.x;
        viewHeight = size.y;
        final int childRotation = (int) RotationUtils.getRotationDegrees(child);
        // True for portrait real size at 0 or 180 degrees, or for landscape or square size at 90
        // or 270, that is, when the unrotated display is taller than it is wide.
        return ((childRotation == 0 || childRotation == 180) && viewWidth < viewHeight)
                || ((childRotation == 90 || childRotation == 270) && viewWidth >= viewHeight);
    }
}
