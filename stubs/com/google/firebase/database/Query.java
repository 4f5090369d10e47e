/* Replacement for Firebase Realtime Database: the tree is the JSON file that the system property
 * "firebase.database.file" names, read on each query; the listener is called on the main thread. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;

public class Query {
    /** Firebase's key order: keys that are 32-bit integers first, by value, then the rest as text. */
    static final Comparator<String> KEY_ORDER = Comparator
            .comparing((String key) -> asInt(key) == null)
            .thenComparing(key -> asInt(key) == null ? 0L : (long) asInt(key))
            .thenComparing(Comparator.naturalOrder());

    final String path;
    private final String after;
    private final int limit;

    Query(String path, String after, int limit) {
        this.path = path;
        this.after = after;
        this.limit = limit;
    }

    public Query orderByKey() {
        return this;
    }

    public Query startAfter(String key) {
        return new Query(path, key, limit);
    }

    public Query limitToFirst(int n) {
        return new Query(path, after, n);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), select(read()));
            main.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            main.post(() -> listener.onCancelled(new DatabaseError(String.valueOf(e))));
        }
    }

    private Object read() throws Exception {
        String file = System.getProperty("firebase.database.file");
        Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (String name : path.split("/")) {
            if (!name.isEmpty()) node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
        }
        return node;
    }

    /** The children after the start key, in key order, up to the limit. */
    private Object select(Object node) throws Exception {
        if (!(node instanceof JSONObject)) return node;
        JSONObject all = (JSONObject) node, kept = new JSONObject();
        for (String key : DataSnapshot.sortedKeys(all)) {
            if (kept.length() == limit) break;
            if (after == null || KEY_ORDER.compare(key, after) > 0) kept.put(key, all.get(key));
        }
        return kept;
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
