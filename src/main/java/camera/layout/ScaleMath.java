/*
 * Computes one uniform scale that makes the child's current scaled size cover the container (fill,
 * the larger ratio) or fit inside it (fit, the smaller ratio). The child's width and height are
 * swapped at 90 or 270 degrees. When any size is zero the scale is 1.
 */
package camera.layout;

import android.view.View;

import camera.transform.ScaleFactor;

abstract class ScaleMath {

    private static ScaleFactor computeScale(
            final View container,
            final View child,
            final ScaleCombiner scaleCombiner
    ) {
        if (container.getWidth() == 0 || container.getHeight() == 0
                || child.getWidth() == 0 || child.getHeight() == 0) {
            return new ScaleFactor(1f);
        }
        final float scaledChildWidth, scaledChildHeight;
        final int degrees = (int) RotationUtils.getRotationDegrees(child);
        if (degrees == 0 || degrees == 180) {
            scaledChildWidth = child.getWidth() * child.getScaleX();
            scaledChildHeight = child.getHeight() * child.getScaleY();
        } else {
            scaledChildWidth = child.getHeight() * child.getScaleY();
            scaledChildHeight = child.getWidth() * child.getScaleX();
        }

        // Example: container 1080x1920 and scaled child 1440x1920 give ratios of 0.75 and 1.0, so
        // fill picks 1.0 and fit picks 0.75.
        final float scaleX = container.getWidth() / scaledChildWidth;
        final float scaleY = container.getHeight() / scaledChildHeight;

        final float scale = scaleCombiner.combine(scaleX, scaleY);
        return new ScaleFactor(scale);
    }


    static ScaleFactor computeFillScale(final View container, final View child) {
        return computeScale(container, child, Math::max);
    }

    static ScaleFactor computeFitScale(final View container, final View child) {
        return computeScale(container, child, Math::min);
    }

    private interface ScaleCombiner {

        float combine(final float scaleX, final float scaleY);
    }
}
