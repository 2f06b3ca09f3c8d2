// Stand-in for Firebase Realtime Database: com.google.firebase.database.FirebaseDatabase.
// The database is read over its REST form, GET <url>/<path>.json, where <url> is the system
// property "firebase.database.url" (read at each request).
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
