/*
 * Computes translation offsets for a child view from the container and child sizes, the scale
 * factors and the display rotation, giving the start, center and end placements that
 * ScaleTypeMatrix selects. Each method returns a zero offset when the child has no width or no
 * height yet, as before layout. Every half is taken by integer division, so odd sizes lose half a
 * pixel.
 */
package camera.layout;

import android.util.Pair;
import android.view.View;

import camera.transform.TranslationOffset;

abstract class OffsetCalculator {

    /**
     * Example: a 1080x1920 container and a 1000x1000 child give (540 - 500, 960 - 500) = (40,
     * 460).
     */
    static TranslationOffset centerOffset(final View container, final View child) {
        if (child.getWidth() == 0 || child.getHeight() == 0) {
            return new TranslationOffset(0f, 0f);
        }

        final int containerCenterX = container.getWidth() / 2;
        final int containerCenterY = container.getHeight() / 2;
        final int childHalfWidth = child.getWidth() / 2;
        final int childHalfHeight = child.getHeight() / 2;

        return new TranslationOffset(containerCenterX - childHalfWidth,
                containerCenterY - childHalfHeight);
    }

    /**
     * Subtracts half the scaled child size from the container's far edge, then half the unscaled
     * child size. Example: container 1000x2000, child 500x1000, scale (2, 2), rotation 0 give a
     * scaled size of 1000x2000, so transformedW = 500 and transformedH = 1000, and the offset is
     * (500 - 250, 1000 - 500) = (250, 500).
     */
    static TranslationOffset scaledOffset(final View container, final View child,
                                          final Pair<Float, Float> scale) {
        if (child.getWidth() == 0 || child.getHeight() == 0) {
            return new TranslationOffset(0f, 0f);
        }
        final int containerWidth = container.getWidth();
        final int containerHeight = container.getHeight();

        final int scaledChildWidth = (int) (child.getWidth() * scale.first);
        final int scaledChildHeight = (int) (child.getHeight() * scale.second);

        final int transformedW, transformedH;
        final int childRotation = (int) RotationUtils.getRotationDegrees(child);
        // At 90 or 270 degrees the scaled width is applied to the vertical axis and the scaled
        // height to the horizontal one.
        boolean sizeNotSwapped = childRotation == 0 || childRotation == 180;
        if (sizeNotSwapped) {
            transformedW = containerWidth - (scaledChildWidth / 2);
            transformedH = containerHeight - (scaledChildHeight / 2);
        } else {
            transformedH = containerHeight - (scaledChildWidth / 2);
            transformedW = containerWidth - (scaledChildHeight / 2);
        }

        final int childHalfWidth = child.getWidth() / 2;
        final int childHalfHeight = child.getHeight() / 2;

        return new TranslationOffset(transformedW - childHalfWidth, transformedH - childHalfHeight);
    }

    /**
     * The offset is half the scaled size minus half the unscaled size. Example: child 500x1000
     * with scale (2, 2) at rotation 0 gives (500 - 250, 1000 - 500) = (250, 500).
     */
    static TranslationOffset fillOffset(final View child, final Pair<Float, Float> scale) {

        if (child.getWidth() == 0 || child.getHeight() == 0) {
            return new TranslationOffset(0f, 0f);
        }

        final int scaledChildWidth = (int) (child.getWidth() * scale.first);
        final int scaledChildHeight = (int) (child.getHeight() * scale.second);
        final int transformedW, transformedH;

        final int childRotation = (int) RotationUtils.getRotationDegrees(child);
        boolean sizeNotSwapped = childRotation == 0 || childRotation == 180;
        if (sizeNotSwapped) {
            transformedW = scaledChildWidth / 2;
            transformedH = scaledChildHeight / 2;
        } else {
            transformedH = scaledChildWidth / 2;
            transformedW = scaledChildHeight / 2;
        }

        final int topLeftX = child.getWidth() / 2;
        final int topLeftY = child.getHeight() / 2;

        return new TranslationOffset(transformedW - topLeftX, transformedH - topLeftY);
    }
}
