/*
 * STAND-IN for com.google.firebase.firestore.FirebaseFirestoreSettings (Cloud Firestore client).
 * Only the members the app calls.
 */
package com.google.firebase.firestore;

/**
 * Only the persistence flag, default true; FirebaseFirestore.read caches server results only when
 * true.
 */
public final class FirebaseFirestoreSettings {
    private final boolean persistenceEnabled;

    private FirebaseFirestoreSettings(boolean persistenceEnabled) {
        this.persistenceEnabled = persistenceEnabled;
    }

    public boolean isPersistenceEnabled() {
        return persistenceEnabled;
    }

    public static final class Builder {
        private boolean persistenceEnabled = true;

        public Builder setPersistenceEnabled(boolean enabled) {
            this.persistenceEnabled = enabled;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(persistenceEnabled);
        }
    }
}
