/*
 * An AndroidViewModel base that runs a subclass hook through start and publishes user-facing text
 * as MessageEvent values. Both showMessage overloads wrap their text in a new MessageEvent and set
 * it on the single messages LiveData, which screens observe.
 */
package app.ui.base;

import android.app.Application;
import android.content.res.Resources;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.ui.MessageEvent;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewModel extends AndroidViewModel {
    /**
     * Guards start; it is false until the first start call and false again after onCleared.
     */
    private boolean started;
    private final MutableLiveData<MessageEvent> messages = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Resetting the flag lets a later start run onStart again after clearing.
        started = false;
    }

    public final MutableLiveData<MessageEvent> getMessages() {
        return this.messages;
    }

    // Runs onStart only once until the view model is cleared.
    public final void start() {
        if (!started) {
            onStart();
            started = true;
        }
    }

    protected void onStart() {
    }

    /**
     * Resolves the string resource first; if the id is unknown, the exception is printed and no
     * message is posted.
     */
    public final void showMessage(int resId) {
        try {
            String text = getApplication().getString(resId);
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
            this.messages.setValue(new MessageEvent(text));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void showMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // MutableLiveData.setValue must run on the main thread, so both overloads may only be
        // called there.
        this.messages.setValue(new MessageEvent(message));
    }
}
