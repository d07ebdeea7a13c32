/*
 * Pulls case data from four server endpoints in a fixed chain and mirrors it into local
 * content-provider tables. getAllData starts the chain, and each reply goes to inserData with a
 * step index from 0 to 3. inserData upserts the nested case records and then calls the next
 * endpoint, so the steps run in order: listing, activities, tasks, misc data. mIsSuccess is called
 * from the last step, or earlier when a reply marks the user blocked, inactive or at stage "1" or
 * "2". Each endpoint keeps its own saved timestamp, and cases whose StatusId is 2 are removed
 * locally through deleteAllCaseData.
 */
package com.jalrilio.utills;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.db.TblActivity;
import com.jalrilio.db.TblActivityComment;
import com.jalrilio.db.TblActivitySubComment;
import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblCaseAssignmentInfo;
import com.jalrilio.db.TblCaseDocument;
import com.jalrilio.db.TblCaseImpugnedOrder;
import com.jalrilio.db.TblCaseJudgement;
import com.jalrilio.db.TblCaseListing;
import com.jalrilio.db.TblCasePetition;
import com.jalrilio.db.TblComplaint;
import com.jalrilio.db.TblFirDetail;
import com.jalrilio.db.TblLowerCourt;
import com.jalrilio.db.TblMiscApp;
import com.jalrilio.db.TblTask;
import com.jalrilio.db.TblTaskComment;
import com.jalrilio.db.TblTaskSubComment;
import com.koushikdutta.async.future.FutureCallback;

/**
 * Holds the shared row buffer, cursor slot, dialog and in-flight flags used by one whole chain.
 * The flags belong to the instance, so only repeated calls on the same object are held back; two
 * GetAllData objects can run the same endpoint at the same time.
 */
public class GetAllData {

    /**
     * Created in the constructor. The code here only dismisses it, and only when it is showing, at
     * each point where mIsSuccess is called.
     */
    private ProgressDialog mBar;
    String userIds, typeId;
    /**
     * Resolver taken from the constructor's context. Every query, insert, update and delete in
     * this class goes through it, while the change notifications in inserData go through the
     * context passed to that method.
     */
    private ContentResolver cr;
    /**
     * Single reusable buffer for the row being written. Each upsert block fills it, writes it and
     * then clears it. Skipping a clear would carry columns from one table's row into the next row,
     * for example a case's Category into an activity insert.
     */
    private ContentValues values;
    private StringBuilder builder;

    private boolean isOwner, isOwnerTask;
    /**
     * In-flight guards, one per endpoint. Each is set just before its request and cleared first in
     * that request's callback, whatever the outcome. While a flag is set, a second call to the
     * same method returns at once with no request and no callback, so that caller's chain ends
     * there.
     */
    private boolean isGetCaseListingForApp, isGetCaseActivities, isGetCaseTasks, isGetCaseMiscData;

    private boolean isThreadActive;

    /**
     * Shared cursor slot for the upsert lookups. Each block assigns it, closes it in finally and
     * resets it to null, so a later close check does not act on a cursor left over from an earlier
     * row.
     */
    private Cursor c = null;
    private String threadStatusGroup, threadStatusUser, threadUserId;
    private String taskStatusGroup, taskStatusUser, taskUserIds, taskGroupIds;
    private String groupIds;
    private Context mContext;

    /**
     * Builds the dialog, the row buffer and the resolver once, so every later call on this object
     * shares them.
     */
    public GetAllData(Context mContext) {
        mBar = new ProgressDialog(mContext);
        values = new ContentValues();
        cr = mContext.getContentResolver();
        this.mContext = mContext;
    }

    /**
     * Single result callback. isSuccess is true on success. isUserActive receives the server's IsActive
     * flag on success and true on failure. stageCovered is "3" on every failure path.
     */
    public interface success {
        void isSuccess(boolean isSuccess, String message, boolean isUserActive, boolean isBlock, String stageCovered);
    }

    /**
     * Step 0 of the chain. Sends the saved case-listing timestamp, together with the connection,
     * user and user-type values, to GetCaseListingForApp and hands the reply to inserData with
     * index 0. That is the only index that writes TblCase rows themselves, so starting anywhere
     * else leaves the case rows untouched.
     */
    public void getAllData(Context context, final success mIsSuccess) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(context));
        jsonObject.addProperty("TimeStamp", PrefUtils.getCaseListingForAppTimeStamp(context));
        jsonObject.addProperty("UserId", PrefUtils.getUserId(context));
        jsonObject.addProperty("UserTypeId", PrefUtils.getUserTypeId(context));

        // A listing request already in flight on this object makes the call return without
        // invoking mIsSuccess. The earlier request's chain carries on by itself and reports to its
        // own callback.
        if (isGetCaseListingForApp)
            return;

        // Set before the request goes out, so any call that arrives while the reply is pending is
        // turned away by the check above.
        isGetCaseListingForApp = true;

        ApiUtils apiUtils = new ApiUtils();
        apiUtils.postData(context, Config.getServiceUrl(context, "GetCaseListingForApp"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // Cleared on every outcome, including a null result, so a failed request does not
                // leave the listing step locked for later calls on this object.
                isGetCaseListingForApp = false;
                // The new timestamp is saved as soon as any reply arrives, before Status is
                // checked, so a non-Success reply also replaces the stored value. A JSON null
                // TimeStamp is stored as an empty string, and a null result leaves the old value
                // in place.
                if (result != null) {
                    PrefUtils.setCaseListingForAppTimeStamp(context, !result.get("TimeStamp").isJsonNull() ? result.get("TimeStamp").getAsString() : "");
                }

                // A null result is passed on as well. inserData then stores nothing and moves the
                // chain to the activities step.
                inserData(context, mIsSuccess, result, 0);

            }
        });
    }

    /**
     * Step 1. Same request shape as step 0, but with its own saved timestamp and endpoint. Its
     * reply reaches inserData with index 1, so case rows are not rewritten and only the nested
     * arrays present in the reply are stored. Calling it directly runs steps 1 to 3 and skips the
     * listing step.
     */
    public void GetCaseActivities(Context context, final success mIsSuccess) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(context));
        jsonObject.addProperty("TimeStamp", PrefUtils.getCaseActivitiesTimeStamp(context));
        jsonObject.addProperty("UserId", PrefUtils.getUserId(context));
        jsonObject.addProperty("UserTypeId", PrefUtils.getUserTypeId(context));

        // Same return-without-callback rule as the listing guard. A chain that reaches this point
        // while an activities request is pending stops here.
        if (isGetCaseActivities)
            return;

        // Set before the request so that overlapping calls are refused until the callback clears
        // it.
        isGetCaseActivities = true;

        ApiUtils apiUtils = new ApiUtils();
        apiUtils.postData(context, Config.getServiceUrl(context, "GetCaseActivities"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // Cleared before inserData runs, for the same reason as the listing flag: a null
                // or failed reply must not block the next call.
                isGetCaseActivities = false;

                // Stores this endpoint's own timestamp, kept apart from the listing, tasks and
                // misc-data timestamps. A JSON null value becomes an empty string.
                if (result != null) {
                    PrefUtils.setCaseActivitiesTimeStamp(context, !result.get("TimeStamp").isJsonNull() ? result.get("TimeStamp").getAsString() : "");
                }

                // Index 1 makes a successful or failed reply continue with GetCaseTasks.
                inserData(context, mIsSuccess, result, 1);

            }
        });
    }

    /**
     * Step 2. The reply goes to inserData with index 2, after which only the misc-data step
     * remains in the chain.
     */
    public void GetCaseTasks(Context context, final success mIsSuccess) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(context));
        jsonObject.addProperty("TimeStamp", PrefUtils.getCaseTasksTimeStamp(context));
        jsonObject.addProperty("UserId", PrefUtils.getUserId(context));
        jsonObject.addProperty("UserTypeId", PrefUtils.getUserTypeId(context));

        // While a tasks request is pending on this object, the call returns and the caller's chain
        // ends without a callback.
        if (isGetCaseTasks)
            return;

        isGetCaseTasks = true;

        ApiUtils apiUtils = new ApiUtils();
        apiUtils.postData(context, Config.getServiceUrl(context, "GetCaseTasks"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // Cleared before processing on every outcome, so a failure does not lock the tasks
                // step.
                isGetCaseTasks = false;
                if (result != null) {
                    PrefUtils.setCaseTasksTimeStamp(context, !result.get("TimeStamp").isJsonNull() ? result.get("TimeStamp").getAsString() : "");
                }

                // Index 2 continues the chain with GetCaseMiscData on success, on a failed Status
                // and on a null result.
                inserData(context, mIsSuccess, result, 2);

            }
        });
    }

    /**
     * Step 3, the last one. inserData with index 3 falls to the default branch of each switch,
     * which is where the chain ends and mIsSuccess is called with either success or the failure
     * details.
     */
    public void GetCaseMiscData(Context context, final success mIsSuccess) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(context));
        jsonObject.addProperty("TimeStamp", PrefUtils.getCaseMiscDataTimeStamp(context));
        jsonObject.addProperty("UserId", PrefUtils.getUserId(context));
        jsonObject.addProperty("UserTypeId", PrefUtils.getUserTypeId(context));

        // A misc-data request already in flight makes this call return without a callback.
        if (isGetCaseMiscData)
            return;

        isGetCaseMiscData = true;

        ApiUtils apiUtils = new ApiUtils();
        apiUtils.postData(context, Config.getServiceUrl(context, "GetCaseMiscData"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // Cleared first so the next chain can reach this step again even after a failure.
                isGetCaseMiscData = false;
                if (result != null) {
                    PrefUtils.setCaseMiscDataTimeStamp(context, !result.get("TimeStamp").isJsonNull() ? result.get("TimeStamp").getAsString() : "");
                }

                // Index 3 is what tells inserData to report to the caller instead of requesting
                // another step.
                inserData(context, mIsSuccess, result, 3);

            }
        });
    }

    /**
     * Stores one step's reply and advances the chain. For a Success reply it saves account values,
     * may stop early, and then walks AllCaseInfo. Cases whose StatusId is not 2 have their nested
     * arrays upserted, plus the case row itself at index 0, and cases with StatusId 2 are deleted
     * locally. Then it calls the step after currentIndex or reports the end. Non-Success and null
     * replies skip storage but still advance. Each upsert looks a row up by its key columns,
     * updates it if found and otherwise inserts it.
     */
    private void inserData(Context context, final success mIsSuccess, JsonObject result, int currentIndex) {

        if (result != null) {
            // Status is compared case-insensitively, so "success" also counts. The reply must
            // carry Status; of all the keys read, only the nested case arrays are checked with
            // has() first.
            if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {

                // Both flags count as true only when the server sends the string "True", compared
                // case-insensitively. JSON null or any other text gives false. isActive goes into
                // the callback's isUserActive slot.
                boolean isBlock = (!result.get("IsBlock").isJsonNull() && result.get("IsBlock").getAsString().equalsIgnoreCase("True")) ? true : false;
                // A null StageCovered becomes an empty string, which matches neither "1" nor "2"
                // below, so a missing stage lets the sync continue.
                String stageCovered = !result.get("StageCovered").isJsonNull() ? result.get("StageCovered").getAsString() : "";
                boolean isActive = (!result.get("IsActive").isJsonNull() && result.get("IsActive").getAsString().equalsIgnoreCase("True")) ? true : false;

                // Amount and UserSubScriptionId are saved before the early-stop check, so they
                // update even when the rest of the reply is ignored. Every Success reply of every
                // step overwrites them, so the last step that succeeds decides the stored values.
                // JSON null gives 0.0 and an empty string.
                PrefUtils.setAmount(context, !result.get("Amount").isJsonNull() ? result.get("Amount").getAsFloat() : 0.0f);
                PrefUtils.setUserSubscriptionId(context, !result.get("UserSubScriptionId").isJsonNull() ? result.get("UserSubScriptionId").getAsString() : "");

                // Early stop. A blocked user, an inactive user, or stage "1" or "2" ends the chain
                // here with success true and no case data stored. Example: IsBlock "False",
                // IsActive "True" and StageCovered "2" give isSuccess(true, "Success", true,
                // false, "2"), and the later endpoints are not requested.
                if (isBlock || !isActive || stageCovered.equalsIgnoreCase("1") || stageCovered.equalsIgnoreCase("2")) {
                    mIsSuccess.isSuccess(true, "Success", isActive, isBlock, stageCovered);

                    if (mBar.isShowing())
                        mBar.dismiss();

                    return;
                }

                // AllCaseInfo must be present and be an array on this path. An empty array touches
                // no rows, but the chain still advances in the switch below.
                JsonArray jsonAllCaseArray = result.get("AllCaseInfo").getAsJsonArray();

                if (!jsonAllCaseArray.isJsonNull() && jsonAllCaseArray.size() > 0) {
                    for (int j = 0; j < jsonAllCaseArray.size(); j++) {
                        JsonObject jsonAllCase = jsonAllCaseArray.get(j).getAsJsonObject();

                        // CaseId and StatusId default to 0 when null. A case with a null StatusId
                        // is therefore kept and synced, because only the value 2 leads to
                        // deletion.
                        int caseId = !jsonAllCase.get("CaseId").isJsonNull() ? jsonAllCase.get("CaseId").getAsInt() : 0;
                        int statusId = !jsonAllCase.get("StatusId").isJsonNull() ? jsonAllCase.get("StatusId").getAsInt() : 0;

                        // StatusId 2 sends the case to deleteAllCaseData in the else branch. Any
                        // other value, including the default 0, upserts the case's data.
                        if (statusId != 2) {

                            // Only the listing step writes the TblCase row. Later steps use caseId
                            // only as the parent key for the nested records they carry.
                            if (currentIndex == 0) {
                                // The buffer is filled column by column from the case object. Each
                                // text field falls back to an empty string and each int field
                                // falls back to 0 when its value is JSON null.
                                values.put("CaseId", caseId);
                                values.put("CaseNumber", !jsonAllCase.get("CaseNo").isJsonNull() ? jsonAllCase.get("CaseNo").getAsString() : "");
                                values.put("CaseType", !jsonAllCase.get("CaseTypeId").isJsonNull() ? jsonAllCase.get("CaseTypeId").getAsString() : "");
                                values.put("Category", !jsonAllCase.get("Category").isJsonNull() ? jsonAllCase.get("Category").getAsString() : "");
                                values.put("CreatedBy", !jsonAllCase.get("CreatedBy").isJsonNull() ? jsonAllCase.get("CreatedBy").getAsInt() : 0);
                                values.put("DiaryNumber", !jsonAllCase.get("DairyNumber").isJsonNull() ? jsonAllCase.get("DairyNumber").getAsString() : "");
                                values.put("District", !jsonAllCase.get("District").isJsonNull() ? jsonAllCase.get("District").getAsString() : "");
                                values.put("JudgementLink", !jsonAllCase.get("JudgementLink").isJsonNull() ? jsonAllCase.get("JudgementLink").getAsString() : "");
                                values.put("ListTypeId", !jsonAllCase.get("ListTypeId").isJsonNull() ? jsonAllCase.get("ListTypeId").getAsInt() : 0);
                                values.put("MainCase", !jsonAllCase.get("MainCase").isJsonNull() ? jsonAllCase.get("MainCase").getAsString() : "");
                                values.put("PetitionRespondent", !jsonAllCase.get("PetitionerOrRespondent").isJsonNull() ? jsonAllCase.get("PetitionerOrRespondent").getAsString() : "");
                                values.put("StatusId", !jsonAllCase.get("StatusId").isJsonNull() ? jsonAllCase.get("StatusId").getAsInt() : 0);
                                // IsResponsible and Active become 1 only for the text "true" in
                                // any letter case, and 0 otherwise. The same 1/0 rule is used for
                                // every boolean-like field below except IsFavourite.
                                values.put("IsResponsible", !jsonAllCase.get("IsResponsible").isJsonNull() && jsonAllCase.get("IsResponsible").getAsString().equalsIgnoreCase("true") ? 1 : 0);
                                values.put("Active", !jsonAllCase.get("Active").isJsonNull() && jsonAllCase.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                values.put("PartyInfoIds", !jsonAllCase.get("PartyIds").isJsonNull() ? jsonAllCase.get("PartyIds").getAsString() : "");
                                values.put("HearingDate", !jsonAllCase.get("HearingDate").isJsonNull() ? jsonAllCase.get("HearingDate").getAsString() : "");
                                values.put("NextHearingDate", !jsonAllCase.get("NextHearingDate").isJsonNull() ? jsonAllCase.get("NextHearingDate").getAsString() : "");

                                // Case dates use the one-argument TimeUtils.getTimeInMillis and
                                // have no empty-string branch. The nested records below instead
                                // pass the "MMM dd yyyy h:mma" pattern and store -1 for an empty
                                // date.
                                String str_DateCreated = !jsonAllCase.get("DateCreated").isJsonNull() ? jsonAllCase.get("DateCreated").getAsString() : "";
                                String str_DateModified = !jsonAllCase.get("DateModified").isJsonNull() ? jsonAllCase.get("DateModified").getAsString() : "";

                                long milliDateCreated = TimeUtils.getTimeInMillis(str_DateCreated);
                                long milliDateModified = TimeUtils.getTimeInMillis(str_DateModified);

                                // convert GMT timestamp to local time
                                milliDateCreated = TimeUtils.convertGMTtoLocalTime(milliDateCreated);
                                milliDateModified = TimeUtils.convertGMTtoLocalTime(milliDateModified);

                                // Both dates are stored as local-time milliseconds in long
                                // columns.
                                values.put("DateCreated", milliDateCreated);
                                values.put("DateModified", milliDateModified);

                                try {
                                    // Upsert keyed on CaseId alone. Only _id is projected because
                                    // the lookup just tests whether a row exists.
                                    c = cr.query(TblCase.BASE_CONTENT_URI, new String[]{
                                            "_id"}, "CaseId=?", new String[]{
                                            String.valueOf(caseId)}, null);

                                    // An existing row is updated in place with every column put
                                    // above, which replaces all of them with the reply's values.
                                    // Otherwise a new row is inserted.
                                    if (c.moveToFirst()) {
                                        cr.update(TblCase.BASE_CONTENT_URI, values, "CaseId=?", new String[]{String.valueOf(caseId)});
                                    } else {
                                        cr.insert(TblCase.BASE_CONTENT_URI, values);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Closing happens in finally so the cursor is released even
                                    // when update or insert throws.
                                    if (c != null && !c.isClosed()) {
                                        c.close();
                                    }
                                }
                                // Cleared before the nested arrays reuse the same buffer for
                                // activity and other child rows.
                                values.clear();
                                c = null;

                                // Observers of the case table are notified after each row, whether
                                // or not the write succeeded.
                                context.getContentResolver().notifyChange(TblCase.BASE_CONTENT_URI, null);
                            }

                            // ActivityInfo
                            if (jsonAllCase.has("ActivityInfo") && !jsonAllCase.get("ActivityInfo").isJsonNull()) {

                                // Each activity is stored with its CaseId, followed by its
                                // comments and then each comment's sub-comments. The three tables
                                // are therefore filled depth-first, one activity at a time.
                                JsonArray jsonActivityArray = jsonAllCase.get("ActivityInfo").getAsJsonArray();

                                if (!jsonActivityArray.isJsonNull() && jsonActivityArray.size() > 0) {
                                    for (int k = 0; k < jsonActivityArray.size(); k++) {
                                        JsonObject jsonActivity = jsonActivityArray.get(k).getAsJsonObject();
                                        // A null ActivityId becomes 0, so several such activities
                                        // in one case would all map to the row keyed by 0 and that
                                        // caseId.
                                        int activityId = !jsonActivity.get("ActivityId").isJsonNull() ? jsonActivity.get("ActivityId").getAsInt() : 0;

                                        values.put("Active", !jsonActivity.get("Active").isJsonNull() && jsonActivity.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                        values.put("ActivityId", activityId);
                                        // ActivityMemberIds is stored as received in
                                        // TaggedUserIds, and the id list is not parsed here.
                                        values.put("TaggedUserIds", !jsonActivity.get("ActivityMemberIds").isJsonNull() ? jsonActivity.get("ActivityMemberIds").getAsString() : "");

                                        String str_calenderDate = "";

                                        // CalenderDate must be present in each activity object;
                                        // only its JSON null case is handled.
                                        if (!jsonActivity.get("CalenderDate").isJsonNull())
                                            str_calenderDate = jsonActivity.get("CalenderDate").getAsString();

                                        // An empty or null CalenderDate stores -1, so readers can
                                        // tell a missing date from a real one. Otherwise the text
                                        // is parsed with the pattern and shifted from GMT to local
                                        // time.
                                        if (!TextUtils.isEmpty(str_calenderDate)) {

                                            long milli_calenderdate = TimeUtils.getTimeInMillis(str_calenderDate, "MMM dd yyyy h:mma");

                                            // convert GMT timestamp to local time
                                            milli_calenderdate = TimeUtils.convertGMTtoLocalTime(milli_calenderdate);

                                            values.put("CalendarDate", milli_calenderdate);
                                        } else

                                            values.put("CalendarDate", -1);

                                        // The CreatedBy id goes to CreatedByUserId, while the
                                        // creator's Name goes to the CreatedBy column.
                                        values.put("CreatedByUserId", !jsonActivity.get("CreatedBy").isJsonNull() ? jsonActivity.get("CreatedBy").getAsString() : "");
                                        // Details passes through Config.decodeString before it is
                                        // stored. A JSON null Details stores an empty string
                                        // without calling it.
                                        values.put("Details", !jsonActivity.get("Details").isJsonNull() ? Config.decodeString(jsonActivity.get("Details").getAsString()) : "");
                                        values.put("CreatedBy", !jsonActivity.get("Name").isJsonNull() ? jsonActivity.get("Name").getAsString() : "");

                                        String str_DateActCreated = "";

                                        if (!jsonActivity.get("DateCreated").isJsonNull())
                                            str_DateActCreated = jsonActivity.get("DateCreated").getAsString();

                                        // DateCreated is parsed before the emptiness check, but
                                        // the parsed value is used only when the text is
                                        // non-empty. An empty string stores -1.
                                        long milli_dateCreated = TimeUtils.getTimeInMillis(str_DateActCreated, "MMM dd yyyy h:mma");

                                        if (!TextUtils.isEmpty(str_DateActCreated)) {

                                            // convert GMT timestamp to local time
                                            milli_dateCreated = TimeUtils.convertGMTtoLocalTime(milli_dateCreated);

                                            values.put("DateCreated", milli_dateCreated);
                                        } else

                                            values.put("DateCreated", -1);

                                        // getAsBoolean accepts either a JSON boolean or the text
                                        // "true" in any letter case. For those inputs it gives the
                                        // same 1/0 outcome as the equalsIgnoreCase checks used
                                        // elsewhere.
                                        int favourite = (!jsonActivity.get("IsFavourite").isJsonNull() && jsonActivity.get("IsFavourite").getAsBoolean()) ? 1 : 0;

                                        values.put("IsFavourite", favourite);

                                        // MediaInfo names are joined with commas and the trailing
                                        // comma is removed, while FileType keeps only the last
                                        // entry's type. Example: names "a.pdf" and "b.jpg" build
                                        // "a.pdf,b.jpg," and store "a.pdf,b.jpg". A null first
                                        // name gives ",b.jpg". With no MediaInfo, both columns are
                                        // empty strings.
                                        String fileName = "", fileType = "";

                                        if (!jsonActivity.get("MediaInfo").isJsonNull()) {
                                            JsonArray jsonMediaInfoArray = jsonActivity.get("MediaInfo").getAsJsonArray();

                                            if (jsonMediaInfoArray.size() > 0) {
                                                for (int i = 0; i < jsonMediaInfoArray.size(); i++) {
                                                    JsonObject jsonMediaInfo = jsonMediaInfoArray.get(i).getAsJsonObject();
                                                    fileName += (!jsonMediaInfo.get("Name").isJsonNull() ? jsonMediaInfo.get("Name").getAsString() : "") + ",";
                                                    fileType = !jsonMediaInfo.get("FileType").isJsonNull() ? jsonMediaInfo.get("FileType").getAsString() : "";
                                                }

                                                // Runs only when at least one entry was read, and
                                                // removes exactly one trailing comma.
                                                if (fileName != null && fileName.length() > 0 && fileName.charAt(fileName.length() - 1) == ',') {
                                                    fileName = fileName.substring(0, fileName.length() - 1);
                                                }
                                            }
                                        }
                                        // Both columns are written on every activity, so an update
                                        // clears file data that the server no longer sends.
                                        values.put("FileName", fileName);
                                        values.put("FileType", fileType);

                                        values.put("CaseId", caseId);
                                        try {
                                            // Activities are keyed by ActivityId together with
                                            // CaseId, so the same ActivityId under two cases gives
                                            // two separate rows.
                                            c = cr.query(TblActivity.BASE_CONTENT_URI, new String[]{
                                                    "_id"}, "ActivityId=? AND CaseId=?", new String[]{
                                                    String.valueOf(activityId), String.valueOf(caseId)}, null);

                                            if (c.moveToFirst()) {
                                                cr.update(TblActivity.BASE_CONTENT_URI, values, "ActivityId=? AND CaseId=?", new String[]{
                                                        String.valueOf(activityId), String.valueOf(caseId)});
                                            } else {
                                                cr.insert(TblActivity.BASE_CONTENT_URI, values);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (c != null && !c.isClosed()) {
                                                c.close();
                                            }
                                        }
                                        // The buffer must be empty before the comment loop fills
                                        // it with comment columns.
                                        values.clear();
                                        c = null;

                                        // Sent once per activity, before its comments are written.
                                        context.getContentResolver().notifyChange(TblActivity.BASE_CONTENT_URI, null);

                                        // A JSON null ActivityCommentInfo becomes an empty array,
                                        // so the loop is skipped. The key itself must be present
                                        // in the activity object.
                                        JsonArray jsonActivityCommentInfoArray = !jsonActivity.get("ActivityCommentInfo").isJsonNull() ? jsonActivity.get("ActivityCommentInfo").getAsJsonArray() : new JsonArray();
                                        if (!jsonActivityCommentInfoArray.isJsonNull() && jsonActivityCommentInfoArray.size() > 0) {
                                            for (int l = 0; l < jsonActivityCommentInfoArray.size(); l++) {
                                                JsonObject jsonActivityComment = jsonActivityCommentInfoArray.get(l).getAsJsonObject();

                                                // ActivityCommentId defaults to 0 when null.
                                                // Comments are keyed by ActivityId and
                                                // ActivityCommentId and carry no CaseId column.
                                                int activityCommentId = !jsonActivityComment.get("ActivityCommentId").isJsonNull() ? jsonActivityComment.get("ActivityCommentId").getAsInt() : 0;

                                                values.put("Active", !jsonActivityComment.get("Active").isJsonNull() && jsonActivityComment.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                                values.put("ActivityCommentId", activityCommentId);
                                                // The comment text passes through
                                                // Config.decodeString, like activity Details.
                                                // FileName, FileType and Location are stored as
                                                // received.
                                                values.put("Comment", !jsonActivityComment.get("Comment").isJsonNull() ? Config.decodeString(jsonActivityComment.get("Comment").getAsString()) : "");

                                                String str_DateActivityCreated = "";

                                                if (!jsonActivityComment.get("DateCreated").isJsonNull())
                                                    str_DateActivityCreated = jsonActivityComment.get("DateCreated").getAsString();

                                                // Same empty-date rule as for activities: parse with
                                                // the pattern, convert to local time when non-empty,
                                                // otherwise store -1.
                                                long milli_DateCreated = TimeUtils.getTimeInMillis(str_DateActivityCreated, "MMM dd yyyy h:mma");

                                                if (!TextUtils.isEmpty(str_DateActivityCreated)) {

                                                    // convert GMT timestamp to local time
                                                    milli_DateCreated = TimeUtils.convertGMTtoLocalTime(milli_DateCreated);

                                                    values.put("DateCreated", milli_DateCreated);
                                                } else

                                                    values.put("DateCreated", -1);

                                                values.put("FileName", !jsonActivityComment.get("FileName").isJsonNull() ? jsonActivityComment.get("FileName").getAsString() : "");
                                                values.put("FileType", !jsonActivityComment.get("FileType").isJsonNull() ? jsonActivityComment.get("FileType").getAsString() : "");
                                                values.put("Location", !jsonActivityComment.get("Location").isJsonNull() ? jsonActivityComment.get("Location").getAsString() : "");
                                                // The creator id is read from the "Createdby" key
                                                // here, while sub-comments read "CreatedBy"; a null
                                                // value stores 0.
                                                values.put("CreatedBy", !jsonActivityComment.get("Createdby").isJsonNull() ? jsonActivityComment.get("Createdby").getAsInt() : 0);
                                                values.put("UserPic", !jsonActivityComment.get("UserImg").isJsonNull() ? jsonActivityComment.get("UserImg").getAsString() : "");
                                                values.put("UserName", !jsonActivityComment.get("UserName").isJsonNull() ? jsonActivityComment.get("UserName").getAsString() : "");
                                                // ActivityId links the comment to the activity
                                                // stored just before it and is half of the lookup
                                                // key below.
                                                values.put("ActivityId", activityId);

                                                try {
                                                    // Upsert keyed by ActivityId and ActivityCommentId.
                                                    c = cr.query(TblActivityComment.BASE_CONTENT_URI, new String[]{
                                                            "_id"}, "ActivityId=? AND ActivityCommentId=?", new String[]{
                                                            String.valueOf(activityId), String.valueOf(activityCommentId)}, null);

                                                    if (c.moveToFirst()) {
                                                        cr.update(TblActivityComment.BASE_CONTENT_URI, values, "ActivityId=? AND ActivityCommentId=?", new String[]{
                                                                String.valueOf(activityId), String.valueOf(activityCommentId)});
                                                    } else {
                                                        cr.insert(TblActivityComment.BASE_CONTENT_URI, values);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    if (c != null && !c.isClosed()) {
                                                        c.close();
                                                    }
                                                }
                                                values.clear();
                                                c = null;

                                                context.getContentResolver().notifyChange(TblActivityComment.BASE_CONTENT_URI, null);

                                                // Sub-comments follow the same rule as comments:
                                                // JSON null becomes an empty array, but the
                                                // SubCommentInfo key must exist.
                                                JsonArray jsonSubCommentInfo = !jsonActivityComment.get("SubCommentInfo").isJsonNull() ? jsonActivityComment.get("SubCommentInfo").getAsJsonArray() : new JsonArray();

                                                if (!jsonSubCommentInfo.isJsonNull() && jsonSubCommentInfo.size() > 0) {
                                                    for (int m = 0; m < jsonSubCommentInfo.size(); m++) {
                                                        JsonObject jsonSubComment = jsonSubCommentInfo.get(m).getAsJsonObject();

                                                        // Sub-comments store the parent ActivityCommentId
                                                        // but not the ActivityId. They are looked up by
                                                        // ActivitySubCommentId together with
                                                        // ActivityCommentId, and a null id defaults to 0.
                                                        int activitySubCommentId = !jsonSubComment.get("ActivitySubCommentId").isJsonNull() ? jsonSubComment.get("ActivitySubCommentId").getAsInt() : 0;

                                                        values.put("Active", !jsonSubComment.get("Active").isJsonNull() && jsonSubComment.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                                        values.put("ActivityCommentId", activityCommentId);
                                                        values.put("ActivitySubCommentId", activitySubCommentId);
                                                        // Sub-comment text is decoded like comment text. A
                                                        // null CreatedBy stores 0.
                                                        values.put("Comment", !jsonSubComment.get("Comment").isJsonNull() ? Config.decodeString(jsonSubComment.get("Comment").getAsString()) : "");
                                                        values.put("CreatedBy", !jsonSubComment.get("CreatedBy").isJsonNull() ? jsonSubComment.get("CreatedBy").getAsInt() : 0);

                                                        String str_dateSubCreated = "";

                                                        if (!jsonSubComment.get("DateCreated").isJsonNull())
                                                            str_dateSubCreated = jsonSubComment.get("DateCreated").getAsString();

                                                        long milli_subDateCreated = TimeUtils.getTimeInMillis(str_dateSubCreated, "MMM dd yyyy h:mma");

                                                        if (!TextUtils.isEmpty(str_dateSubCreated)) {

                                                            // convert GMT timestamp to local time
                                                            milli_subDateCreated = TimeUtils.convertGMTtoLocalTime(milli_subDateCreated);

                                                            values.put("DateCreated", milli_subDateCreated);
                                                        } else

                                                            values.put("DateCreated", -1);

                                                        values.put("FileName", !jsonSubComment.get("FileName").isJsonNull() ? jsonSubComment.get("FileName").getAsString() : "");
                                                        values.put("FileType", !jsonSubComment.get("FileType").isJsonNull() ? jsonSubComment.get("FileType").getAsString() : "");
                                                        values.put("UserPic", !jsonSubComment.get("UserImg").isJsonNull() ? jsonSubComment.get("UserImg").getAsString() : "");
                                                        values.put("UserName", !jsonSubComment.get("UserName").isJsonNull() ? jsonSubComment.get("UserName").getAsString() : "");

                                                        try {
                                                            // Upsert keyed by ActivitySubCommentId and the
                                                            // parent ActivityCommentId taken from the enclosing
                                                            // loop.
                                                            c = cr.query(TblActivitySubComment.BASE_CONTENT_URI, new String[]{
                                                                    "_id"}, "ActivitySubCommentId=? AND ActivityCommentId=?", new String[]{
                                                                    String.valueOf(activitySubCommentId), String.valueOf(activityCommentId)}, null);

                                                            if (c.moveToFirst()) {
                                                                cr.update(TblActivitySubComment.BASE_CONTENT_URI, values, "ActivitySubCommentId=? AND ActivityCommentId=?", new String[]{
                                                                        String.valueOf(activitySubCommentId), String.valueOf(activityCommentId)});
                                                            } else {
                                                                cr.insert(TblActivitySubComment.BASE_CONTENT_URI, values);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        } finally {
                                                            if (c != null && !c.isClosed()) {
                                                                c.close();
                                                            }
                                                        }
                                                        values.clear();
                                                        c = null;

                                                        // Notified after each sub-comment row, matching the
                                                        // per-row notifications of the parent tables.
                                                        context.getContentResolver().notifyChange(TblActivitySubComment.BASE_CONTENT_URI, null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Case documents: CaseDocumentId goes into DocumentId and
                            // DocumentDetails goes into DocumentName. Rows are keyed by CaseId and
                            // DocumentId, and a null id defaults to 0.
                            if (jsonAllCase.has("CaseAssignDocumentInfo") && !jsonAllCase.get("CaseAssignDocumentInfo").isJsonNull()) {
                                JsonArray jsonCaseAssignDocumentInfoArray = jsonAllCase.get("CaseAssignDocumentInfo").getAsJsonArray();

                                if (!jsonCaseAssignDocumentInfoArray.isJsonNull() && jsonCaseAssignDocumentInfoArray.size() > 0) {
                                    for (int o = 0; o < jsonCaseAssignDocumentInfoArray.size(); o++) {
                                        JsonObject jsonCaseAssignDocument = jsonCaseAssignDocumentInfoArray.get(o).getAsJsonObject();
                                        int documentId = !jsonCaseAssignDocument.get("CaseDocumentId").isJsonNull() ? jsonCaseAssignDocument.get("CaseDocumentId").getAsInt() : 0;

                                        values.put("DocumentId", documentId);
                                        values.put("DocumentName", !jsonCaseAssignDocument.get("DocumentDetails").isJsonNull() ? jsonCaseAssignDocument.get("DocumentDetails").getAsString() : "");
                                        values.put("DocumentLink", !jsonCaseAssignDocument.get("DocumentLink").isJsonNull() ? jsonCaseAssignDocument.get("DocumentLink").getAsString() : "");
                                        values.put("CreatedBy", !jsonCaseAssignDocument.get("CreatedBy").isJsonNull() ? jsonCaseAssignDocument.get("CreatedBy").getAsInt() : 0);
                                        values.put("CaseId", caseId);

                                        try {
                                            // Upsert keyed by CaseId and DocumentId.
                                            c = cr.query(TblCaseDocument.BASE_CONTENT_URI, new String[]{
                                                    "_id"}, "CaseId=? AND DocumentId=?", new String[]{
                                                    String.valueOf(caseId), String.valueOf(documentId)}, null);

                                            if (c.moveToFirst()) {
                                                cr.update(TblCaseDocument.BASE_CONTENT_URI, values, "CaseId=? AND DocumentId=?", new String[]{
                                                        String.valueOf(caseId), String.valueOf(documentId)});
                                            } else {
                                                cr.insert(TblCaseDocument.BASE_CONTENT_URI, values);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (c != null && !c.isClosed()) {
                                                c.close();
                                            }
                                        }
                                        values.clear();
                                        c = null;

                                        context.getContentResolver().notifyChange(TblCaseDocument.BASE_CONTENT_URI, null);
                                    }
                                }
                            }

                            // CaseAssignmentInfo
                            if (jsonAllCase.has("CaseAssignmentInfo") && !jsonAllCase.get("CaseAssignmentInfo").isJsonNull()) {
                                // Assignments are keyed by CaseId and TeamMemberId, where
                                // TeamMemberId comes from the entry's CreatedBy and not from its
                                // CaseAssignMentId.
                                JsonArray jsonCaseAssignmentInfoArray = jsonAllCase.get("CaseAssignmentInfo").getAsJsonArray();
                                if (!jsonCaseAssignmentInfoArray.isJsonNull() && jsonCaseAssignmentInfoArray.size() > 0) {

                                    for (int p = 0; p < jsonCaseAssignmentInfoArray.size(); p++) {

                                        JsonObject jsonCaseAssignmentInfo = jsonCaseAssignmentInfoArray.get(p).getAsJsonObject();

                                        values.put("IsResponsible", !jsonCaseAssignmentInfo.get("IsResponsible").isJsonNull() && jsonCaseAssignmentInfo.get("IsResponsible").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                        values.put("Active", !jsonCaseAssignmentInfo.get("Active").isJsonNull() && jsonCaseAssignmentInfo.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                        values.put("CaseId", caseId);
                                        values.put("CaseAssignmentId", !jsonCaseAssignmentInfo.get("CaseAssignMentId").isJsonNull() ? jsonCaseAssignmentInfo.get("CaseAssignMentId").getAsInt() : 0);
                                        values.put("AssignedById", !jsonCaseAssignmentInfo.get("AssignedBy").isJsonNull() ? jsonCaseAssignmentInfo.get("AssignedBy").getAsInt() : 0);
                                        // Two entries in one case with the same CreatedBy update a
                                        // single row, and the later one wins. A null CreatedBy
                                        // maps to 0.
                                        int teamMemberId = !jsonCaseAssignmentInfo.get("CreatedBy").isJsonNull() ? jsonCaseAssignmentInfo.get("CreatedBy").getAsInt() : 0;
                                        values.put("TeamMemberId", teamMemberId);

                                        try {
                                            // The lookup and update use the same CaseId and
                                            // TeamMemberId pair, so CaseAssignmentId is
                                            // overwritten on an existing row rather than used to
                                            // find it.
                                            c = cr.query(TblCaseAssignmentInfo.BASE_CONTENT_URI, new String[]{
                                                    "_id"}, "CaseId=? AND TeamMemberId=?", new String[]{
                                                    String.valueOf(caseId), String.valueOf(teamMemberId)}, null);

                                            if (c.moveToFirst()) {
                                                cr.update(TblCaseAssignmentInfo.BASE_CONTENT_URI, values, "CaseId=? AND TeamMemberId=?", new String[]{
                                                        String.valueOf(caseId), String.valueOf(teamMemberId)});
                                            } else {
                                                cr.insert(TblCaseAssignmentInfo.BASE_CONTENT_URI, values);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (c != null && !c.isClosed()) {
                                                c.close();
                                            }
                                        }
                                        values.clear();
                                        c = null;

                                        context.getContentResolver().notifyChange(TblCaseAssignmentInfo.BASE_CONTENT_URI, null);
                                    }
                                }
                            }

                            // CaseFIRInfo
                            if (jsonAllCase.has("CaseFIRInfo") && !jsonAllCase.get("CaseFIRInfo").isJsonNull()) {
                                JsonArray jsonCaseFIRInfoArray = jsonAllCase.get("CaseFIRInfo").getAsJsonArray();
                                if (!jsonCaseFIRInfoArray.isJsonNull() && jsonCaseFIRInfoArray.size() > 0) {

                                    for (int p = 0; p < jsonCaseFIRInfoArray.size(); p++) {

                                        JsonObject jsonAllCaseFIRInfo = jsonCaseFIRInfoArray.get(p).getAsJsonObject();
                                        // FIRId defaults to 0 when null, and rows are keyed by
                                        // CaseId and FirId.
                                        int firId = !jsonAllCaseFIRInfo.get("FIRId").isJsonNull() ? jsonAllCaseFIRInfo.get("FIRId").getAsInt() : 0;

                                        values.put("CaseId", caseId);
                                        values.put("FirId", firId);
                                        values.put("FirNumber", !jsonAllCaseFIRInfo.get("FIRNo").isJsonNull() ? jsonAllCaseFIRInfo.get("FIRNo").getAsString() : "");
                                        values.put("PoliceStation", !jsonAllCaseFIRInfo.get("PoliceStation").isJsonNull() ? jsonAllCaseFIRInfo.get("PoliceStation").getAsString() : "");
                                        values.put("InvestigationOfficer", !jsonAllCaseFIRInfo.get("InvestigationOfficer").isJsonNull() ? jsonAllCaseFIRInfo.get("InvestigationOfficer").getAsString() : "");
                                        values.put("PlaceOfIncidence", !jsonAllCaseFIRInfo.get("PlaceOfIncedent").isJsonNull() ? jsonAllCaseFIRInfo.get("PlaceOfIncedent").getAsString() : "");
                                        values.put("Section", !jsonAllCaseFIRInfo.get("Sections").isJsonNull() ? jsonAllCaseFIRInfo.get("Sections").getAsString() : "");
                                        values.put("District", !jsonAllCaseFIRInfo.get("District").isJsonNull() ? jsonAllCaseFIRInfo.get("District").getAsString() : "");
                                        // FIRDate is kept as the server's text and is not
                                        // converted to milliseconds the way activity dates are.
                                        // The Document field is stored in FileName.
                                        values.put("FirDate", !jsonAllCaseFIRInfo.get("FIRDate").isJsonNull() ? jsonAllCaseFIRInfo.get("FIRDate").getAsString() : "");
                                        values.put("FileName", !jsonAllCaseFIRInfo.get("Document").isJsonNull() ? jsonAllCaseFIRInfo.get("Document").getAsString() : "");
                                        values.put("Active", !jsonAllCaseFIRInfo.get("Active").isJsonNull() && jsonAllCaseFIRInfo.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                        try {
                                            // Upsert keyed by CaseId and FirId.
                                            c = cr.query(TblFirDetail.BASE_CONTENT_URI, new String[]{
                                                    "_id"}, "CaseId=? AND FirId=?", new String[]{
                                                    String.valueOf(caseId), String.valueOf(firId)}, null);

                                            if (c.moveToFirst()) {
                                                cr.update(TblFirDetail.BASE_CONTENT_URI, values, "CaseId=? AND FirId=?", new String[]{
                                                        String.valueOf(caseId), String.valueOf(firId)});
                                            } else {
                                                cr.insert(TblFirDetail.BASE_CONTENT_URI, values);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (c != null && !c.isClosed()) {
                                                c.close();
                                            }
                                        }
                                        values.clear();
                                        c = null;

                                        context.getContentResolver().notifyChange(TblFirDetail.BASE_CONTENT_URI, null);
                                    }
                                }
                            }

                            // CaseListingInfo
                            if (jsonAllCase.has("CaseListingInfo") && !jsonAllCase.get("CaseListingInfo").isJsonNull()) {
                                // Each listing entry must carry a CaseListingDocumentInfo array as
                                // well as the scalar fields read below.
                                JsonArray jsonCaseListingInfoArray = jsonAllCase.get("CaseListingInfo").getAsJsonArray();
                                if (!jsonCaseListingInfoArray.isJsonNull() && jsonCaseListingInfoArray.size() > 0) {

                                    for (int p = 0; p < jsonCaseListingInfoArray.size(); p++) {
                                        JsonObject jsonAllCaseListingInfo = jsonCaseListingInfoArray.get(p).getAsJsonObject();
                                        // From here on, a missing id defaults to -1 instead of 0.
                                        // Example: a listing with a null CaseListingId is stored
                                        // and looked up under -1.
                                        int caseListingId = !jsonAllCaseListingInfo.get("CaseListingId").isJsonNull() ? jsonAllCaseListingInfo.get("CaseListingId").getAsInt() : -1;

                                        values.put("CaseId", caseId);
                                        values.put("CaseListingId", caseListingId);
                                        values.put("Active", !jsonAllCaseListingInfo.get("Active").isJsonNull() && jsonAllCaseListingInfo.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                        values.put("Bench", !jsonAllCaseListingInfo.get("Bench").isJsonNull() ? jsonAllCaseListingInfo.get("Bench").getAsString() : "");
                                        values.put("CauseListDate", !jsonAllCaseListingInfo.get("CauseListDate").isJsonNull() ? jsonAllCaseListingInfo.get("CauseListDate").getAsString() : "");
                                        values.put("CreatedBy", !jsonAllCaseListingInfo.get("CreatedBy").isJsonNull() ? jsonAllCaseListingInfo.get("CreatedBy").getAsInt() : 0);
                                        values.put("HearingDate", !jsonAllCaseListingInfo.get("HearingDate").isJsonNull() ? jsonAllCaseListingInfo.get("HearingDate").getAsString() : "");
                                        values.put("NextHearingDate", !jsonAllCaseListingInfo.get("NextHearingDate").isJsonNull() ? jsonAllCaseListingInfo.get("NextHearingDate").getAsString() : "");
                                        values.put("IsNotify", !jsonAllCaseListingInfo.get("IsNotify").isJsonNull() && jsonAllCaseListingInfo.get("IsNotify").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                        // ListTypeId, SrNo and ResponsibleUserId also default to
                                        // -1, while CreatedBy defaults to 0. Dates and remarks
                                        // stay as text.
                                        values.put("ListTypeId", !jsonAllCaseListingInfo.get("ListTypeId").isJsonNull() ? jsonAllCaseListingInfo.get("ListTypeId").getAsInt() : -1);
                                        values.put("OrderLink", !jsonAllCaseListingInfo.get("OrderLink").isJsonNull() ? jsonAllCaseListingInfo.get("OrderLink").getAsString() : "");
                                        values.put("Remarks", !jsonAllCaseListingInfo.get("Remarks").isJsonNull() ? jsonAllCaseListingInfo.get("Remarks").getAsString() : "");
                                        values.put("SrNo", !jsonAllCaseListingInfo.get("SrNo").isJsonNull() ? jsonAllCaseListingInfo.get("SrNo").getAsInt() : -1);
                                        values.put("ResponsibleUserId", !jsonAllCaseListingInfo.get("ResponsibleUserId").isJsonNull() ? jsonAllCaseListingInfo.get("ResponsibleUserId").getAsInt() : -1);

                                        // Each document writes the same DocumentInfo key, so only
                                        // the last link is kept. Example: three documents leave
                                        // the third DocumentLink in the row. An empty array leaves
                                        // DocumentInfo unset, so an update keeps the column's
                                        // previous value.
                                        JsonArray jsonDocumentInfo = jsonAllCaseListingInfo.get("CaseListingDocumentInfo").getAsJsonArray();
                                        if (jsonDocumentInfo != null && jsonDocumentInfo.size() > 0) {
                                            for (int q = 0; q < jsonDocumentInfo.size(); q++) {
                                                JsonObject jsonAllCaseDocumentInfo = jsonDocumentInfo.get(q).getAsJsonObject();
                                                values.put("DocumentInfo", !jsonAllCaseDocumentInfo.get("DocumentLink").isJsonNull() ? jsonAllCaseDocumentInfo.get("DocumentLink").getAsString() : "");
                                            }
                                        }

                                        // IsCreateTask maps to IsTaskCreate and is written after
                                        // the document loop, which only touches DocumentInfo.
                                        values.put("IsTaskCreate", !jsonAllCaseListingInfo.get("IsCreateTask").isJsonNull() && jsonAllCaseListingInfo.get("IsCreateTask").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                        try {
                                            // Upsert keyed by CaseId and CaseListingId.
                                            c = cr.query(TblCaseListing.BASE_CONTENT_URI, new String[]{
                                                    "_id"}, "CaseId=? AND CaseListingId=?", new String[]{
                                                    String.valueOf(caseId), String.valueOf(caseListingId)}, null);

                                            if (c.moveToFirst()) {
                                                cr.update(TblCaseListing.BASE_CONTENT_URI, values, "CaseId=? AND CaseListingId=?", new String[]{
                                                        String.valueOf(caseId), String.valueOf(caseListingId)});

                                            } else {

                                                cr.insert(TblCaseListing.BASE_CONTENT_URI, values);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (c != null && !c.isClosed()) {
                                                c.close();
                                            }
                                        }
                                        values.clear();
                                        c = null;

                                        // Notified once per listing entry, after its documents
                                        // have been folded into the same row.
                                        context.getContentResolver().notifyChange(TblCaseListing.BASE_CONTENT_URI, null);
                                    }
                                }
                            }

                            // CasePetitionInfo
                            if (jsonAllCase.has("CasePetitionInfo") && !jsonAllCase.get("CasePetitionInfo").isJsonNull()) {
                                // Petitions are stored one row per entry, keyed by CaseId and
                                // PetitionId.
                                JsonArray jsonCasePetitionInfoArray = jsonAllCase.get("CasePetitionInfo").getAsJsonArray();
                                if (!jsonCasePetitionInfoArray.isJsonNull() && jsonCasePetitionInfoArray.size() > 0) {
                                    for (int r = 0; r < jsonCasePetitionInfoArray.size(); r++) {
                                        JsonObject jsonAllCasePetition = jsonCasePetitionInfoArray.get(r).getAsJsonObject();
                                        // PetitionId defaults to -1 when null.
                                        int petitionId = !jsonAllCasePetition.get("PetitionId").isJsonNull() ? jsonAllCasePetition.get("PetitionId").getAsInt() : -1;

                                        values.put("CaseId", caseId);
                                        values.put("PetitionId", petitionId);
                                        values.put("PetitionNumber", !jsonAllCasePetition.get("PetitionNo").isJsonNull() ? jsonAllCasePetition.get("PetitionNo").getAsString() : "");
                                        values.put("PetitionType", !jsonAllCasePetition.get("PetitionType").isJsonNull() ? jsonAllCasePetition.get("PetitionType").getAsString() : "");
                                        values.put("PetitionDate", !jsonAllCasePetition.get("PetitionDate").isJsonNull() ? jsonAllCasePetition.get("PetitionDate").getAsString() : "");
                                        // DateCreated here is stored as the server's text, unlike
                                        // the millisecond DateCreated of cases and comments.
                                        values.put("DateCreated", !jsonAllCasePetition.get("DateCreated").isJsonNull() ? jsonAllCasePetition.get("DateCreated").getAsString() : "");
                                        values.put("AppliedBy", !jsonAllCasePetition.get("AppliedBy").isJsonNull() ? jsonAllCasePetition.get("AppliedBy").getAsString() : "");
                                        values.put("Status", !jsonAllCasePetition.get("Status").isJsonNull() ? jsonAllCasePetition.get("Status").getAsString() : "");
                                        values.put("Active", !jsonAllCasePetition.get("Active").isJsonNull() && jsonAllCasePetition.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                        try {
                                            c = cr.query(TblCasePetition.BASE_CONTENT_URI, new String[]{
                                                    "_id"}, "CaseId=? AND PetitionId=?", new String[]{
                                                    String.valueOf(caseId), String.valueOf(petitionId)}, null);

                                            if (c.moveToFirst()) {
                                                cr.update(TblCasePetition.BASE_CONTENT_URI, values, "CaseId=? AND PetitionId=?", new String[]{
                                                        String.valueOf(caseId), String.valueOf(petitionId)});

                                            } else {

                                                cr.insert(TblCasePetition.BASE_CONTENT_URI, values);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (c != null && !c.isClosed()) {
                                                c.close();
                                            }
                                        }
                                        values.clear();
                                        c = null;

                                        context.getContentResolver().notifyChange(TblCasePetition.BASE_CONTENT_URI, null);
                                    }
                                }
                            }

                            // CaseComplaintInfo
                            if (jsonAllCase.has("ComplaintInfo") && !jsonAllCase.get("ComplaintInfo").isJsonNull()) {
                                // Complaints are stored one row per entry, keyed by CaseId and
                                // ComplaintId.
                                JsonArray jsonComplaintInfoArray = jsonAllCase.get("ComplaintInfo").getAsJsonArray();
                                if (!jsonComplaintInfoArray.isJsonNull() && jsonComplaintInfoArray.size() > 0) {
                                    for (int s = 0; s < jsonComplaintInfoArray.size(); s++) {
                                        JsonObject jsonAllComplaint = jsonComplaintInfoArray.get(s).getAsJsonObject();
                                        // ComplaintId defaults to -1. Every field except Active is
                                        // stored as received text.
                                        int complaintId = !jsonAllComplaint.get("ComplaintId").isJsonNull() ? jsonAllComplaint.get("ComplaintId").getAsInt() : -1;

                                        values.put("CaseId", caseId);
                                        values.put("ComplaintId", complaintId);
                                        values.put("ComplaintNumber", !jsonAllComplaint.get("ComplaintNo").isJsonNull() ? jsonAllComplaint.get("ComplaintNo").getAsString() : "");
                                        values.put("PoliceStation", !jsonAllComplaint.get("PoliceStaton").isJsonNull() ? jsonAllComplaint.get("PoliceStaton").getAsString() : "");
                                        values.put("District", !jsonAllComplaint.get("District").isJsonNull() ? jsonAllComplaint.get("District").getAsString() : "");
                                        values.put("Complaint", !jsonAllComplaint.get("Complaint").isJsonNull() ? jsonAllComplaint.get("Complaint").getAsString() : "");
                                        values.put("ComplaintDate", !jsonAllComplaint.get("ComplaintDate").isJsonNull() ? jsonAllComplaint.get("ComplaintDate").getAsString() : "");
                                        values.put("Active", !jsonAllComplaint.get("Active").isJsonNull() && jsonAllComplaint.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                        try {
                                            c = cr.query(TblComplaint.BASE_CONTENT_URI, new String[]{
                                                    "_id"}, "CaseId=? AND ComplaintId=?", new String[]{
                                                    String.valueOf(caseId), String.valueOf(complaintId)}, null);

                                            if (c.moveToFirst()) {
                                                cr.update(TblComplaint.BASE_CONTENT_URI, values, "CaseId=? AND ComplaintId=?", new String[]{
                                                        String.valueOf(caseId), String.valueOf(complaintId)});

                                            } else {

                                                cr.insert(TblComplaint.BASE_CONTENT_URI, values);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (c != null && !c.isClosed()) {
                                                c.close();
                                            }
                                        }
                                        values.clear();
                                        c = null;

                                        context.getContentResolver().notifyChange(TblComplaint.BASE_CONTENT_URI, null);
                                    }
                                }
                            }

                            // CaseImpugnedOrder
                            if (jsonAllCase.has("ImpugnedOrderInfo") && !jsonAllCase.get("ImpugnedOrderInfo").isJsonNull()) {
                                // Impugned orders are stored one row per entry, keyed by CaseId
                                // and ImpugnedOrderId.
                                JsonArray jsonImpugnedOrderInfoArray = jsonAllCase.get("ImpugnedOrderInfo").getAsJsonArray();
                                if (!jsonImpugnedOrderInfoArray.isJsonNull() && jsonImpugnedOrderInfoArray.size() > 0) {

                                    for (int t = 0; t < jsonImpugnedOrderInfoArray.size(); t++) {
                                        JsonObject jsonAllImpugnedOrderInfo = jsonImpugnedOrderInfoArray.get(t).getAsJsonObject();
                                        // The id is read from the "ImpugnmedOrderId" key and
                                        // defaults to -1. OrderDate goes into the Orderdate column
                                        // as text.
                                        int impugnedOrderId = !jsonAllImpugnedOrderInfo.get("ImpugnmedOrderId").isJsonNull() ? jsonAllImpugnedOrderInfo.get("ImpugnmedOrderId").getAsInt() : -1;

                                        values.put("CaseId", caseId);
                                        values.put("ImpugnedOrderId", impugnedOrderId);
                                        values.put("Authority", !jsonAllImpugnedOrderInfo.get("Authority").isJsonNull() ? jsonAllImpugnedOrderInfo.get("Authority").getAsString() : "");
                                        values.put("District", !jsonAllImpugnedOrderInfo.get("District").isJsonNull() ? jsonAllImpugnedOrderInfo.get("District").getAsString() : "");
                                        values.put("Orderdate", !jsonAllImpugnedOrderInfo.get("OrderDate").isJsonNull() ? jsonAllImpugnedOrderInfo.get("OrderDate").getAsString() : "");
                                        values.put("Active", !jsonAllImpugnedOrderInfo.get("Active").isJsonNull() && jsonAllImpugnedOrderInfo.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                        try {
                                            c = cr.query(TblCaseImpugnedOrder.BASE_CONTENT_URI, new String[]{
                                                    "_id"}, "CaseId=? AND ImpugnedOrderId=?", new String[]{
                                                    String.valueOf(caseId), String.valueOf(impugnedOrderId)}, null);

                                            if (c.moveToFirst()) {
                                                cr.update(TblCaseImpugnedOrder.BASE_CONTENT_URI, values, "CaseId=? AND ImpugnedOrderId=?", new String[]{
                                                        String.valueOf(caseId), String.valueOf(impugnedOrderId)});

                                            } else {

                                                cr.insert(TblCaseImpugnedOrder.BASE_CONTENT_URI, values);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (c != null && !c.isClosed()) {
                                                c.close();
                                            }
                                        }
                                        values.clear();
                                        c = null;

                                        context.getContentResolver().notifyChange(TblCaseImpugnedOrder.BASE_CONTENT_URI, null);
                                    }
                                }
                            }

                            // JudgeMentInfo
                            if (jsonAllCase.has("JudgeMentInfo") && !jsonAllCase.get("JudgeMentInfo").isJsonNull()) {
                                // Judgements are stored one row per entry, keyed by CaseId and
                                // JudgementDetailId.
                                JsonArray jsonJudgeMentInfoArray = jsonAllCase.get("JudgeMentInfo").getAsJsonArray();
                                if (!jsonJudgeMentInfoArray.isJsonNull() && jsonJudgeMentInfoArray.size() > 0) {

                                    for (int t = 0; t < jsonJudgeMentInfoArray.size(); t++) {
                                        JsonObject jsonAllJudgeMentInfoInfo = jsonJudgeMentInfoArray.get(t).getAsJsonObject();
                                        // JudgementDetailsId becomes JudgementDetailId, or -1 when
                                        // null.
                                        int judgementId = !jsonAllJudgeMentInfoInfo.get("JudgementDetailsId").isJsonNull() ? jsonAllJudgeMentInfoInfo.get("JudgementDetailsId").getAsInt() : -1;

                                        values.put("CaseId", caseId);
                                        values.put("JudgementDetailId", judgementId);
                                        // OrderTypeId is read with getAsString, so it is stored as
                                        // text.
                                        values.put("OrderTypeId", !jsonAllJudgeMentInfoInfo.get("OrderTypeId").isJsonNull() ? jsonAllJudgeMentInfoInfo.get("OrderTypeId").getAsString() : "");
                                        values.put("Bench", !jsonAllJudgeMentInfoInfo.get("Bench").isJsonNull() ? jsonAllJudgeMentInfoInfo.get("Bench").getAsString() : "");
                                        values.put("Orderdate", !jsonAllJudgeMentInfoInfo.get("OrderDate").isJsonNull() ? jsonAllJudgeMentInfoInfo.get("OrderDate").getAsString() : "");
                                        values.put("JudgementOrderLink", !jsonAllJudgeMentInfoInfo.get("JudgementOrderLink").isJsonNull() ? jsonAllJudgeMentInfoInfo.get("JudgementOrderLink").getAsString() : "");
                                        values.put("Active", !jsonAllJudgeMentInfoInfo.get("Active").isJsonNull() && jsonAllJudgeMentInfoInfo.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                        try {
                                            c = cr.query(TblCaseJudgement.BASE_CONTENT_URI, new String[]{
                                                    "_id"}, "CaseId=? AND JudgementDetailId=?", new String[]{
                                                    String.valueOf(caseId), String.valueOf(judgementId)}, null);

                                            if (c.moveToFirst()) {
                                                cr.update(TblCaseJudgement.BASE_CONTENT_URI, values, "CaseId=? AND JudgementDetailId=?", new String[]{
                                                        String.valueOf(caseId), String.valueOf(judgementId)});

                                            } else {

                                                cr.insert(TblCaseJudgement.BASE_CONTENT_URI, values);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (c != null && !c.isClosed()) {
                                                c.close();
                                            }
                                        }
                                        values.clear();
                                        c = null;

                                        context.getContentResolver().notifyChange(TblCaseJudgement.BASE_CONTENT_URI, null);
                                    }
                                }
                            }

                            // LowerCourtInfo
                            if (jsonAllCase.has("LowerCourtInfo") && !jsonAllCase.get("LowerCourtInfo").isJsonNull()) {
                                // Lower-court details are stored one row per entry, keyed by
                                // CaseId and LowerCourtId.
                                JsonArray jsonLowerCourtInfoArray = jsonAllCase.get("LowerCourtInfo").getAsJsonArray();
                                if (!jsonLowerCourtInfoArray.isJsonNull() && jsonLowerCourtInfoArray.size() > 0) {

                                    for (int u = 0; u < jsonLowerCourtInfoArray.size(); u++) {
                                        JsonObject jsonAllLowerCourtInfo = jsonLowerCourtInfoArray.get(u).getAsJsonObject();
                                        // LowerCourtDetailsId becomes LowerCourtId, or -1 when
                                        // null.
                                        int lowerCourtId = !jsonAllLowerCourtInfo.get("LowerCourtDetailsId").isJsonNull() ? jsonAllLowerCourtInfo.get("LowerCourtDetailsId").getAsInt() : -1;

                                        values.put("CaseId", caseId);
                                        values.put("LowerCourtId", lowerCourtId);
                                        values.put("LowerCourtCaseNumber", !jsonAllLowerCourtInfo.get("LCCaseNo").isJsonNull() ? jsonAllLowerCourtInfo.get("LCCaseNo").getAsString() : "");
                                        values.put("LowerCourtOrderDate", !jsonAllLowerCourtInfo.get("LCOrderDate").isJsonNull() ? jsonAllLowerCourtInfo.get("LCOrderDate").getAsString() : "");
                                        values.put("LowerCourtJudge", !jsonAllLowerCourtInfo.get("LCJudge").isJsonNull() ? jsonAllLowerCourtInfo.get("LCJudge").getAsString() : "");
                                        // CourtTypeId is read as an int with a -1 default. The
                                        // other lower-court fields are text.
                                        values.put("CourtTypeId", !jsonAllLowerCourtInfo.get("CourtTypeId").isJsonNull() ? jsonAllLowerCourtInfo.get("CourtTypeId").getAsInt() : -1);
                                        values.put("District", !jsonAllLowerCourtInfo.get("District").isJsonNull() ? jsonAllLowerCourtInfo.get("District").getAsString() : "");
                                        values.put("Active", !jsonAllLowerCourtInfo.get("Active").isJsonNull() && jsonAllLowerCourtInfo.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                        try {
                                            c = cr.query(TblLowerCourt.BASE_CONTENT_URI, new String[]{
                                                    "_id"}, "CaseId=? AND LowerCourtId=?", new String[]{
                                                    String.valueOf(caseId), String.valueOf(lowerCourtId)}, null);

                                            if (c.moveToFirst()) {
                                                cr.update(TblLowerCourt.BASE_CONTENT_URI, values, "CaseId=? AND LowerCourtId=?", new String[]{
                                                        String.valueOf(caseId), String.valueOf(lowerCourtId)});

                                            } else {

                                                cr.insert(TblLowerCourt.BASE_CONTENT_URI, values);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (c != null && !c.isClosed()) {
                                                c.close();
                                            }
                                        }
                                        values.clear();
                                        c = null;

                                        context.getContentResolver().notifyChange(TblLowerCourt.BASE_CONTENT_URI, null);
                                    }
                                }
                            }

                            // SubCase data
                            if (jsonAllCase.has("SubCaseData") && !jsonAllCase.get("SubCaseData").isJsonNull()) {
                                // Sub-case data goes to TblMiscApp, keyed by CaseId and MiscAppId.
                                JsonArray jsonSubCaseDataArray = jsonAllCase.get("SubCaseData").getAsJsonArray();
                                if (!jsonSubCaseDataArray.isJsonNull() && jsonSubCaseDataArray.size() > 0) {

                                    for (int v = 0; v < jsonSubCaseDataArray.size(); v++) {
                                        JsonObject jsonAllSubCaseData = jsonSubCaseDataArray.get(v).getAsJsonObject();

                                        // MiscAppId defaults to -1 when null.
                                        int miscAppId = !jsonAllSubCaseData.get("MiscAppId").isJsonNull() ? jsonAllSubCaseData.get("MiscAppId").getAsInt() : -1;

                                        values.put("CaseId", caseId);
                                        values.put("MiscAppId", miscAppId);
                                        // SubCaseId is stored but is not part of the key, and it
                                        // defaults to 0 while MiscAppId defaults to -1.
                                        values.put("SubCaseId", !jsonAllSubCaseData.get("SubCaseId").isJsonNull() ? jsonAllSubCaseData.get("SubCaseId").getAsInt() : 0);
                                        values.put("SubCaseNumber", !jsonAllSubCaseData.get("SubCaseNo").isJsonNull() ? jsonAllSubCaseData.get("SubCaseNo").getAsString() : "");
                                        values.put("Detail", !jsonAllSubCaseData.get("Detail").isJsonNull() ? jsonAllSubCaseData.get("Detail").getAsString() : "");
                                        values.put("Active", !jsonAllSubCaseData.get("Active").isJsonNull() && jsonAllSubCaseData.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                        try {
                                            c = cr.query(TblMiscApp.BASE_CONTENT_URI, new String[]{
                                                    "_id"}, "CaseId=? AND MiscAppId=?", new String[]{
                                                    String.valueOf(caseId), String.valueOf(miscAppId)}, null);

                                            if (c.moveToFirst()) {
                                                cr.update(TblMiscApp.BASE_CONTENT_URI, values, "CaseId=? AND MiscAppId=?", new String[]{
                                                        String.valueOf(caseId), String.valueOf(miscAppId)});

                                            } else {

                                                cr.insert(TblMiscApp.BASE_CONTENT_URI, values);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (c != null && !c.isClosed()) {
                                                c.close();
                                            }
                                        }
                                        values.clear();
                                        c = null;

                                        context.getContentResolver().notifyChange(TblMiscApp.BASE_CONTENT_URI, null);
                                    }
                                }
                            }

                            // Tasks are stored under their CaseId, each followed by its comments
                            // and their sub-comments, depth-first as with activities.
                            if (jsonAllCase.has("TaskInfo") && !jsonAllCase.get("TaskInfo").isJsonNull()) {
                                JsonArray jsonTaskInfoArray = jsonAllCase.get("TaskInfo").getAsJsonArray();
                                if (!jsonTaskInfoArray.isJsonNull() && jsonTaskInfoArray.size() > 0) {

                                    for (int v = 0; v < jsonTaskInfoArray.size(); v++) {
                                        JsonObject jsonAllTaskData = jsonTaskInfoArray.get(v).getAsJsonObject();
                                        int taskId = !jsonAllTaskData.get("TaskId").isJsonNull() ? jsonAllTaskData.get("TaskId").getAsInt() : -1;

                                        values.put("CaseId", caseId);
                                        values.put("TaskId", taskId);
                                        // Task Name and Details pass through Config.decodeString,
                                        // while Location is stored as received.
                                        values.put("Name", !jsonAllTaskData.get("Name").isJsonNull() ? Config.decodeString(jsonAllTaskData.get("Name").getAsString()) : "");
                                        values.put("Detail", !jsonAllTaskData.get("Details").isJsonNull() ? Config.decodeString(jsonAllTaskData.get("Details").getAsString()) : "");
                                        values.put("Location", !jsonAllTaskData.get("Location").isJsonNull() ? jsonAllTaskData.get("Location").getAsString() : "");

                                        // The member and group id lists are stored as received in
                                        // TaggedUserIds and TaggedGroupIds.
                                        String str_taskMemberIds = !jsonAllTaskData.get("TaskMemberIds").isJsonNull() ? jsonAllTaskData.get("TaskMemberIds").getAsString() : "";
                                        String str_taskGroupIds = !jsonAllTaskData.get("TaskGroupIds").isJsonNull() ? jsonAllTaskData.get("TaskGroupIds").getAsString() : "";

                                        values.put("TaggedUserIds", str_taskMemberIds);
                                        values.put("TaggedGroupIds", str_taskGroupIds);

                                        String str_DueDate = "";

                                        if (!jsonAllTaskData.get("DueDate").isJsonNull())
                                            str_DueDate = jsonAllTaskData.get("DueDate").getAsString();

                                        // The due date is parsed with the same pattern but, unlike
                                        // the comment dates, is not passed through
                                        // convertGMTtoLocalTime before it goes into DueADate.
                                        long milli_DueDate = TimeUtils.getTimeInMillis(str_DueDate, "MMM dd yyyy h:mma");

                                        // An empty or null DueDate stores -1.
                                        if (!TextUtils.isEmpty(str_DueDate)) {

                                            values.put("DueADate", milli_DueDate);
                                        } else

                                            values.put("DueADate", -1);

                                        values.put("IsAllMember", !jsonAllTaskData.get("IsAllMember").isJsonNull() && jsonAllTaskData.get("IsAllMember").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                        values.put("IsHearing", !jsonAllTaskData.get("IsHearing").isJsonNull() && jsonAllTaskData.get("IsHearing").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                        values.put("Active", !jsonAllTaskData.get("Active").isJsonNull() && jsonAllTaskData.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                        // TaskStatus uses the same "True" to 1 rule, so the column
                                        // holds 0 or 1.
                                        values.put("TaskStatus", !jsonAllTaskData.get("TaskStatus").isJsonNull() && jsonAllTaskData.get("TaskStatus").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                        // CreatedBy defaults to -1 for tasks and their comments,
                                        // but to 0 for cases, activity comments, documents and
                                        // listings.
                                        values.put("CreatedBy", !jsonAllTaskData.get("CreatedBy").isJsonNull() ? jsonAllTaskData.get("CreatedBy").getAsInt() : -1);

                                        try {
                                            c = cr.query(TblTask.BASE_CONTENT_URI, new String[]{
                                                    "_id"}, "CaseId=? AND TaskId=?", new String[]{
                                                    String.valueOf(caseId), String.valueOf(taskId)}, null);

                                            if (c.moveToFirst()) {
                                                cr.update(TblTask.BASE_CONTENT_URI, values, "CaseId=? AND TaskId=?", new String[]{
                                                        String.valueOf(caseId), String.valueOf(taskId)});

                                            } else {

                                                cr.insert(TblTask.BASE_CONTENT_URI, values);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (c != null && !c.isClosed()) {
                                                c.close();
                                            }
                                        }
                                        values.clear();
                                        c = null;

                                        context.getContentResolver().notifyChange(TblTask.BASE_CONTENT_URI, null);

                                        // A JSON null TaskCommentInfo becomes an empty array, but
                                        // the key must exist.
                                        JsonArray jsonTaskCommentInfo = !jsonAllTaskData.get("TaskCommentInfo").isJsonNull() ? jsonAllTaskData.get("TaskCommentInfo").getAsJsonArray() : new JsonArray();

                                        if (!jsonTaskCommentInfo.isJsonNull() && jsonTaskCommentInfo.size() > 0) {
                                            for (int w = 0; w < jsonTaskCommentInfo.size(); w++) {

                                                JsonObject jsonCaseTaskComment = jsonTaskCommentInfo.get(w).getAsJsonObject();
                                                // Task comments are keyed by CommentId and TaskId
                                                // and carry no CaseId. A null TaskCommentId becomes
                                                // -1.
                                                int commentId = !jsonCaseTaskComment.get("TaskCommentId").isJsonNull() ? jsonCaseTaskComment.get("TaskCommentId").getAsInt() : -1;

                                                // TaskId ties the comment to the task row written
                                                // just before.
                                                values.put("TaskId", taskId);
                                                values.put("CreatedBy", !jsonCaseTaskComment.get("CreatedBy").isJsonNull() ? jsonCaseTaskComment.get("CreatedBy").getAsInt() : -1);
                                                values.put("CommentId", commentId);
                                                values.put("Location", !jsonCaseTaskComment.get("Location").isJsonNull() ? jsonCaseTaskComment.get("Location").getAsString() : "");

                                                String str_commentDate = "";

                                                if (!jsonCaseTaskComment.get("DateCreated").isJsonNull())
                                                    str_commentDate = jsonCaseTaskComment.get("DateCreated").getAsString();
                                                long milli_commentDate = TimeUtils.getTimeInMillis(str_commentDate, "MMM dd yyyy h:mma");

                                                if (!TextUtils.isEmpty(str_commentDate)) {

                                                    // convert GMT timestamp to local time
                                                    milli_commentDate = TimeUtils.convertGMTtoLocalTime(milli_commentDate);

                                                    values.put("DateCreated", milli_commentDate);
                                                } else

                                                    values.put("DateCreated", -1);


                                                values.put("Active", !jsonCaseTaskComment.get("Active").isJsonNull() && jsonCaseTaskComment.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                                values.put("FileName", !jsonCaseTaskComment.get("FileName").isJsonNull() ? jsonCaseTaskComment.get("FileName").getAsString() : "");
                                                values.put("FileType", !jsonCaseTaskComment.get("FileType").isJsonNull() ? jsonCaseTaskComment.get("FileType").getAsString() : "");
                                                // The comment body is read from "Comment" and stored
                                                // in CommentText, after Config.decodeString.
                                                values.put("CommentText", !jsonCaseTaskComment.get("Comment").isJsonNull() ? Config.decodeString(jsonCaseTaskComment.get("Comment").getAsString()) : "");
                                                values.put("UserName", !jsonCaseTaskComment.get("UserName").isJsonNull() ? jsonCaseTaskComment.get("UserName").getAsString() : "");
                                                values.put("UserImage", !jsonCaseTaskComment.get("UserImg").isJsonNull() ? jsonCaseTaskComment.get("UserImg").getAsString() : "");

                                                try {
                                                    // Upsert keyed by CommentId and TaskId.
                                                    c = cr.query(TblTaskComment.BASE_CONTENT_URI, new String[]{
                                                            "_id"}, "CommentId=? AND TaskId=?", new String[]{
                                                            String.valueOf(commentId), String.valueOf(taskId)}, null);

                                                    if (c.moveToFirst()) {
                                                        cr.update(TblTaskComment.BASE_CONTENT_URI, values, "CommentId=? AND TaskId=?", new String[]{
                                                                String.valueOf(commentId), String.valueOf(taskId)});

                                                    } else {

                                                        cr.insert(TblTaskComment.BASE_CONTENT_URI, values);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    if (c != null && !c.isClosed()) {
                                                        c.close();
                                                    }
                                                }
                                                values.clear();
                                                c = null;

                                                context.getContentResolver().notifyChange(TblTaskComment.BASE_CONTENT_URI, null);

                                                // Sub-comments use the same rule: JSON null becomes
                                                // an empty array, but TaskSubCommentInfo must be
                                                // present.
                                                JsonArray jsonTaskSubCommentArray = !jsonCaseTaskComment.get("TaskSubCommentInfo").isJsonNull() ? jsonCaseTaskComment.get("TaskSubCommentInfo").getAsJsonArray() : new JsonArray();
                                                if (!jsonTaskSubCommentArray.isJsonNull() && jsonTaskSubCommentArray.size() > 0) {

                                                    for (int x = 0; x < jsonTaskSubCommentArray.size(); x++) {
                                                        JsonObject jsonTaskSubCommentObj = jsonTaskSubCommentArray.get(x).getAsJsonObject();

                                                        // Task sub-comments store their own TaskSubCommentId
                                                        // in CommentId and the parent in ParentCommentId,
                                                        // and that pair is the lookup key. Example:
                                                        // sub-comment 7 under comment 3 is found with
                                                        // CommentId=7 AND ParentCommentId=3.
                                                        values.put("ParentCommentId", commentId);
                                                        int subCommentId = !jsonTaskSubCommentObj.get("TaskSubCommentId").isJsonNull() ? jsonTaskSubCommentObj.get("TaskSubCommentId").getAsInt() : -1;

                                                        // Reads TaskSubCommentId again instead of reusing
                                                        // subCommentId. Both give the same value, -1 when
                                                        // null.
                                                        values.put("CommentId", !jsonTaskSubCommentObj.get("TaskSubCommentId").isJsonNull() ? jsonTaskSubCommentObj.get("TaskSubCommentId").getAsInt() : -1);
                                                        values.put("CommentText", !jsonTaskSubCommentObj.get("Comment").isJsonNull() ? Config.decodeString(jsonTaskSubCommentObj.get("Comment").getAsString()) : "");
                                                        values.put("CreatedBy", !jsonTaskSubCommentObj.get("CreatedBy").isJsonNull() ? jsonTaskSubCommentObj.get("CreatedBy").getAsInt() : -1);
                                                        values.put("FileName", !jsonTaskSubCommentObj.get("FileName").isJsonNull() ? jsonTaskSubCommentObj.get("FileName").getAsString() : "");
                                                        values.put("UserName", !jsonTaskSubCommentObj.get("UserName").isJsonNull() ? jsonTaskSubCommentObj.get("UserName").getAsString() : "");
                                                        values.put("UserImage", !jsonTaskSubCommentObj.get("UserImg").isJsonNull() ? jsonTaskSubCommentObj.get("UserImg").getAsString() : "");

                                                        String str_DateCommentCreated = "";

                                                        if (!jsonTaskSubCommentObj.get("DateCreated").isJsonNull())
                                                            str_DateCommentCreated = jsonTaskSubCommentObj.get("DateCreated").getAsString();

                                                        // Same empty-date rule as the other comments:
                                                        // converted to local time when non-empty, -1
                                                        // otherwise.
                                                        long milli_commentSubDate = TimeUtils.getTimeInMillis(str_DateCommentCreated, "MMM dd yyyy h:mma");

                                                        if (!TextUtils.isEmpty(str_DateCommentCreated)) {

                                                            // convert GMT timestamp to local time
                                                            milli_commentSubDate = TimeUtils.convertGMTtoLocalTime(milli_commentSubDate);

                                                            values.put("DateCreated", milli_commentSubDate);
                                                        } else

                                                            values.put("DateCreated", -1);

                                                        values.put("Active", !jsonTaskSubCommentObj.get("Active").isJsonNull() && jsonTaskSubCommentObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                                        try {
                                                            // Upsert keyed by the sub-comment id and its parent
                                                            // comment id.
                                                            c = cr.query(TblTaskSubComment.BASE_CONTENT_URI, new String[]{
                                                                    "_id"}, "CommentId=? AND ParentCommentId=?", new String[]{
                                                                    String.valueOf(subCommentId), String.valueOf(commentId)}, null);

                                                            if (c.moveToFirst()) {
                                                                cr.update(TblTaskSubComment.BASE_CONTENT_URI, values, "CommentId=? AND ParentCommentId=?", new String[]{
                                                                        String.valueOf(subCommentId), String.valueOf(commentId)});

                                                            } else {

                                                                cr.insert(TblTaskSubComment.BASE_CONTENT_URI, values);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        } finally {
                                                            if (c != null && !c.isClosed()) {
                                                                c.close();
                                                            }
                                                        }
                                                        values.clear();
                                                        c = null;

                                                        context.getContentResolver().notifyChange(TblTaskSubComment.BASE_CONTENT_URI, null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Deletion happens at whichever step the case appears in, not only at
                            // the listing step.
                            deleteAllCaseData(caseId);
                        }
                    }
                }

                // A successful step hands off by index: 0 goes to activities, 1 to tasks and 2 to
                // misc data. The next request is issued only after every row of this reply has
                // been written.
                switch (currentIndex) {
                    case 0:
                        GetCaseActivities(context, mIsSuccess);
                        break;

                    case 1:
                        GetCaseTasks(context, mIsSuccess);
                        break;

                    case 2:
                        GetCaseMiscData(context, mIsSuccess);
                        break;

                    default:
                        // Index 3, or any value above 2, ends the chain. The isActive, isBlock and
                        // stageCovered reported here come from this last reply only.
                        mIsSuccess.isSuccess(true, "Success", isActive, isBlock, stageCovered);

                        // The dialog is dismissed only where mIsSuccess is called, so a chain
                        // stopped by an in-flight guard leaves it as it was.
                        if (mBar.isShowing())
                            mBar.dismiss();
                        break;
                }

            } else {
                // A response whose Status is not "Success" still moves the chain forward. Only the
                // last step turns that failure into a callback. It passes the response's Message
                // with isUserActive true, isBlock false and stageCovered "3". So a failure in an
                // earlier step is never reported if the last step succeeds.
                switch (currentIndex) {
                    // Same hand-off order as on success, so one failed step does not stop the
                    // steps after it.
                    case 0:
                        GetCaseActivities(context, mIsSuccess);
                        break;

                    case 1:
                        GetCaseTasks(context, mIsSuccess);
                        break;

                    case 2:
                        GetCaseMiscData(context, mIsSuccess);
                        break;

                    default:
                        // A failed reply must carry Message, whose text goes to the caller
                        // unchanged.
                        mIsSuccess.isSuccess(false, result.get("Message").getAsString(), true, false, "3");

                        if (mBar.isShowing())
                            mBar.dismiss();
                        break;
                }
            }
        } else {
            // A null result advances the chain the same way as a failed Status. The exception
            // handed to onCompleted is not passed on to the caller.
            switch (currentIndex) {
                case 0:
                    GetCaseActivities(context, mIsSuccess);
                    break;

                case 1:
                    GetCaseTasks(context, mIsSuccess);
                    break;

                case 2:
                    GetCaseMiscData(context, mIsSuccess);
                    break;

                default:
                    // Only the last step's null result is reported, using the app's
                    // server_connectivity_issue string. A null result in an earlier step goes
                    // unreported if the last step receives a reply.
                    mIsSuccess.isSuccess(false, context.getString(R.string.server_connectivity_issue), true, false, "3");

                    if (mBar.isShowing())
                        mBar.dismiss();
                    break;
            }
        }
    }

    /**
     * Removes one case and everything stored under it, in a fixed order: activity sub-comments,
     * comments and activities; then task sub-comments, comments and tasks; then documents, FIR,
     * complaints, listings, judgements, petitions, impugned orders, misc apps, lower courts,
     * assignments and finally the case row. Child rows are found through their parents' ids, so
     * parents must still exist when their children are looked up. The whole body sits in one try,
     * so an exception stops every later delete and is only printed.
     */
    public void deleteAllCaseData(int caseId) {
        try {
            //delete case activity and its comments
            Cursor cursorActivity = cr.query(TblActivity.BASE_CONTENT_URI, TblActivity.Activity.PROJECTION, "CaseId=?", new String[]{
                    String.valueOf(caseId)}, null);

            // Walks each activity of the case to reach its comments. ActivityId is read through
            // the column index constant that matches TblActivity's projection.
            while (cursorActivity.moveToNext()) {

                int activityId = cursorActivity.getInt(TblActivity.Activity.ActivityId);

                Cursor cursorActivityComment = cr.query(TblActivityComment.BASE_CONTENT_URI, TblActivityComment.ActivityComments.PROJECTION, "ActivityId=?", new String[]{
                        String.valueOf(activityId)}, null);


                while (cursorActivityComment.moveToNext()) {

                    // Each comment id is used to find the sub-comments that were stored under it
                    // as ActivityCommentId.
                    int commentId = cursorActivityComment.getInt(TblActivityComment.ActivityComments.ActivityCommentId);

                    Cursor cursorActivitySubComment = cr.query(TblActivitySubComment.BASE_CONTENT_URI, TblActivitySubComment.ActivitySubComments.PROJECTION, "ActivityCommentId=?", new String[]{
                            String.valueOf(commentId)}, null);


                    // The delete runs only when at least one sub-comment exists, and it removes
                    // every sub-comment of that comment at once.
                    while (cursorActivitySubComment.moveToNext()) {
                        cr.delete(TblActivitySubComment.BASE_CONTENT_URI, "ActivityCommentId=?", new String[]{
                                String.valueOf(commentId)});
                    }

                    cursorActivitySubComment.close();

                    // Deletes all comments of this activity. It sits inside the comment loop, so
                    // it runs only when the activity has at least one comment.
                    cr.delete(TblActivityComment.BASE_CONTENT_URI, "ActivityId=?", new String[]{
                            String.valueOf(activityId)});
                }

                cursorActivityComment.close();

                // Deletes every activity of the case. It sits inside the activity loop, so with no
                // activities nothing is deleted here.
                cr.delete(TblActivity.BASE_CONTENT_URI, "CaseId=?", new String[]{
                        String.valueOf(caseId)});
            }

            cursorActivity.close();

            //delete case Tasks
            Cursor cursorTask = cr.query(TblTask.BASE_CONTENT_URI, TblTask.Task.PROJECTION, "CaseId=?", new String[]{
                    String.valueOf(caseId)}, null);


            // Tasks are cleared the same way as activities, with comments found by TaskId and
            // sub-comments by ParentCommentId, matching the keys used when they were written.
            while (cursorTask.moveToNext()) {

                int taskId = cursorTask.getInt(TblTask.Task.TaskId);
                Cursor cursorTaskComment = cr.query(TblTaskComment.BASE_CONTENT_URI, TblTaskComment.TaskComment.PROJECTION, "TaskId=?", new String[]{
                        String.valueOf(taskId)}, null);

                while (cursorTaskComment.moveToNext()) {
                    // The comment id is the same CommentId that task sub-comments record as their
                    // ParentCommentId.
                    int commentId = cursorTaskComment.getInt(TblTaskComment.TaskComment.CommentId);

                    Cursor subTaskComments = cr.query(TblTaskSubComment.BASE_CONTENT_URI, TblTaskSubComment.TaskSubComment.PROJECTION, "ParentCommentId=?", new String[]{
                            String.valueOf(commentId)}, null);

                    while (subTaskComments.moveToNext()) {
                        // Removes every sub-comment of this task comment whenever at least one
                        // exists.
                        cr.delete(TblTaskSubComment.BASE_CONTENT_URI, "ParentCommentId=?", new String[]{
                                String.valueOf(commentId)});
                    }

                    subTaskComments.close();

                    cr.delete(TblTaskComment.BASE_CONTENT_URI, "TaskId=?", new String[]{
                            String.valueOf(taskId)});
                }
                cursorTaskComment.close();

                // Deletes every task of the case, once its comments have been handled.
                cr.delete(TblTask.BASE_CONTENT_URI, "CaseId=?", new String[]{
                        String.valueOf(caseId)});
            }

            cursorTask.close();

            //delete Case Document
            Cursor cursorCaseDocument = cr.query(TblCaseDocument.BASE_CONTENT_URI, TblCaseDocument.CaseDocument.PROJECTION, "CaseId=?", new String[]{
                    String.valueOf(caseId)}, null);

            // Each single-table block from here deletes the case's rows by CaseId, and only when
            // the query finds at least one row.
            while (cursorCaseDocument.moveToNext()) {
                cr.delete(TblCaseDocument.BASE_CONTENT_URI, "CaseId=?", new String[]{
                        String.valueOf(caseId)});
            }

            cursorCaseDocument.close();

            //delete fir
            Cursor cursorFir = cr.query(TblFirDetail.BASE_CONTENT_URI, TblFirDetail.FirDetail.PROJECTION, "CaseId=?", new String[]{
                    String.valueOf(caseId)}, null);

            while (cursorFir.moveToNext()) {
                cr.delete(TblFirDetail.BASE_CONTENT_URI, "CaseId=?", new String[]{
                        String.valueOf(caseId)});
            }

            cursorFir.close();

            //delete complaint
            Cursor cursorComplaint = cr.query(TblComplaint.BASE_CONTENT_URI, TblComplaint.Complaint.PROJECTION, "CaseId=?", new String[]{
                    String.valueOf(caseId)}, null);

            while (cursorComplaint.moveToNext()) {
                cr.delete(TblComplaint.BASE_CONTENT_URI, "CaseId=?", new String[]{
                        String.valueOf(caseId)});
            }

            cursorComplaint.close();

            //delete case listing
            Cursor cursorCaseListing = cr.query(TblCaseListing.BASE_CONTENT_URI, TblCaseListing.CaseListing.PROJECTION, "CaseId=?", new String[]{
                    String.valueOf(caseId)}, null);

            // Listing rows go in one delete. Their DocumentInfo links live in the same rows, so
            // there is no separate document table to clear.
            while (cursorCaseListing.moveToNext()) {
                cr.delete(TblCaseListing.BASE_CONTENT_URI, "CaseId=?", new String[]{
                        String.valueOf(caseId)});
            }

            cursorCaseListing.close();

            //delete case judgement
            Cursor cursorCaseJudgement = cr.query(TblCaseJudgement.BASE_CONTENT_URI, TblCaseJudgement.CaseJudgement.PROJECTION, "CaseId=?", new String[]{
                    String.valueOf(caseId)}, null);

            while (cursorCaseJudgement.moveToNext()) {
                cr.delete(TblCaseJudgement.BASE_CONTENT_URI, "CaseId=?", new String[]{
                        String.valueOf(caseId)});
            }

            cursorCaseJudgement.close();

            //delete case petition
            Cursor cursorCasePetition = cr.query(TblCasePetition.BASE_CONTENT_URI, TblCasePetition.CasePetition.PROJECTION, "CaseId=?", new String[]{
                    String.valueOf(caseId)}, null);

            while (cursorCasePetition.moveToNext()) {
                cr.delete(TblCasePetition.BASE_CONTENT_URI, "CaseId=?", new String[]{
                        String.valueOf(caseId)});
            }

            cursorCasePetition.close();

            //delete case Impugned
            Cursor cursorImpugned = cr.query(TblCaseImpugnedOrder.BASE_CONTENT_URI, TblCaseImpugnedOrder.CaseImpugn.PROJECTION, "CaseId=?", new String[]{
                    String.valueOf(caseId)}, null);

            while (cursorImpugned.moveToNext()) {
                cr.delete(TblCaseImpugnedOrder.BASE_CONTENT_URI, "CaseId=?", new String[]{
                        String.valueOf(caseId)});
            }

            cursorImpugned.close();

            //delete misc app
            Cursor cursorMiscApp = cr.query(TblMiscApp.BASE_CONTENT_URI, TblMiscApp.MiscApp.PROJECTION, "CaseId=?", new String[]{
                    String.valueOf(caseId)}, null);

            while (cursorMiscApp.moveToNext()) {
                cr.delete(TblMiscApp.BASE_CONTENT_URI, "CaseId=?", new String[]{
                        String.valueOf(caseId)});
            }

            cursorMiscApp.close();

            //delete lower court
            Cursor cursorLowerCourt = cr.query(TblLowerCourt.BASE_CONTENT_URI, TblLowerCourt.LowerCourt.PROJECTION, "CaseId=?", new String[]{
                    String.valueOf(caseId)}, null);

            while (cursorLowerCourt.moveToNext()) {
                cr.delete(TblLowerCourt.BASE_CONTENT_URI, "CaseId=?", new String[]{
                        String.valueOf(caseId)});
            }

            // The assignment delete that follows runs without a prior lookup, so it is issued even
            // when the case has no assignments.
            cursorLowerCourt.close();

            //delete case assignment
            cr.delete(TblCaseAssignmentInfo.BASE_CONTENT_URI, "CaseId=?", new String[]{
                    String.valueOf(caseId)});

            //delete case details
            Cursor cursorCase = cr.query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION, "CaseId=?", new String[]{
                    String.valueOf(caseId)}, null);

            // The case row goes last, after every table that refers to its CaseId.
            while (cursorCase.moveToNext()) {
                cr.delete(TblCase.BASE_CONTENT_URI, "CaseId=?", new String[]{
                        String.valueOf(caseId)});
            }

            cursorCase.close();

        } catch (Exception e) {
            // Any failure, including a null cursor from a query, ends up here. Rows already
            // deleted stay deleted, because the steps are not grouped in a transaction.
            e.printStackTrace();
        }
    }
}
