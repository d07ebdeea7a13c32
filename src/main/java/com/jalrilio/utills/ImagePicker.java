/*
 * Lets the user pick an image and decodes it. The caller starts getPickImageIntent for a result,
 * then passes onActivityResult's resultCode and data to getImageFromResult, which returns a Bitmap
 * or null.
 */
package com.jalrilio.utills;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ImagePicker {

    public static Intent getPickImageIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Wrapped in a chooser so the user picks the source app each time.
        return Intent.createChooser(intent, "Select Image");
    }

    /**
     * The picked image, or null when nothing was picked or it cannot be decoded.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        // The stream closes on every path; decodeStream yields null for data it cannot decode.
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
