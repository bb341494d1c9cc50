/*
 * Positions a preview view inside its container in three steps. First it resets the child's scale,
 * translation and rotation to a new ViewTransform. Next it applies the scale and counter-rotation
 * for the desired size, then it adds the scale type's fit or fill scale and offset on top. The
 * order matters because ScaleTypeMatrix reads the child's current scale, which the second step
 * sets. The scale type starts as FILL_CENTER and can be changed between transform calls.
 */
package camera.layout;

import android.util.Size;
import android.view.View;

import androidx.camera.view.PreviewView;

import camera.transform.ViewTransform;

public final class PreviewTransformer {

    private PreviewView.ScaleType scaleType = DEFAULT_SCALE_TYPE;

    private static final PreviewView.ScaleType DEFAULT_SCALE_TYPE =
            PreviewView.ScaleType.FILL_CENTER;

    private void applyScaleType(final View container, final View child,
                                final PreviewView.ScaleType scaleType) {
        final ViewTransform transform1 = ScaleTypeMatrix.computeMatrix(container, child, scaleType);
        // The scale-type transform is combined with what the child already carries from the size
        // step rather than replacing it.
        applyTransform(child, ViewTransform.fromView(child).combine(transform1));
    }

    private void applyTransform(final View child, final ViewTransform transform) {
        // setX and setY work through translation, so the translation set further down is what
        // finally places the child.
        child.setX(0f);
        child.setY(0f);
        child.setScaleX(transform.getScaleX());
        child.setScaleY(transform.getScaleY());
        child.setTranslationX(transform.getTranslationX());
        child.setTranslationY(transform.getTranslationY());
        child.setRotation(transform.getRotation());
    }

    private void applyTransformForSize(final View container, final View child, final Size desiredSize) {
        final ViewTransform transform = ScaleCalculator.computeTransform(container, child, desiredSize);
        applyTransform(child, transform);
    }

    private void resetTransform(final View child) {
        applyTransform(child, new ViewTransform());
    }

    public void transform(final View container, final View child, final Size desiredSize) {
        resetTransform(child);
        applyTransformForSize(container, child, desiredSize);
        applyScaleType(container, child, scaleType);
    }

    public PreviewView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(final PreviewView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
