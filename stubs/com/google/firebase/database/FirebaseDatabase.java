/* Replacement for Firebase Realtime Database: the tree is the JSON file that the system property
 * "firebase.database.file" names, read on each query; the listener is called on the main thread. */
package com.google.firebase.database;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance(String url) {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
