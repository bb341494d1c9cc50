/*
 * STAND-IN for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore client): there is no
 * Firestore server here. Only the members the app calls (NotificationVM). The "server" holds the
 * documents that a start or a test hands in with setCollection; a collection nobody handed in
 * cannot be read from the server (as when offline). The "cache" holds what the last successful
 * server read returned, as Firestore's offline persistence does.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    /** collection name -> (document id -> fields), in the order handed in. */
    private static final Map<String, LinkedHashMap<String, Map<String, Object>>> serverData = new HashMap<>();

    private final Map<String, List<QueryDocumentSnapshot>> cache = new HashMap<>();
    private boolean networkEnabled = true;
    private FirebaseFirestoreSettings settings;

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * Stand-in only: sets the documents of a collection (document id -> fields) that server reads
     * return; null removes the collection.
     */
    public static synchronized void setCollection(String collectionPath, LinkedHashMap<String, Map<String, Object>> documents) {
        if (documents == null) {
            serverData.remove(collectionPath);
        } else {
            serverData.put(collectionPath, new LinkedHashMap<>(documents));
        }
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public Task<Void> disableNetwork() {
        networkEnabled = false;
        return Tasks.forResult(null);
    }

    public Task<Void> enableNetwork() {
        networkEnabled = true;
        return Tasks.forResult(null);
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    synchronized Task<QuerySnapshot> read(String collectionPath, Source source) {
        if (source == Source.CACHE) {
            List<QueryDocumentSnapshot> cached = cache.get(collectionPath);
            if (cached == null) {
                return Tasks.forException(new FirebaseFirestoreException("Failed to get documents from cache."));
            }
            return Tasks.forResult(new QuerySnapshot(cached));
        }
        LinkedHashMap<String, Map<String, Object>> documents = serverData.get(collectionPath);
        if (!networkEnabled || documents == null) {
            return Tasks.forException(new FirebaseFirestoreException("Failed to get documents from server."));
        }
        List<QueryDocumentSnapshot> snapshots = new ArrayList<>(documents.size());
        for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
            snapshots.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
        }
        if (settings == null || settings.isPersistenceEnabled()) {
            cache.put(collectionPath, snapshots);
        }
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }
}
