/*
 * Reports whether the device has an active network that is connected, by asking the system
 * connectivity service; if there is no service or no active network, it reports no connection.
 */
package com.jalrilio.utills;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

public class NetworkUtils {
    public static boolean isNetworkAvailable(@NonNull Context context) {
        boolean isAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo gives null when no network is active, and the null check
            // returns false in that case.
            isAvailable = networkInfo != null && networkInfo.isConnected();
        }
        return isAvailable;
    }
}
