package com.jalrilio.utills;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * App-wide static helpers: service URLs, the progress dialog, icons and colours, the free-text
 * encoding of the protocol, relative times, files and the device id.
 */
public class Config {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static int sImageCounter;

    /**
     * The stored service URL (PrefUtils.getServiceUrl, from the login reply) and the operation
     * name, joined with exactly one "/".
     */
    public static String getServiceUrl(Context context, String method) {
        return PrefUtils.getServiceUrl(context).replaceAll("/+$", "") + "/" + method.replaceAll("^/+", "");
    }

    public static void showProgressBar(Context context, ProgressDialog bar) {
        bar.setMessage("Please wait...");
        bar.setCancelable(false);
        bar.show();
    }

    /**
     * Safe to call with a null context, a dialog that is not showing, or after the activity has
     * finished: a dialog whose window is already gone is ignored.
     */
    public static void hideProgressBar(Context context, ProgressDialog bar) {
        try {
            if (bar != null && bar.isShowing()) {
                bar.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tints the icon with the colour resource. Sentinels: -2 (the large "no record" icons) tints
     * grey; -3 (the tab selectors) leaves the drawable and its own states untinted.
     */
    public static Drawable getIconDrawable(Context context, @DrawableRes int drawableRes, int color, boolean mutate) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable == null || color == -3) {
            return drawable;
        }
        drawable = DrawableCompat.wrap(mutate ? drawable.mutate() : drawable);
        DrawableCompat.setTint(drawable, getResourceColor(context, color == -2 ? android.R.color.darker_gray : color));
        return drawable;
    }

    public static int getResourceColor(Context context, @ColorRes int color) {
        return ContextCompat.getColor(context, color);
    }

    public static Drawable getResourceDrawable(Context context, @DrawableRes int drawable) {
        return AppCompatResources.getDrawable(context, drawable);
    }

    /**
     * Free text is sent URL-encoded (UTF-8) and decoded with decodeString when it comes back.
     */
    public static String encodeString(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            return text;
        }
    }

    /**
     * Text that is not validly encoded (plain text from elsewhere) is returned unchanged.
     */
    public static String decodeString(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * True when the bare file name exists in one of the download folders of DownloadImage.
     */
    public static boolean isFileExist(String fileName) {
        return fileName != null && getLocalFile(fileName).isFile();
    }

    /**
     * The file in the document folder if it is there, else its place in the image folder.
     */
    private static File getLocalFile(String fileName) {
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + "/Jalrilio/JalrilioDocuments", fileName);
        return file.isFile() ? file : new File(path + "/Jalrilio/JalrilioImages/", fileName);
    }

    /**
     * The content Uri through which a viewer app reads a file that isFileExist finds on the
     * device. The provider is declared in the manifest over the Jalrilio folder.
     */
    public static Uri getLocalFileUri(Context context, String fileName) {
        return FileProvider.getUriForFile(context, "com.jalrilio.fileprovider", getLocalFile(fileName));
    }

    /**
     * The unit word of the time from now to millis: "sec", "min"/"mins", "hour"/"hours",
     * "day"/"days"; "now" within the same second; "closed" for -1 (no date).
     */
    public static String parseDateWithTextOnlyNew(long millis) {
        return relativeTime(millis)[1];
    }

    /**
     * The number that goes with parseDateWithTextOnlyNew: whole units from now to millis, negative
     * for the past ("-5" with "mins" is five minutes ago); "now" and "closed" as there.
     */
    public static String parseDateWithoutTextNew(long millis) {
        return relativeTime(millis)[0];
    }

    private static String[] relativeTime(long millis) {
        if (millis == -1) {
            return new String[]{"closed", "closed"};
        }
        long diff = millis - System.currentTimeMillis();
        long abs = Math.abs(diff);
        long unit = abs < MINUTE ? SECOND : abs < HOUR ? MINUTE : abs < DAY ? HOUR : DAY;
        long value = diff / unit;
        if (value == 0) {
            return new String[]{"now", "now"};
        }
        if (unit == SECOND) {
            return new String[]{String.valueOf(value), "sec"};
        }
        String word = unit == MINUTE ? "min" : unit == HOUR ? "hour" : "day";
        return new String[]{String.valueOf(value), Math.abs(value) == 1 ? word : word + "s"};
    }

    public static double getFileSizeinKB(File file) {
        return file.length() / 1024.0;
    }

    /**
     * Saves the bitmap as a JPEG in the cache folder and returns its file Uri.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), getUniqueImageFilename(context, "Image"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    /**
     * Stable per install: a random id kept in its own preferences file, so logout's clearing of
     * the default preferences leaves it.
     */
    public static String getDeviceID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    /**
     * Clears the default preferences (signs out).
     */
    public static void clearSharedPrefrencesAll(Context context) {
        PrefUtils.clearPreferenceKeys(context);
    }

    /**
     * A new bare JPEG file name starting with the prefix.
     */
    public static String getUniqueImageFilename(Context context, String prefix) {
        return prefix + "_" + System.currentTimeMillis() + "_" + (sImageCounter++) + ".jpeg";
    }

    /**
     * Scales the bitmap so that its longer side is maxSize, keeping the aspect ratio.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        float ratio = (float) image.getWidth() / image.getHeight();
        int width = ratio > 1 ? maxSize : Math.round(maxSize * ratio);
        int height = ratio > 1 ? Math.round(maxSize / ratio) : maxSize;
        return Bitmap.createScaledBitmap(image, Math.max(width, 1), Math.max(height, 1), true);
    }

    /**
     * The storage key prefix (ending in "/") of the folder a file of this kind is read back from:
     * Uploads/ for the profile, else the code's Activity, Task, Document or JudgeMentDocument
     * folder.
     */
    public static String getFolderNameTaskActProfile(Context context, String kind) {
        if ("Profile".equals(kind)) {
            return "Uploads/";
        }
        String folder = "Case".equals(kind) ? "Document" : "JudgementDetail".equals(kind) ? "JudgeMentDocument" : kind;
        return PrefUtils.getCode(context) + "/" + folder + "/";
    }
}
