/*
 * Builds paged queries over the "moreImage" node of the database, ten children at a time in key
 * order.
 */
package com.ixrino.textonphoto.imagesO;

import androidx.annotation.Nullable;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class imageDB {
    private DatabaseReference databaseReference;

    public imageDB() {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://sample-project-default-rtdb.firebasedatabase.example/");
        databaseReference = firebaseDatabase.getReference();
        databaseReference = databaseReference.child("moreImage");
    }


    /**
     * A null key gives the first ten children; otherwise startAfter leaves out key itself, so
     * passing the last key of one page returns the next page.
     */
    public Query get(@Nullable String key) {
        if (key == null) return databaseReference.orderByKey().limitToFirst(10);
        return databaseReference.orderByKey().startAfter(key).limitToFirst(10);
    }
}
