/*
 * STAND-IN for com.google.firebase.firestore.Source (Cloud Firestore client).
 */
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
