/*
 * Writes a bitmap as a JPEG at quality 80 into a folder at the external storage root and returns
 * the path it chose. The file name comes either from Config.getUniqueImageFilename or from the
 * path given. resizeFile only forwards to compressImage, which takes its path from getFilename
 * before opening the stream. calculateInSampleSize works out a downsampling factor from a bitmap's
 * size and a target size.
 */
package com.jalrilio.utills;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResizeImage {
    public String resizeFile(Context context,String imagePath, Bitmap bitmap,
                                     boolean isNewUniqueFilename) {
        // No resizing is done here; the bitmap is written at its current size.
        return compressImage(context,imagePath, bitmap, isNewUniqueFilename);
    }

    public String compressImage(Context context,String imagePath, Bitmap bitmap,
                                boolean isNewUniqueFilename) {
        String filePath = getFilename(context,imagePath, isNewUniqueFilename);
        // try-with-resources closes the stream. On a failure the error is printed and the path is
        // still returned, even if nothing was written to it.
        try (FileOutputStream fout = new FileOutputStream(filePath)) {
            // Quality 80 on the 0 to 100 JPEG scale; the format is always JPEG, whatever extension
            // the name has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    private String getRealPathFromURI(String contentURI, Context context) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = context.getContentResolver().query(contentUri, null,
                null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor
                    .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }

    public String getFilename(Context context,String imagePath, Boolean isNewUniqueFilename) {
        String filename;
        // Files go into a Jalrilio folder at the external storage root, which is created on first
        // use.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Jalrilio");
        if (!file.exists()) {
            file.mkdirs();
        }
        // When true, imagePath is only passed to Config.getUniqueImageFilename to build the name.
        if (isNewUniqueFilename) {
            filename = file.getAbsolutePath() + "/"
                    + Config.getUniqueImageFilename(context,imagePath);

        } else {
            // imagePath is appended as given, so it has to be a name relative to the Jalrilio
            // folder.
            filename = file.getAbsolutePath() + "/" + imagePath;
        }
        return filename;
    }

    /**
     * Example: for a 4000x3000 bitmap with a 800x600 target, both ratios round to 5. Then 12000000
     * / 25 = 480000, which is not above the cap of 960000, so the result is 5.
     */
    public int calculateInSampleSize(Bitmap bitmap, int reqWidth, int reqHeight) {

        // Raw height and width of image
        final int height = bitmap.getHeight();
        final int width = bitmap.getWidth();
        int inSampleSize = 1;
        // Stays 1 when both sides are already within the requested size.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math
                    .round((float) width / (float) reqWidth);

            // Takes the smaller ratio, so neither side is shrunk below about its requested length
            // by this step.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }
        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Raises the factor until the sampled pixel count is at most twice the target. Example:
        // 1000x1000 with target 800x600 starts at 1; 1000000 exceeds 960000, so the result is 2.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }
}
