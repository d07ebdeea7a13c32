/*
 * Sets up process-wide state when the app starts. FontsOverride is given Tahoma.ttf for the
 * MONOSPACE typeface, the Firebase instance id is requested, and AppCompat may inflate vector
 * drawables from resources. The stored user id, database connection and user name are attached as
 * Crashlytics keys so that crash reports carry them.
 */
package com.jalrilio;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalrilio.utills.FontsOverride;
import com.jalrilio.utills.PrefUtils;

public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        FontsOverride.setDefaultFont(this, "MONOSPACE", "Tahoma.ttf");
        FirebaseInstanceId.getInstance().getId();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        //to send logs to crashlytics
        Crashlytics.setString("pref_user_id",String.valueOf(PrefUtils.getUserId(getApplicationContext())));
        Crashlytics.setString("pref_db_con",PrefUtils.getDbCon(getApplicationContext()));
        Crashlytics.setString("pref_user_name",PrefUtils.getUserName(getApplicationContext()));

    }

}
