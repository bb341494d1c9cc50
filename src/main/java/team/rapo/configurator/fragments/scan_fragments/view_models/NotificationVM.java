/*
 * Loads notifications for the current language from the Firestore collection named notifications_
 * plus the language code. It reads first from the local cache with the network disabled, then from
 * the server, and keeps the parsed items in one set that the UI reads directly. Progress is
 * published as integer codes through fetchStatus. The number of unseen items is computed against
 * the previous set and added to a count in default shared preferences until clearNotificationCount
 * resets it. onStart and refresh both begin the same cache-then-server sequence.
 */
package team.rapo.configurator.fragments.scan_fragments.view_models;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.os.LocaleListCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import app.tracker.PushNotification;
import app.ui.base.BaseViewModel;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import clock.Timestamp;

import androidx.collection.ArraySet;

public class NotificationVM extends BaseViewModel {

    private final FirebaseFirestore firestore;
    private final MutableLiveData<Integer> fetchStatus;
    /**
     * Cleared and refilled by each successful read; callers get this live set itself, not a copy.
     */
    private final Set<PushNotification> notifications;
    private final MutableLiveData<Integer> notificationCount;

    public NotificationVM(Application application) {
        super(application);
        this.firestore = FirebaseFirestore.getInstance();
        this.notificationCount = new MutableLiveData<>();
        this.fetchStatus = new MutableLiveData<>();
        this.notifications = new ArraySet<>();
    }

    /**
     * Title, content and date are required, and the link and image default to an empty string. A
     * missing required field throws ClassCastException, as does a field of the wrong type in the
     * casts; both callers catch it and skip just that document.
     */
    private PushNotification toNotification(QueryDocumentSnapshot document) {
        Map<String, Object> data = document.getData();
        Object title = data.get("Neo_Title");
        Object text = data.get("Neo_Content");
        Object imgUrl = data.get("Neo_Image_URL");
        Object tgLink = data.get("Neo_URL");
        Object date = data.get("Neo_DateTime");
        if (title == null || text == null || date == null)
            throw new ClassCastException("Wrong document formatting or required field is empty");
        else return new PushNotification(
                document.getId(),
                ((String) title),
                ((String) text),
                tgLink != null ? ((String) tgLink) : "",
                imgUrl != null ? ((String) imgUrl) : "",
                ((Timestamp) date)
        );
    }

    private void onCachedLoaded(String collection, Task<QuerySnapshot> task) {
        int status;
        if (task.isSuccessful()) {
            // The set is cleared only on success, so a failed cache read keeps whatever an earlier
            // load left.
            notifications.clear();
            QuerySnapshot result = task.getResult();
            for (QueryDocumentSnapshot document : result) {
                Log.d("NotificationViewModel", "Cached data: " + document.getId() + " => " + document.getData());
                try {
                    notifications.add(toNotification(document));
                } catch (ClassCastException ignored) {
                }
            }
            status = 2;
        } else {
            Log.w("NotificationViewModel", "Error getting documents.", task.getException());
            status = 4;
        }
        fetchStatus.setValue(status);
        // The server read follows whatever the cache outcome was, so status 2 or 4 is never the
        // last value set.
        loadFromServer(collection);
    }

    private void onServerLoaded(Task<QuerySnapshot> task) {
        int status;
        if (task.isSuccessful()) {
            QuerySnapshot snapshot = task.getResult();
            // Counted before the set is cleared, so documents are compared against the previous
            // set. For example, with cached ids a and b, a server result of a, b and c adds 1.
            notificationCount.setValue(countNewNotifications(snapshot));
            notifications.clear();
            for (QueryDocumentSnapshot document : snapshot) {
                android.util.Log.d("NotificationViewModel", "Loaded data: " + document.getId() + " => " + document.getData());
                try {
                    notifications.add(toNotification(document));
                } catch (ClassCastException ignored) {
                }
            }
            status = 5;
        } else {
            android.util.Log.w("NotificationViewModel", "Error getting documents.", task.getException());
            notificationCount.setValue(countNewNotifications(null));
            // A server failure after a failed cache read (status 4) yields 1. After a successful
            // cache read it yields 3, leaving the cached items usable.
            if (((Integer) fetchStatus.getValue()) == 4)
                status = 1;
            else status = 3;
        }
        fetchStatus.setValue(status);
    }

    private void loadFromCache(final String language) {
        fetchStatus.setValue(0);
        // Disabling the network keeps this read on local data; loadFromServer turns the network
        // back on.
        firestore.disableNetwork();
        firestore.collection("notifications_" + language)
                .get(Source.CACHE)
                .addOnCompleteListener(task -> onCachedLoaded(language, task));
    }

    private void loadFromServer(String language) {
        firestore.enableNetwork();
        firestore.collection("notifications_" + language)
                .get(Source.SERVER)
                .addOnCompleteListener(this::onServerLoaded);
    }

    private int countNewNotifications(QuerySnapshot snapshot){
        int newNotifications = 0;
        // A null snapshot adds nothing, so the stored count is only rewritten unchanged.
        if (snapshot != null){
            ArrayList<String> loadedNotifyIds = new ArrayList<>(notifications.size());
            for (PushNotification notification: notifications)
                loadedNotifyIds.add(notification.getNotificationId());
            for (QueryDocumentSnapshot document : snapshot) {
                if (!loadedNotifyIds.contains(document.getId())) newNotifications++;
            }
        }
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(getApplication().getBaseContext());
        // Counts add up across loads: a stored 2 plus 1 new item returns 3 and stores 3.
        newNotifications += preferences.getInt("NOTIFICATIONS_COUNT_KEY", 0);
        // Kept until the notifications screen is seen (clearNotificationCount), also across restarts.
        preferences.edit().putInt("NOTIFICATIONS_COUNT_KEY", newNotifications).apply();
        Log.d("NotificationViewModel", "calculateNotificationsDiffCount: " + newNotifications);
        return newNotifications;
    }

    public Set<PushNotification> getNotifications() {
        return notifications;
    }

    public String getLanguageCode() {
        // Only the first locale of the adjusted list is used, and a null entry falls back to
        // English. Any language other than Spanish or Russian, for example German, maps to en.
        Locale locale = LocaleListCompat.getAdjustedDefault().get(0);
        String code;
        if (locale == null) code = Locale.ENGLISH.getLanguage();
        else code = locale.getLanguage();
        if (code.equals(new Locale("es").getLanguage())) return "es";
        else if (code.equals(new Locale("ru").getLanguage())) return "ru";
        else return "en";
    }

    public void clearNotificationCount() {
        // A null value means no count has been published yet, so the stored count is still
        // cleared. A value of 0 skips the redundant write.
        if (notificationCount.getValue() == null
                || ((Integer) notificationCount.getValue()) > 0) {
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(getApplication().getBaseContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("NOTIFICATIONS_COUNT_KEY", 0);
            editor.apply();
            notificationCount.setValue(0);
        }
    }

    public void refresh() {
        loadFromCache(getLanguageCode());
    }

    @Override
    public void onStart() {
        // Persistence is set before this method's first query, because Firestore only accepts
        // settings changes before the instance is first used.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build();
        firestore.setFirestoreSettings(settings);
        loadFromCache(getLanguageCode());
    }

    public MutableLiveData<Integer> getFetchStatus() {
        return fetchStatus;
    }

    public MutableLiveData<Integer> getNotificationCount() {
        return notificationCount;
    }
}
