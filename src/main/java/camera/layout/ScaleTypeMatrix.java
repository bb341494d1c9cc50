/*
 * Maps a PreviewView scale type to a transform. The FILL types use ScaleMath's fill scale and the
 * FIT types its fit scale, then START, CENTER or END picks the offset method. The offset is
 * computed from the new scale multiplied by the child's existing scale and is combined with the
 * scale into one ViewTransform. A scale type outside the six listed throws
 * IllegalArgumentException.
 */
package camera.layout;

import android.util.Pair;
import android.view.View;

import androidx.camera.view.PreviewView;

import camera.transform.ScaleFactor;
import camera.transform.TranslationOffset;
import camera.transform.ViewTransform;

abstract class ScaleTypeMatrix {

    private static ScaleFactor computeBaseScale(
            final View container, final View child,
            final PreviewView.ScaleType scaleType) {
        switch (scaleType) {
            case FILL_START:
            case FILL_CENTER:
            case FILL_END:
                return ScaleMath.computeFillScale(container, child);

            case FIT_START:
            case FIT_CENTER:
            case FIT_END:
                return ScaleMath.computeFitScale(container, child);
            default:
                final String msg = "Unknown scale type " + scaleType;
                throw new IllegalArgumentException(msg);
        }
    }

    private static TranslationOffset computeOffset(
            final View container, final View child,
            final PreviewView.ScaleType scaleType,
            final Pair<Float, Float> scale) {

        switch (scaleType) {
            case FILL_START:
            case FIT_START:
                return OffsetCalculator.fillOffset(child, scale);
            case FILL_CENTER:
            case FIT_CENTER:
                // Centering uses only the unscaled sizes and ignores the scale.
                return OffsetCalculator.centerOffset(container, child);
            case FILL_END:
            case FIT_END:
                return OffsetCalculator.scaledOffset(container, child, scale);
            default:
                throw new IllegalArgumentException("Unknown scale type " + scaleType);
        }
    }

    static ViewTransform computeMatrix(
            final View container, final View child,
            final PreviewView.ScaleType scaleType) {
        // The ScaleFactor result is held through its ViewTransform type for getScaleX, getScaleY
        // and combine.
        final ViewTransform scaleFactor = computeBaseScale(container, child, scaleType);
        // Example: a base scale of 1.5 and a child scale of (2, 0.5) give (3, 0.75), which is the
        // total scale the offset methods work with.
        final Pair<Float, Float> scaledScale = new Pair<>(
                scaleFactor.getScaleX() * child.getScaleX(),
                scaleFactor.getScaleY() * child.getScaleY());

        final TranslationOffset translationOffset =
                computeOffset(container, child, scaleType, scaledScale);

        return scaleFactor.combine(translationOffset);
    }
}
