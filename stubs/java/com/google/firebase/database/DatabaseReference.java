// Stand-in for Firebase Realtime Database: com.google.firebase.database.DatabaseReference.
// A listener gets one read of the node: GET <firebase.database.url><path>.json on a background
// thread, parsed with Gson, then onDataChange (or onCancelled on an HTTP or I/O error) on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference("");
    }

    /**
     * Joins paths as given without checking them, unlike the SDK, whose child throws a
     * DatabaseException for a path holding characters such as '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener);
    }

    /** Reads the node once; later changes on the server are not pushed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        read(listener);
        return listener;
    }

    private void read(final ValueEventListener listener) {
        final String baseUrl = System.getProperty("firebase.database.url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(listener, new DataSnapshot(fetch(baseUrl)), null);
                } catch (IOException | RuntimeException e) {
                    deliver(listener, null, new DatabaseError(String.valueOf(e.getMessage())));
                }
            }
        }).start();
    }

    private static void deliver(final ValueEventListener listener, final DataSnapshot snapshot, final DatabaseError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) listener.onCancelled(error);
                else listener.onDataChange(snapshot);
            }
        });
    }

    private JsonElement fetch(String baseUrl) throws IOException {
        if (baseUrl == null) throw new IOException("firebase.database.url is not set");
        String url = (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + path + ".json";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                return new JsonParser().parse(reader);
            }
        } finally {
            connection.disconnect();
        }
    }
}
