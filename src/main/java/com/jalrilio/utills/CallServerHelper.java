package com.jalrilio.utills;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.body.Part;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;
import java.lang.annotation.Retention;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

/**
 * All members are static. The class is declared abstract, so it cannot be instantiated.
 */
public abstract class CallServerHelper {

    /**
     * CLASS retention keeps the annotation available to lint checks without keeping it for runtime
     * reflection.
     */
    @Retention(java.lang.annotation.RetentionPolicy.CLASS)
    @IntDef({URL_MASTER_SERVICE, URL_HTML_NONE})
    public @interface UrlReference {
    }

    /**
     * The only values UrlReference accepts.
     */
    public static final int URL_HTML_NONE = -1;
    public static final int URL_MASTER_SERVICE = 1;

    private static final String HEADER_NAME = "API-KEY";
    private static final String HEADER_KEY = "YOUR_API_KEY";

    /**
     * Every blocking call waits at most 90 seconds. After that the TimeoutException path returns
     * the method's failure value.
     */
    private static final long DEFAULT_SERVER_TIME_OUT = 90;
    private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;

    /**
     * Async API post service call handler. The callback is a {@link FutureCallback} with
     * the result set to a json object.
     *
     * @param pContext  - Context of the caller class.
     * @param pUrl      - Url String to call.
     * @param pPostData - JsonObject to be posted.
     * @param pCallback - @link FutureCallback<JsonObject> callback object
     */
    @MainThread
    public static void asyncServiceCall(@NonNull Context pContext,
                                        @NonNull String pUrl,
                                        @NonNull JsonObject pPostData,
                                        @NonNull FutureCallback<JsonObject> pCallback) {
        // With a null context or an empty URL this returns without calling the callback, so a
        // caller waiting on it hears nothing.
        if (!isContextUrlGiven(pContext, pUrl)) return;

        Timber.d("asyncServiceCall: URL \"%s\"", pUrl);

        Ion.with(pContext).load(pUrl)
                .setHeader(HEADER_NAME, HEADER_KEY)
                .setJsonObjectBody(pPostData)
                .asJsonObject()
                .setCallback(pCallback);

    }

    /**
     * Async API get service call handler. The callback is a {@link FutureCallback} with
     * the result set to a String.
     *
     * @param pContext  - Context of the caller class.
     * @param pUrl      - Url String to call.
     * @param pCallback - @link FutureCallback<String> callback object
     */
    @MainThread
    public static void asyncServiceCall(@NonNull Context pContext,
                                        @NonNull String pUrl,
                                        @NonNull FutureCallback<String> pCallback) {

        if (!isContextUrlGiven(pContext, pUrl)) return;

        Timber.d("asyncServiceCall: URL \"%s\"", pUrl);

        // This GET sends no API-KEY header and delivers the raw body as a String.
        Ion.with(pContext).load(pUrl).asString().setCallback(pCallback);


    }

    /**
     * Simple async file upload handler.
     *
     * @param pContext  - Context of the caller class.
     * @param pUrl      - Url String to call.
     * @param pFile     - the file to be sent to the server.
     * @param pCallback - @link FutureCallback<JsonObject> callback object
     */

    @MainThread
    public static void asyncFileUpload(@NonNull Context pContext,
                                       @NonNull String pUrl,
                                       @NonNull File pFile,
                                       @NonNull FutureCallback<JsonObject> pCallback) {
        // Delegates with no multipart parameters and no progress callback.
        asyncFileUpload(pContext, pUrl, pFile, null, pCallback, null);
    }

    /**
     * API multi-part file upload handler. The {@link FutureCallback} result parameter is a
     * JsonObject.
     * The multi-part parameters are added using #setMultipartParameters on the builder.
     *
     * @param pContext           - Context of the caller class.
     * @param pUrl               - Url String to call.
     * @param pFile              - the File to be upload.
     * @param pCallback          - @link FutureCallback<JsonObject> callback object
     * @param pProgressCallback  - {@link  ProgressCallback} instance or null is no call back is required.
     * @param pMultipartedParams - The multi-part parameters to  be posted
     */
    @MainThread
    public static void asyncFileUpload(@NonNull Context pContext,
                                       @NonNull String pUrl,
                                       @NonNull File pFile,
                                       @Nullable Map<String, List<String>> pMultipartedParams,
                                       @NonNull FutureCallback<JsonObject> pCallback,
                                       @Nullable ProgressCallback pProgressCallback) {

        if (!isContextUrlGiven(pContext, pUrl)) return;

        // The four branches differ only in whether progress and multipart parameters are attached.
        // In each one the parameters are added before the file part, so a header change must be
        // made in all four.
        if (pProgressCallback == null) {
            if (pMultipartedParams == null)
                Ion.with(pContext).load(pUrl)
                        .setHeader(HEADER_NAME, HEADER_KEY)
                        .setMultipartFile("file", pFile)
                        .asJsonObject()
                        .setCallback(pCallback);
            else
                Ion.with(pContext).load(pUrl)
                        .setHeader(HEADER_NAME, HEADER_KEY)
                        .setMultipartParameters(pMultipartedParams)
                        .setMultipartFile("file", pFile)
                        .asJsonObject()
                        .setCallback(pCallback);
        } else {

            if (pMultipartedParams == null)
                Ion.with(pContext).load(pUrl)
                        .setHeader(HEADER_NAME, HEADER_KEY)
                        .progress(pProgressCallback)
                        .setMultipartFile("file", pFile)
                        .asJsonObject()
                        .setCallback(pCallback);
            else
                Ion.with(pContext).load(pUrl)
                        .setHeader(HEADER_NAME, HEADER_KEY)
                        .progress(pProgressCallback)
                        .setMultipartParameters(pMultipartedParams)
                        .setMultipartFile("file", pFile)
                        .asJsonObject()
                        .setCallback(pCallback);

        }

    }

    /**
     * Simple Synchronized file upload handler without multi-part parameters. The method must
     * not be called from the UI Thread.
     *
     * @param pContext - Context of the caller class.
     * @param pUrl     - Url String to call.
     * @param pFile    - the File to be upload.
     * @return JsonElement - the server result, or JsonNull on failure
     */
    @NonNull
    @WorkerThread
    public static JsonElement syncFileUpload(@NonNull Context pContext,
                                             @NonNull String pUrl,
                                             @NonNull File pFile) {
        return syncFileUpload(pContext, pUrl, pFile, null, null);
    }

    /**
     * Synchronized multi-part upload handler with multi-part parameters. The method must not
     * be called from the UI Thread.
     *
     * @param pContext           - Context of the caller class.
     * @param pUrl               - Url String to call.
     * @param pFile              - the File to be upload.
     * @param pMultipartedParams - The multi-part parameters to  be posted
     * @param pProgressCallback  -  - {@link  ProgressCallback} instance or null is no call back is required.
     * @return JsonElement - the server result, or JsonNull on failure
     */
    @NonNull
    @WorkerThread
    public static JsonElement syncFileUpload(@NonNull Context pContext,
                                             @NonNull String pUrl,
                                             @NonNull File pFile,
                                             @Nullable Map<String, List<String>> pMultipartedParams,
                                             @Nullable ProgressCallback pProgressCallback) {

        // Returns JsonNull instead of null, keeping the @NonNull promise, so callers can test
        // isJsonNull() without a null check.
        if (!isContextUrlGiven(pContext, pUrl)) return JsonNull.INSTANCE;

        JsonElement result;

        try {
            if (pProgressCallback == null) {
                if (pMultipartedParams == null)
                    result = Ion.with(pContext).load(pUrl)
                            .setHeader(HEADER_NAME, HEADER_KEY)
                            .setMultipartFile("file", pFile)
                            .asJsonObject()
                            .get(DEFAULT_SERVER_TIME_OUT, DEFAULT_TIME_UNIT);
                else
                    result = Ion.with(pContext).load(pUrl)
                            .setHeader(HEADER_NAME, HEADER_KEY)
                            .setMultipartParameters(pMultipartedParams)
                            .setMultipartFile("file", pFile)
                            .asJsonObject()
                            .get(DEFAULT_SERVER_TIME_OUT, DEFAULT_TIME_UNIT);
            } else {
                if (pMultipartedParams == null)
                    result = Ion.with(pContext).load(pUrl)
                            .setHeader(HEADER_NAME, HEADER_KEY)
                            .progress(pProgressCallback)
                            .setMultipartFile("file", pFile)
                            .asJsonObject()
                            .get(DEFAULT_SERVER_TIME_OUT, DEFAULT_TIME_UNIT);
                else
                    result = Ion.with(pContext).load(pUrl)
                            .setHeader(HEADER_NAME, HEADER_KEY)
                            .progress(pProgressCallback)
                            .setMultipartParameters(pMultipartedParams)
                            .setMultipartFile("file", pFile)
                            .asJsonObject()
                            .get(DEFAULT_SERVER_TIME_OUT, DEFAULT_TIME_UNIT);
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Timber.e(e, "syncFileUpload:");
            result = JsonNull.INSTANCE;
        }

        return result;
    }


    /**
     * Synchronized image parts upload handler. Must not run on the main thread.
     *
     * @param pContext                - Context of the caller class.
     * @param pUrl                    - Url String to call.
     * @param pMultipartImageContainer - the List of multi-part parts to be upload.
     * @return String - the server result, or null on failure.
     */
    @Nullable
    @WorkerThread
    public static String syncUploadImages(@NonNull Context pContext,
                                          @NonNull String pUrl,
                                          @NonNull List<Part> pMultipartImageContainer) {

        // Unlike the other blocking calls, this one signals failure with null rather than
        // JsonNull.
        if (!isContextUrlGiven(pContext, pUrl)) return null;

        String result;

        try {
            // These parts are sent without the API-KEY header.
            result = Ion.with(pContext).load(pUrl)
                    .addMultipartParts(pMultipartImageContainer)
                    .asString()
                    .get(DEFAULT_SERVER_TIME_OUT, DEFAULT_TIME_UNIT);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Timber.e(e, "syncUploadImages:");
            result = null;
        }

        return result;
    }

    /**
     * Synchronized blocking call. Must <b>NOT</b> run on main thread!
     *
     * @param pContext       - Context of the caller class.
     * @param pUrl           - Url String to call.
     * @param pPostData      - JsonObject body to be posted.
     * @param pSignatureHash - Signature String hash or null if not requires
     * @return JsonElement - the server result, or JsonNull on failure
     */
    @WorkerThread
    public static JsonElement syncServiceCall(@NonNull Context pContext,
                                              @NonNull String pUrl,
                                              @NonNull JsonObject pPostData,
                                              @Nullable String pSignatureHash) {

        if (!isContextUrlGiven(pContext, pUrl)) return JsonNull.INSTANCE;

        Timber.d("asyncServiceCall: URL \"%s\"", pUrl);

        JsonElement result;

        try {
            result = Ion.with(pContext).load(pUrl)
                    .setHeader(HEADER_NAME, HEADER_KEY)
                    .setJsonObjectBody(TextUtils.isEmpty(pSignatureHash) ?
                            pPostData : combineSignature(pPostData, pSignatureHash))
                    .asJsonObject()
                    .get(DEFAULT_SERVER_TIME_OUT, DEFAULT_TIME_UNIT);

        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Timber.e(e, "syncServiceCall:");
            result = JsonNull.INSTANCE;
        }

        return result;
    }

    /**
     * Combine the signature to the json object body.
     *
     * @param pPostData      - JsonObject body.
     * @param pSignatureHash - Signature String hash
     * @return JsonObject - combine data and signature the  Json  object
     */
    private static JsonObject combineSignature(@NonNull JsonObject pPostData, @Nullable String pSignatureHash) {
        JsonObject combineJson = new JsonObject();

        combineJson.add("data", pPostData);
        // With a null hash, addProperty would store JSON null; the check writes an empty string
        // instead.
        combineJson.addProperty("signature", TextUtils.isEmpty(pSignatureHash) ? "" : pSignatureHash);

        return combineJson;
    }

    /**
     * True only when the context is non-null and the URL is non-empty, so "" fails too. Every
     * failure is logged.
     */
    private static boolean isContextUrlGiven(@NonNull Context pContext, @NonNull String pUrlString) {
        boolean result = pContext == null || TextUtils.isEmpty(pUrlString);
        if (result) {
            Timber.e("isContextUrlGiven: Context or the String url were null. Server not called");
        }

        return !result;
    }

}
