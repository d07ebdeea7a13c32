/*
 * Wraps Ion requests to a server: JSON posts and gets, bitmap downloads and multipart image
 * uploads. Most requests carry the API-KEY header built from the class constants. The callback
 * methods return at once and deliver either the result or the exception through the
 * FutureCallback. The blocking variants wait on the Future for up to DEFAULT_TIME_OUT seconds on
 * the calling thread and return null when the wait is interrupted, the request fails or time runs
 * out.
 */
package com.jalrilio.utills;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ApiUtils {


    private static final String HEADER_NAME = "API-KEY";

    private static final String HEADER_KEY = "YOUR_API_KEY";
    /**
     * Read as seconds by both blocking methods, so each waits at most 90 seconds.
     */
    private final long DEFAULT_TIME_OUT = 90;

    /**
     * Ion drives the supplied ProgressDialog during the request. No explicit timeout is set, so
     * Ion's default applies.
     */
    public void postData(Context pContext, ProgressDialog pProgressDialog, String pUrl, JsonObject pPostData, FutureCallback<JsonObject> pCallback) {

        Ion.with(pContext).load(pUrl)
                .setHeader(HEADER_NAME, HEADER_KEY)
                .progressDialog(pProgressDialog)
                .setJsonObjectBody(pPostData)
                .asJsonObject()
                .setCallback(pCallback);
    }

    public void postData(Context pContext, String pUrl, JsonObject pPostData, FutureCallback<JsonObject> pCallback) {

        // Ion's setTimeout takes milliseconds, so this request allows 100 seconds.
        Ion.with(pContext).load(pUrl)
                .setHeader(HEADER_NAME, HEADER_KEY).setTimeout(100000)
                .setJsonObjectBody(pPostData)
                .asJsonObject()
                .setCallback(pCallback);
    }

    public void SetImage(Context pContext, String pUrl, FutureCallback<Bitmap> pCallback) {

        // Only spaces are escaped, to %20. noCache makes Ion fetch the image again on each call
        // instead of reusing a cached copy.
        Ion.with(pContext).load(pUrl.replace(" ", "%20")).noCache()
                .withBitmap()
                .asBitmap()
                .setCallback(pCallback);

    }


    /**
     * Callers must check for null, which is returned for any of the three caught failures as well
     * as for an empty result.
     */
    public JsonObject postDataWithBlocking(Context pContext, String pUrl, JsonObject pPostData) {

        JsonObject result = null;

        Future<JsonObject> future = Ion.with(pContext).load(pUrl)
                .setHeader(HEADER_NAME, HEADER_KEY)
                .setJsonObjectBody(pPostData)
                .asJsonObject();
        try {
            result = future.get(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return result;
    }

    public JsonObject postDataWithBlocking(Context pContext, String pUrl, String pPostData) {

        JsonParser jsonParser = new JsonParser();
        // Gson throws if the string is not valid JSON, and getAsJsonObject throws if the parsed
        // value is not an object. Neither is caught here.
        JsonObject postData = jsonParser.parse(pPostData).getAsJsonObject();

        return postDataWithBlocking(pContext, pUrl, postData);
    }

    public void getData(Context pContext, String pUrl, FutureCallback<JsonObject> pCallback) {

        Ion.with(pContext).load(pUrl)
                .setHeader(HEADER_NAME, HEADER_KEY)
                .asJsonObject()
                .setCallback(pCallback);

    }

    public JsonObject getDataWithBlocking(Context pContext, String pUrl) {

        JsonObject result = null;


        // Unlike getData, this request sets no API-KEY header.
        Future<JsonObject> future = Ion.with(pContext).load(pUrl)
                .asJsonObject();

        try {
            result = future.get(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Sends the file as the multipart part "file" with type image/jpeg, together with a "Code"
     * parameter read from PrefUtils, and returns the raw response body as a string.
     */
    public void uploadProfilePic(Context pContext, String pUrl, File pFile, FutureCallback<String> pCallback) {

        String code = PrefUtils.getCode(pContext);

        Ion.with(pContext).load(pUrl)
                .setHeader(HEADER_NAME, HEADER_KEY)
                .setMultipartFile("file", "image/jpeg", pFile)
                .setMultipartParameter("Code", PrefUtils.getCode(pContext))
                .asString()
                .setCallback(pCallback);
    }

    /**
     * Builds the same request as uploadProfilePic.
     */
    public void uploadImageFile(Context pContext, String pUrl, File pFile, FutureCallback<String> pCallback) {

        Ion.with(pContext).load(pUrl)
                .setHeader(HEADER_NAME, HEADER_KEY)
                .setMultipartFile("file", "image/jpeg", pFile)
                .setMultipartParameter("Code", PrefUtils.getCode(pContext))
                .asString()
                .setCallback(pCallback);
    }


    /**
     * Same upload as the overload above, except that the caller supplies the file's MIME type.
     */
    public void uploadImageFile(Context pContext, String pUrl, File pFile, String MIME_TYPE, FutureCallback<String> pCallback) {

        Ion.with(pContext).load(pUrl)
                .setHeader(HEADER_NAME, HEADER_KEY)
                .setMultipartFile("file", MIME_TYPE, pFile)
                .setMultipartParameter("Code", PrefUtils.getCode(pContext))
                .asString()
                .setCallback(pCallback);
    }

}
