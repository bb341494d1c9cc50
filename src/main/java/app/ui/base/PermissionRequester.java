package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import rd.ErrorViewBinding;

import u5.b_2;

public class PermissionRequester extends b_2 {
    public PermissionRequester(Context context) {
        super(context);
    }

    /**
     * Both builders inflate a fresh binding on every call and pass its root view to e.
     */
    public b_2 showMessage(int resId) {
        ErrorViewBinding v = ErrorViewBinding.inflate(LayoutInflater.from(b()));
        v.message.setText(resId);
        // The icon is hidden so only the text shows, while showMessageWithIcon keeps it visible.
        v.icon.setVisibility(View.GONE);
        return super.e(v.a());
    }

    public b_2 showMessageWithIcon(int msgResId, int iconResId) {
        ErrorViewBinding v = ErrorViewBinding.inflate(LayoutInflater.from(b()));
        v.message.setText(msgResId);
        v.icon.setImageResource(iconResId);
        return super.e(v.a());
    }
}
