/*
 * Stores session and sync state as typed values in the default SharedPreferences of the given
 * Context, with one key constant per value. Each setter opens an editor, puts one value and calls
 * commit, which writes to disk before it returns. Each getter reads its key back with a fixed
 * default of "", 0, 0f or false when the key is absent. All methods share the same preference
 * file, so clearPreferenceKeys removes every value here, including keys not named in this class.
 */
package com.jalrilio.utills;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {
    /**
     * These strings are the names stored on disk; renaming one leaves values saved under the old
     * name unread by these getters.
     */
    public static final String PREF_DB_CON = "pref_db_con";
    public static final String PREF_CODE = "pref_code";
    public static final String PREF_USER_ID = "pref_user_id";
    public static final String PREF_USER_TYPE_ID = "pref_user_type_id";
    public static final String PREF_USER_SUBSCRIPTION_ID = "pref_user_subscription_id";
    public static final String PREF_ADMIN_USER_ID = "pref_admin_user_id";
    public static final String PREF_USER_NAME = "pref_user_name";
    public static final String PREF_SERVICE_URL = "pref_service_url";
    public static final String PREF_HOST_URL = "pref_host_url";
    public static final String PREF_TIME_STAMP = "pref_time_stamp";
    /**
     * isSignedIn defaults to false, so a fresh install or a cleared file reads as not signed in
     * until setSignedIn(true) is called.
     */
    public static final String PREF_IS_SIGN_IN = "pref_is_sign_in";
    public static final String PREF_SELECTED_DB = "pref_selected_db";
    public static final String PREF_ADMIN_RESPONSIBLE = "pref_admin_responsible";
    public static final String PREF_FCM_TOKEN = "pref_fcm_token";
    public static final String PREF_ALL_TIME_STAMP = "pref_all_time_stamp";
    /**
     * This key has no pref_ prefix. Its getter defaults to false, so isFirstTime returns false
     * until setFirstTime(true) has been called.
     */
    public static final String IS_FIRST_TIME = "is_first_time";
    public static final String PREF_TASK_ACTIVITY = "pref_task_activity";

    /**
     * Stored as a float, so getAmount gives 0f when unset, and a value such as 12.3 comes back
     * with float precision only.
     */
    public static final String PREF_AMOUNT = "pref_amount";

    //case optimization
    public static final String PREF_TIME_STAMP_CASE_CASE_LIST = "pref_time_stamp_case_list";
    /**
     * Each case timestamp key is separate from PREF_TIME_STAMP and PREF_ALL_TIME_STAMP, so
     * updating one leaves the others as they were.
     */
    public static final String PREF_TIME_STAMP_CASE_ACTIVITY = "pref_time_stamp_case_activity";
    public static final String PREF_TIME_STAMP_CASE_TASK = "pref_time_stamp_case_task";
    public static final String PREF_TIME_STAMP_CASE_MISC = "pref_time_stamp_case_misc";
    /**
     * Written by setNotiCount and read by getNoticount as an int, with a default of 0.
     */
    public static final String PREF_NOTI_COUNT = "pref_noti_count";
    /**
     * Under the SharedPreferences editor contract, a null timeStamp removes the key, so the getter
     * then gives its "" default.
     */
    public static void setCaseListingForAppTimeStamp(Context context, String timeStamp) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_TIME_STAMP_CASE_CASE_LIST, timeStamp).commit();
    }

    /**
     * Returns "" when no case list timestamp has been stored or after the key was removed.
     */
    public static String getCaseListingForAppTimeStamp(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_TIME_STAMP_CASE_CASE_LIST, "");
    }

    /**
     * Same commit pattern as the case list setter, under the activity key.
     */
    public static void setCaseActivitiesTimeStamp(Context context, String timeStamp) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_TIME_STAMP_CASE_ACTIVITY, timeStamp).commit();
    }

    public static String getCaseActivitiesTimeStamp(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_TIME_STAMP_CASE_ACTIVITY, "");
    }

    /**
     * Same pattern under the task key; the three case timestamps never share a key.
     */
    public static void setCaseTasksTimeStamp(Context context, String timeStamp) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_TIME_STAMP_CASE_TASK, timeStamp).commit();
    }

    public static String getCaseTasksTimeStamp(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_TIME_STAMP_CASE_TASK, "");
    }

    /**
     * Same pattern under the misc key.
     */
    public static void setCaseMiscDataTimeStamp(Context context, String timeStamp) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_TIME_STAMP_CASE_MISC, timeStamp).commit();
    }

    public static String getCaseMiscDataTimeStamp(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_TIME_STAMP_CASE_MISC, "");
    }
    //end - case optimization

    public static void setAdminUserId(Context context, String pref_admin_user_id) {
        // The admin user id is stored as a String under its own key, separate from the int
        // PREF_USER_ID.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_ADMIN_USER_ID, pref_admin_user_id).commit();
    }
    public static String getAdminUserId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_ADMIN_USER_ID, "");
    }

    public static void setUserSubscriptionId(Context context, String pref_user_subscription_id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_USER_SUBSCRIPTION_ID, pref_user_subscription_id).commit();
    }
    /**
     * Returns "" when no subscription id has been stored.
     */
    public static String getUserSubscriptionId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_USER_SUBSCRIPTION_ID, "");
    }

    public static void setAmount(Context context, float pref_amount) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // putFloat keeps this key typed as float; reading it with getString or getInt would throw
        // ClassCastException.
        prefs.edit().putFloat(PREF_AMOUNT, pref_amount).commit();
    }

    public static float getAmount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getFloat(PREF_AMOUNT, 0f);
    }

    /**
     * Stores the given string under PREF_TASK_ACTIVITY; getTaskActivity reads it back with "" as
     * default.
     */
    public static void setTaskActivity(Context context, String pref_task_activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_TASK_ACTIVITY, pref_task_activity).commit();
    }

    public static String getTaskActivity(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_TASK_ACTIVITY, "");
    }

    public static boolean isFirstTime(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(IS_FIRST_TIME, false);
    }

    public static void setFirstTime(Context context, boolean isFirst) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Storing false and never storing both read back as false in isFirstTime.
        prefs.edit().putBoolean(IS_FIRST_TIME, isFirst).commit();
    }

    public static void setFcmToken(Context context, String token) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A null token removes the key, so getFcmToken then returns "".
        prefs.edit().putString(PREF_FCM_TOKEN, token).commit();
    }

    public static String getFcmToken(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_FCM_TOKEN, "");
    }

    /**
     * Kept apart from PREF_TIME_STAMP; the two are read and written by separate methods.
     */
    public static void setAllTimeStamp(Context context, String allTimeStamp) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_ALL_TIME_STAMP, allTimeStamp).commit();
    }

    public static String getAllTimeStamp(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_ALL_TIME_STAMP, "");
    }

    /**
     * Any string is stored as given; no format is checked here.
     */
    public static void setDbCon(Context context, String dbCon) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_DB_CON, dbCon).commit();
    }

    public static String getDbCon(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_DB_CON, "");
    }

    /**
     * Stored under PREF_CODE and read back with "" as default.
     */
    public static void setCode(Context context, String code) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_CODE, code).commit();
    }

    public static String getCode(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_CODE, "");
    }

    public static void setUserId(Context context, int userId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // putInt types this key as int; reading PREF_USER_ID with getString elsewhere would throw
        // ClassCastException.
        prefs.edit().putInt(PREF_USER_ID, userId).commit();
    }

    /**
     * Returns 0 when no user id has been stored.
     */
    public static int getUserId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(PREF_USER_ID, 0);
    }

    /**
     * Stored as an int under its own key, apart from PREF_USER_ID.
     */
    public static void setUserTypeId(Context context, int userTypeId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(PREF_USER_TYPE_ID, userTypeId).commit();
    }

    /**
     * Returns 0 when no user type id has been stored.
     */
    public static int getUserTypeId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(PREF_USER_TYPE_ID, 0);
    }

    /**
     * Stored under PREF_USER_NAME and read back with "" as default.
     */
    public static void setUserName(Context context, String userName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_USER_NAME, userName).commit();
    }

    public static String getUserName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_USER_NAME, "");
    }

    /**
     * The service and host URLs use separate keys; setting one leaves the other unchanged.
     */
    public static void setServiceUrl(Context context, String serviceUrl) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_SERVICE_URL, serviceUrl).commit();
    }

    public static String getServiceUrl(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_SERVICE_URL, "");
    }

    public static void setHostUrl(Context context, String hostUrl) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_HOST_URL, hostUrl).commit();
    }

    /**
     * Returns "" when no host URL has been stored.
     */
    public static String getHostUrl(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_HOST_URL, "");
    }

    /**
     * Stored under PREF_TIME_STAMP, separate from the case and all-data timestamp keys.
     */
    public static void setTimeStamp(Context context, String timeStamp) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_TIME_STAMP, timeStamp).commit();
    }

    public static String getTimeStamp(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_TIME_STAMP, "");
    }

    /**
     * After this, every getter here returns its default; for example getUserId gives 0, isSignedIn
     * false and getAmount 0f.
     */
    public static void clearPreferenceKeys(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().clear().commit();
    }

    public static boolean isSignedIn(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(PREF_IS_SIGN_IN, false);
    }

    /**
     * Writes the flag that isSignedIn reads; clearPreferenceKeys also resets it to false.
     */
    public static void setSignedIn(Context context, boolean isSignedIn) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(PREF_IS_SIGN_IN, isSignedIn).commit();
    }

    public static boolean isAdminResponsible(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(PREF_ADMIN_RESPONSIBLE, false);
    }

    /**
     * Writes the flag that isAdminResponsible reads, which defaults to false.
     */
    public static void setAdminResponsible(Context context, boolean isResponsible) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(PREF_ADMIN_RESPONSIBLE, isResponsible).commit();
    }


    /**
     * Stored under PREF_SELECTED_DB, and getDBName reads the same key.
     */
    public static void setDBName(Context context, String dbName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_SELECTED_DB, dbName).commit();
    }

    public static String getDBName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREF_SELECTED_DB, "");
    }
    /**
     * The getter and setter names differ in case (getNoticount, setNotiCount), but both use
     * PREF_NOTI_COUNT.
     */
    public static int getNoticount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(PREF_NOTI_COUNT, 0);
    }
    public static void setNotiCount(Context context,int count) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Stores the count as given; no increment happens here, so callers pass the new total.
        prefs.edit().putInt(PREF_NOTI_COUNT,count).commit();
    }

}
