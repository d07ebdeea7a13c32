/*
 * Groups runtime permission names into arrays keyed by request codes, and checks any list of
 * permission names. The static block fills a SparseArray for three of the codes, and
 * getPermissionArray reads from that map. checkPermissions reports whether every permission is
 * granted, and shouldShowRationale whether any one needs a rationale. verifyPermissions reads the
 * grant results passed back to a permission request callback.
 */
package com.jalrilio.utills;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PermissionUtils {

    //grant permissions request code
    public static final int REQUEST_SMS = 1;
    /**
     * There is no code 2, so getPermissionArray(2) finds no entry.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 3;
    public static final int REQUEST_CALENDER = 4;

    //required permissions groups
    public static final String[] PERMISSIONS_SMS_PHONE = {Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE};
    public static final String[] PERMISSIONS_CALENDER = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final String[] PERMISSIONS_EX_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_FINE_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] PERMISSIONS_READ_CONTACTS = {Manifest.permission.READ_CONTACTS};

    /**
     * Only the SMS, external storage and calendar codes are put here, so the location and contacts
     * arrays have no code in this map.
     */
    public static final SparseArray<String[]> mTypeToArray = new SparseArray<>(6);

    @Retention(RetentionPolicy.CLASS)
    public @interface PermissionTypeDef {
    }

    /**
     * SparseArray.get returns null for a code with no entry, such as 2 or any code outside the
     * three put in the static block.
     */
    public static String[] getPermissionArray(@PermissionTypeDef final int typeOfPermission) {
        return (mTypeToArray.get(typeOfPermission));
    }

    static {
        mTypeToArray.put(PermissionUtils.REQUEST_SMS, PermissionUtils.PERMISSIONS_SMS_PHONE);
        mTypeToArray.put(PermissionUtils.REQUEST_EXTERNAL_STORAGE, PermissionUtils.PERMISSIONS_EX_STORAGE);
        mTypeToArray.put(PermissionUtils.REQUEST_CALENDER, PermissionUtils.PERMISSIONS_CALENDER);
    }

    public static boolean checkPermissions(@NonNull final Context context, @NonNull final String... permissions) {
        // Stops at the first permission that is not granted; an empty argument list returns true.
        for (String permission : permissions) if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    public static boolean shouldShowRationale(@NonNull final Activity activity, @NonNull final String... permissions) {
        // Returns true as soon as one permission needs a rationale; an empty argument list returns
        // false.
        for (String permission : permissions) if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return true;
        return false;
    }

    public static boolean verifyPermissions(final int[] grantResults) {
        // An empty results array counts as not granted, not as true with nothing to check.
        if (grantResults.length < 1) return false;
        for (int results : grantResults) if (results != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }
}
