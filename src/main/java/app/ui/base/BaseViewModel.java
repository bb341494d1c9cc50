package app.ui.base;

import android.app.Application;
import android.content.res.Resources;

import androidx.lifecycle.b_2;
import androidx.lifecycle.u_2;

import app.ui.MessageEvent;

import vf.l_2;

public abstract class BaseViewModel extends b_2 {
    private boolean started;
    private final u_2 messages = new u_2();

    public BaseViewModel(Application application) {
        super(application);
        l_2.f(application, "application");
    }

    @Override
    protected void m() {
        super.m();
        // Resetting the flag lets a later ensureStarted run onStart again after clearing.
        started = false;
    }

    public final u_2 getMessages() {
        return this.messages;
    }

    // Runs onStart only once until the view model is cleared.
    public final void ensureStarted() {
        if (!started) {
            // started is set only after onStart returns, so a throwing onStart leaves it false and
            // the next call tries again.
            onStart();
            started = true;
        }
    }

    protected abstract void onStart();

    public final void showMessage(int resId) {
        try {
            String text = o().getString(resId);
            l_2.e(text, "getString(...)");
            this.messages.n(new MessageEvent(text));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void showMessage(String message) {
        l_2.f(message, "message");
        this.messages.n(new MessageEvent(message));
    }
}
