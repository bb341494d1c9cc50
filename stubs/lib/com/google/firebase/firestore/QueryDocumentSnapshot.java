/*
 * STAND-IN for com.google.firebase.firestore.QueryDocumentSnapshot (Cloud Firestore client): one
 * document, its id and fields.
 */
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String getId() {
        return id;
    }

    /**
     * The same unmodifiable map on each call, while Firestore's getData builds a new, mutable map.
     */
    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "QueryDocumentSnapshot{id=" + id + ", data=" + data + "}";
    }
}
