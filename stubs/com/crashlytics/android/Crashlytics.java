// Stand-in for Crashlytics: keeps the custom keys set for crash reports.
package com.crashlytics.android;

import java.util.HashMap;
import java.util.Map;

public class Crashlytics {

    public static final Map<String, String> KEYS = new HashMap<>();

    public static void setString(String key, String value) {
        KEYS.put(key, value);
    }
}
