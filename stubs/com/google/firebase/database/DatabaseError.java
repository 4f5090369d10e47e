/* Replacement for Firebase Realtime Database: the tree is the JSON file that the system property
 * "firebase.database.file" names, read on each query; the listener is called on the main thread. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
