// Stand-in for Firebase's FirebaseInstanceId: an id and a token made once per install and kept.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return get("id");
    }

    public String getToken() {
        return get("token");
    }

    private synchronized String get(String key) {
        // Kept in a prefs file of the running app (the Application, set before its onCreate runs).
        SharedPreferences prefs = ActivityThread.currentApplication().getSharedPreferences("instance_id", 0);
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}
