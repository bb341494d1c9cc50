/*
 * STAND-IN for com.google.firebase.firestore.CollectionReference (Cloud Firestore client). Only the
 * members the app calls.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<QuerySnapshot> get(Source source) {
        return firestore.read(path, source);
    }
}
