package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import rd.ErrorViewBinding;

public class PermissionRequester extends MaterialAlertDialogBuilder {
    public PermissionRequester(Context context) {
        super(context);
    }

    /**
     * Title and icon of the dialog in one call; returns this builder so the chain goes on.
     */
    public PermissionRequester setTitle(int titleResId, int iconResId) {
        setTitle(titleResId);
        setIcon(iconResId);
        return this;
    }

    /**
     * Both builders inflate a fresh binding on every call and pass its root view to setView.
     */
    public MaterialAlertDialogBuilder showMessage(int resId) {
        ErrorViewBinding v = ErrorViewBinding.inflate(LayoutInflater.from(getContext()));
        v.message.setText(resId);
        // The icon is hidden so only the text shows, while showMessageWithIcon keeps it visible.
        v.icon.setVisibility(View.GONE);
        return super.setView(v.getRoot());
    }

    public MaterialAlertDialogBuilder showMessageWithIcon(int msgResId, int iconResId) {
        ErrorViewBinding v = ErrorViewBinding.inflate(LayoutInflater.from(getContext()));
        v.message.setText(msgResId);
        v.icon.setImageResource(iconResId);
        return super.setView(v.getRoot());
    }
}
