/*
 * Builds Material snackbars from string resource ids and gives each one the shared style of
 * 12-pixel margins and elevation 6 before showing it. Both show methods return quietly on a null
 * view and print any failure instead of passing it on.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

public abstract class SnackbarUtils {

    private static void setSnackbarMargins(final Snackbar snackbar) {
        final int margin = 12;
        // The cast needs the snackbar view's layout params to be MarginLayoutParams; a
        // ClassCastException here is caught by the calling show methods.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams();
        // setMargins takes raw pixels, so the margin does not scale with screen density.
        params.setMargins(margin, margin, margin, margin);
        snackbar.getView().setLayoutParams(params);
    }

    public static void styleSnackbar(final Snackbar snackbar) {
        setSnackbarMargins(snackbar);
        ViewCompat.setElevation(snackbar.getView(), 6F);
    }

    public static void showSnackbarWithAction(final int msgResId, final int btnResId, final View view, final boolean isLong, final View.OnClickListener onClickListener) {
        if (null == view) return;
        // When isLong is true, LENGTH_INDEFINITE keeps the bar up until it is dismissed or its
        // action is tapped; otherwise LENGTH_LONG is used.
        final int duration = isLong ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG;
        try {
            final Snackbar snackbar = Snackbar.make(view, msgResId, duration);
            snackbar.setAction(btnResId, onClickListener);
            styleSnackbar(snackbar);
            snackbar.show();
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    public static void showSnackbar(final int msgResId, final View view) {
        if (null == view) return;
        try {
            final Snackbar snackbar = Snackbar.make(view, msgResId, Snackbar.LENGTH_LONG);
            styleSnackbar(snackbar);
            snackbar.show();
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }
}
