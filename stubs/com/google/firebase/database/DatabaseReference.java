/* Replacement for Firebase Realtime Database: the tree is the JSON file that the system property
 * "firebase.database.file" names, read on each query; the listener is called on the main thread. */
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path, null, Integer.MAX_VALUE);
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }
}
