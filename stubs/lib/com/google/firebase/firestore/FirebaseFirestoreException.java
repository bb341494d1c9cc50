/*
 * STAND-IN for com.google.firebase.firestore.FirebaseFirestoreException (Cloud Firestore client).
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
