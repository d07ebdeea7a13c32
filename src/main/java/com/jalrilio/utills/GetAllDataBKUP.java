/*
 * Fetches case records from the CaseListingForDevice service and writes them into local
 * content-provider tables. getAllData posts four values read from PrefUtils. On a Success reply it
 * saves the returned TimeStamp and walks each case entry: StatusId 2 sends the case to
 * deleteAllCaseData, and any other value upserts the case row, then its activities with comments
 * and sub-comments, documents, assignments, FIRs, listings, petitions, complaints, impugned
 * orders, judgements, lower-court rows, sub-cases, and tasks with comments and sub-comments. Every
 * write shares the instance's values and cursor fields, which are reset after each row. Outcomes
 * reach the caller through the success callback.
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
 * Holds the resolver, one reusable ContentValues and one reusable Cursor field that every row
 * write in getAllData passes through, so each write step relies on the step before it having
 * cleared values and reset cursor first.
 */
public class GetAllDataBKUP {
    /**
     * Shared cursor for the existence checks; each upsert assigns it, closes it in finally and
     * sets it back to null, so no check reads a cursor left over from another table.
     */
    private Cursor cursor = null;
    private Context mContext;
    /**
     * One ContentValues reused for every table row; its columns are filled, written and then
     * cleared, and a column left out of a fill is not part of that row's update.
     */
    private ContentValues values;
    /**
     * Resolver taken from the constructor's context; every query, insert, update and delete in
     * this class goes through it, while getAllData sends change notifications through the context
     * passed to that call.
     */
    private ContentResolver cr ;
    /**
     * Progress dialog built on the constructor's context; each completion path dismisses it only
     * while it is showing, so repeated checks do nothing once it is gone.
     */
    private ProgressDialog mBar ;
    private StringBuilder builder;

    private boolean isThreadActive;
    private boolean isOwnerTask;
    private boolean isOwner;
    String userIds, typeId;

    private String threadStatusUser;
    private String threadStatusGroup;
    private String threadUserId;
    private String taskGroupIds;
    private String taskUserIds;
    private String groupIds;
    private String taskStatusUser;
    private String taskStatusGroup;

    /**
     * Binds the instance to one context: the dialog and the resolver both come from it, and the
     * ContentValues buffer is created once here and reused for the instance's lifetime.
     */
    public GetAllDataBKUP(Context context) {
        mBar = new ProgressDialog(context);
        values = new ContentValues();
        cr = context.getContentResolver();
        mContext = context;
    }

    /*This method used to get all the data from service and save into database*/
    public void getAllData(final Context context, final success mIsSuccess) {
        // Request body with four properties, all read from PrefUtils for the given context,
        // including the TimeStamp that a successful reply below writes back through
        // PrefUtils.setTimeStamp.
        JsonObject paramObj = new JsonObject();
        paramObj.addProperty("DBCon", PrefUtils.getDbCon(context));
        paramObj.addProperty("TimeStamp",PrefUtils.getTimeStamp(context));
        paramObj.addProperty("UserId", PrefUtils.getUserId(context));
        paramObj.addProperty("UserTypeId", PrefUtils.getUserTypeId(context));

        // ApiUtils.postData sends paramObj to the URL that Config builds for the
        // CaseListingForDevice service; inside onCompleted the exception argument e is never read,
        // and only result decides which path is taken.
        new ApiUtils().postData(context, Config.getServiceUrl(context, "CaseListingForDevice"), paramObj, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A null result, whatever the reason, skips all parsing and goes to the
                // connectivity-message branch at the end.
                if (result != null) {
                    // Status is compared ignoring case, so "success" or "SUCCESS" also passes; any
                    // other value takes the branch that reports the server's Message. The Status
                    // key is read without a null check, so it must be present.
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // The new TimeStamp is saved before any case is processed, so it is kept
                        // even if handling a later entry throws; a JSON null TimeStamp stores an
                        // empty string.
                        PrefUtils.setTimeStamp(context, !result.get("TimeStamp").isJsonNull() ? result.get("TimeStamp").getAsString() : "");
                        // isBlock is true only for a non-null IsBlock whose text equals "True"
                        // ignoring case; null, "False" or any other text gives false. isUserActive
                        // below follows the same rule with IsActive.
                        boolean isBlock = !result.get("IsBlock").isJsonNull() && result.get("IsBlock").getAsString().equalsIgnoreCase("True");
                        // stageCovered is passed as received to every callback of this reply, with
                        // JSON null becoming an empty string.
                        String stageCovered = !result.get("StageCovered").isJsonNull() ? result.get("StageCovered").getAsString() : "";
                        boolean isUserActive = !result.get("IsActive").isJsonNull() && result.get("IsActive").getAsString().equalsIgnoreCase("True");
                        // AllCaseInfo must be a JSON array; each element is one case entry,
                        // handled fully, including its nested arrays, before the next one begins.
                        JsonArray CaseInfoArray = result.get("AllCaseInfo").getAsJsonArray();
                        // With an empty array the loop is skipped and the caller receives only the
                        // final Success callback.
                        if(!CaseInfoArray.isJsonNull() && CaseInfoArray.size() > 0) {
                            for (int i = 0; i < CaseInfoArray.size(); i++) {
                                JsonObject CaseInfoObj = CaseInfoArray.get(i).getAsJsonObject();
                                // A JSON null CaseId becomes 0, and that 0 is then used as the
                                // CaseId in every child row and lookup for this entry.
                                int CaseID = !CaseInfoObj.get("CaseId").isJsonNull() ? CaseInfoObj.get("CaseId").getAsInt() : 0;
                                int StatusID = !CaseInfoObj.get("StatusId").isJsonNull() ? CaseInfoObj.get("StatusId").getAsInt() : 0;
                                // StatusId decides the branch: 2 deletes every local row for this
                                // case through deleteAllCaseData, and any other value, including 0
                                // from a JSON null, upserts the case and its children. For example
                                // StatusId 1 with CaseId 7 writes or refreshes case 7, while
                                // StatusId 2 with CaseId 7 purges it.
                                if (StatusID != 2) {
                                    // Case columns follow, each read from the entry with JSON null
                                    // mapped to "" for text and 0 for numbers; several columns
                                    // take renamed keys, such as DairyNumber into DiaryNumber,
                                    // PetitionerOrRespondent into PetitionRespondent and PartyIds
                                    // into PartyInfoIds.
                                    values.put("CaseId", CaseID);
                                    values.put("CaseNumber", !CaseInfoObj.get("CaseNo").isJsonNull() ? CaseInfoObj.get("CaseNo").getAsString() : "");
                                    values.put("CaseTypeId", !CaseInfoObj.get("CaseTypeId").isJsonNull() ? CaseInfoObj.get("CaseTypeId").getAsInt() : 0);
                                    values.put("Category", !CaseInfoObj.get("Category").isJsonNull() ? CaseInfoObj.get("Category").getAsString() : "");
                                    values.put("CreatedBy", !CaseInfoObj.get("CreatedBy").isJsonNull() ? CaseInfoObj.get("CreatedBy").getAsInt() : 0);
                                    values.put("DiaryNumber", !CaseInfoObj.get("DairyNumber").isJsonNull() ? CaseInfoObj.get("DairyNumber").getAsString() : "");
                                    values.put("District", !CaseInfoObj.get("District").isJsonNull() ? CaseInfoObj.get("District").getAsString() : "");
                                    values.put("JudgementLink", !CaseInfoObj.get("JudgementLink").isJsonNull() ? CaseInfoObj.get("JudgementLink").getAsString() : "");
                                    values.put("ListTypeId", !CaseInfoObj.get("ListTypeId").isJsonNull() ? CaseInfoObj.get("ListTypeId").getAsInt() : 0);
                                    values.put("MainCase", !CaseInfoObj.get("MainCase").isJsonNull() ? CaseInfoObj.get("MainCase").getAsString() : "");
                                    values.put("PetitionRespondent", !CaseInfoObj.get("PetitionerOrRespondent").isJsonNull() ? CaseInfoObj.get("PetitionerOrRespondent").getAsString() : "");
                                    // The StatusId column is read again from the entry; inside
                                    // this branch its value is never 2.
                                    values.put("StatusId", !CaseInfoObj.get("StatusId").isJsonNull() ? CaseInfoObj.get("StatusId").getAsInt() : 0);
                                    // Flag columns store 1 or 0: IsResponsible is 1 only when its
                                    // text equals "true" ignoring case, and Active only when it
                                    // equals "True" ignoring case, so both accept any casing.
                                    values.put("IsResponsible", !CaseInfoObj.get("IsResponsible").isJsonNull() && CaseInfoObj.get("IsResponsible").getAsString().equalsIgnoreCase("true") ? 1 : 0);
                                    values.put("Active", !CaseInfoObj.get("Active").isJsonNull() && CaseInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                    values.put("PartyInfoIds", !CaseInfoObj.get("PartyIds").isJsonNull() ? CaseInfoObj.get("PartyIds").getAsString() : "");
                                    // HearingDate and NextHearingDate are kept as the received
                                    // strings; only DateCreated and DateModified are turned into
                                    // numbers.
                                    values.put("HearingDate", !CaseInfoObj.get("HearingDate").isJsonNull() ? CaseInfoObj.get("HearingDate").getAsString() : "");
                                    values.put("NextHearingDate", !CaseInfoObj.get("NextHearingDate").isJsonNull() ? CaseInfoObj.get("NextHearingDate").getAsString() : "");

                                    // Both timestamps are parsed by TimeUtils.getTimeInMillis, a
                                    // JSON null reaching the parser as an empty string, and the
                                    // row stores what convertGMTtoLocalTime returns. There is no
                                    // -1 fallback here, unlike the activity and comment dates
                                    // below.
                                    long dateCreated = TimeUtils.getTimeInMillis(!CaseInfoObj.get("DateCreated").isJsonNull() ? CaseInfoObj.get("DateCreated").getAsString() : "");
                                    long dateModify = TimeUtils.getTimeInMillis(!CaseInfoObj.get("DateModified").isJsonNull() ? CaseInfoObj.get("DateModified").getAsString() : "");
                                    long localDate = TimeUtils.convertGMTtoLocalTime(dateCreated);
                                    long localModifyDate = TimeUtils.convertGMTtoLocalTime(dateModify);

                                    values.put("DateCreated", localDate);
                                    values.put("DateModified", localModifyDate);
                                    // Upsert by lookup: the query asks only for _id of rows with
                                    // this CaseId, and its outcome picks update or insert.
                                    try {
                                        cursor = cr.query(TblCase.BASE_CONTENT_URI, new String[]{"_id"}, "CaseId=?", new String[]{String.valueOf(CaseID)}, null);
                                        // moveToFirst is true when at least one row matches, and
                                        // the update then rewrites every row with this CaseId;
                                        // with no match a new row is inserted. A null cursor
                                        // throws inside the try and is handled like any other
                                        // failure.
                                        if (cursor.moveToFirst()) {
                                            cr.update(TblCase.BASE_CONTENT_URI, values, "CaseId=?", new String[]{String.valueOf(CaseID)});
                                        } else {
                                            cr.insert(TblCase.BASE_CONTENT_URI, values);
                                        }
                                    } catch (Exception e1) {
                                        // Any failure in the lookup or write is printed and
                                        // swallowed; this case row is skipped but its child arrays
                                        // are still processed below.
                                        e1.printStackTrace();
                                    } finally {
                                        // Closes the lookup cursor whether the write succeeded or
                                        // not; the null check covers a query that threw before
                                        // assigning it.
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    // Required before the next table: values is shared, and
                                    // without clearing it the case columns such as CaseNumber
                                    // would ride along into the activity insert and update below.
                                    values.clear();
                                    // Reset so that, if the next lookup throws before assigning,
                                    // the finally there sees null instead of this closed cursor.
                                    cursor = null;
                                    // Observers of the case URI are told after each case row; the
                                    // notification goes through the context passed to getAllData,
                                    // not through cr.
                                    context.getContentResolver().notifyChange(TblCase.BASE_CONTENT_URI, null);

                                    //ActivityInfo
                                    JsonArray ActivityInfo = CaseInfoObj.get("ActivityInfo").getAsJsonArray();
                                    // ActivityInfo, like every nested array read in this branch,
                                    // must be present as an array; each activity is written, then
                                    // its comments, then each comment's sub-comments, so parent
                                    // rows exist before their children.
                                    if (!ActivityInfo.isJsonNull() && ActivityInfo.size() > 0) {
                                        for (int j = 0; j < ActivityInfo.size(); j++) {
                                            JsonObject ActivityInfoObj = ActivityInfo.get(j).getAsJsonObject();
                                            // ActivityId defaults to 0 when null; together with
                                            // CaseID it is the lookup key, so two null-id
                                            // activities of one case land on the same row.
                                            int ActivityID = !ActivityInfoObj.get("ActivityId").isJsonNull() ? ActivityInfoObj.get("ActivityId").getAsInt() : 0;
                                            values.put("Active", !ActivityInfoObj.get("Active").isJsonNull() && ActivityInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                            values.put("ActivityId", ActivityID);
                                            // ActivityMemberIds is stored verbatim as the
                                            // TaggedUserIds string.
                                            values.put("TaggedUserIds", !ActivityInfoObj.get("ActivityMemberIds").isJsonNull() ? ActivityInfoObj.get("ActivityMemberIds").getAsString() : "");
                                            values.put("CalendarDate", !ActivityInfoObj.get("CalenderDate").isJsonNull() ? ActivityInfoObj.get("CalenderDate").getAsString() : "");
                                            // Two creator columns come from different keys: the
                                            // JSON CreatedBy goes as text into CreatedByUserId,
                                            // and the JSON Name goes into the CreatedBy column.
                                            values.put("CreatedByUserId", !ActivityInfoObj.get("CreatedBy").isJsonNull() ? ActivityInfoObj.get("CreatedBy").getAsString() : "");

                                            // Details text is passed through Config.decodeString
                                            // before storage; a JSON null stores "" without
                                            // calling it.
                                            values.put("Details", !ActivityInfoObj.get("Details").isJsonNull() ? Config.decodeString(ActivityInfoObj.get("Details").getAsString()) : "");
                                            values.put("CreatedBy", !ActivityInfoObj.get("Name").isJsonNull() ? ActivityInfoObj.get("Name").getAsString() : "");

                                            String dateCreated1 = !ActivityInfoObj.get("DateCreated").isJsonNull() ? ActivityInfoObj.get("DateCreated").getAsString() : "";
                                            // The creation string is parsed with the pattern "MMM
                                            // dd yyyy h:mma", the same pattern used for every
                                            // comment, sub-comment and due date below.
                                            long activityCreateTime = TimeUtils.getTimeInMillis(dateCreated1, "MMM dd yyyy h:mma");
                                            // The parsed value is used only when the string is
                                            // non-empty; an empty or null date stores -1, so
                                            // readers can tell a missing date from a real one.
                                            if (!TextUtils.isEmpty(dateCreated1)) {
                                                values.put("DateCreated", TimeUtils.convertGMTtoLocalTime(activityCreateTime));
                                            } else {
                                                values.put("DateCreated", -1);
                                            }

                                            // IsFavourite is read as a JSON boolean rather than
                                            // compared as text, unlike the other flags; true gives
                                            // 1, and false or null gives 0.
                                            int isFavouriteAvail = !ActivityInfoObj.get("IsFavourite").isJsonNull() && ActivityInfoObj.get("IsFavourite").getAsBoolean() ? 1 : 0;
                                            values.put("IsFavourite", isFavouriteAvail == 1 ? 1 : 0);

                                            // fileName collects every MediaInfo name, while
                                            // fileExt holds a single type; both stay empty when
                                            // MediaInfo is null or an empty array, and those empty
                                            // values are still written.
                                            String fileName = "";
                                            String fileExt = "";

                                            if (!ActivityInfoObj.get("MediaInfo").isJsonNull()) {
                                                JsonArray media = ActivityInfoObj.get("MediaInfo").getAsJsonArray();
                                                if (media.size() > 0) {
                                                    for (int k = 0; k < media.size(); k++) {
                                                        JsonObject obj = media.get(k).getAsJsonObject();
                                                        // Each name is appended with a trailing comma, and a
                                                        // null Name adds an empty slot: names a.pdf and
                                                        // b.png give "a.pdf,b.png,", and a null name
                                                        // followed by c.doc gives ",c.doc,".
                                                        fileName += (!obj.get("Name").isJsonNull() ? obj.get("Name").getAsString() : "") + ",";
                                                        // Overwritten on every pass, so only the last
                                                        // entry's FileType survives: types pdf then png
                                                        // store png.
                                                        fileExt = !obj.get("FileType").isJsonNull() ? obj.get("FileType").getAsString() : "";
                                                    }

                                                    // Drops the single trailing comma, turning
                                                    // "a.pdf,b.png," into "a.pdf,b.png"; the length
                                                    // check leaves an empty string untouched.
                                                    if (fileName != null && fileName.length() > 0 && fileName.charAt(fileName.length() - 1) == ',') {
                                                        fileName = fileName.substring(0, fileName.length() - 1);
                                                    }
                                                }
                                            }
                                            values.put("FileName", fileName);
                                            values.put("FileType", fileExt);
                                            // CaseId links the activity to its case and is also
                                            // half of the lookup key.
                                            values.put("CaseId", CaseID);

                                            try {
                                                // Activities are matched on both ActivityId and
                                                // CaseId, so the same ActivityId under two cases
                                                // yields two separate rows.
                                                cursor = cr.query(TblActivity.BASE_CONTENT_URI, new String[]{"_id"}, "ActivityId=? AND CaseId=?", new String[]{String.valueOf(ActivityID), String.valueOf(CaseID)}, null);
                                                if (cursor.moveToFirst()) {
                                                    cr.update(TblActivity.BASE_CONTENT_URI, values, "ActivityId=? AND CaseId=?", new String[]{String.valueOf(ActivityID), String.valueOf(CaseID)});
                                                } else {
                                                    cr.insert(TblActivity.BASE_CONTENT_URI, values);
                                                }
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                            } finally {
                                                if (cursor != null && !cursor.isClosed()) {
                                                    cursor.close();
                                                }
                                            }
                                            values.clear();
                                            cursor = null;
                                            // One notification per activity row, on the activity
                                            // URI.
                                            context.getContentResolver().notifyChange(TblActivity.BASE_CONTENT_URI, null);

                                            //ActivityCommentInfo
                                            JsonArray ActivityCommentInfo = ActivityInfoObj.get("ActivityCommentInfo").getAsJsonArray();
                                            // Comments of this activity; ActivityID from the
                                            // enclosing loop stays in scope and is put again as
                                            // the comment's ActivityId column, since values was
                                            // cleared after the activity write.
                                            if (!ActivityCommentInfo.isJsonNull() && ActivityCommentInfo.size() > 0) {
                                                for (int k = 0; k < ActivityCommentInfo.size(); k++) {
                                                    JsonObject ActivityCommentInfoObj = ActivityCommentInfo.get(k).getAsJsonObject();
                                                    // A null ActivityCommentId becomes 0 and joins
                                                    // ActivityId as the lookup key.
                                                    int ActivityCommentId = !ActivityCommentInfoObj.get("ActivityCommentId").isJsonNull() ? ActivityCommentInfoObj.get("ActivityCommentId").getAsInt() : 0;
                                                    values.put("Active", !ActivityCommentInfoObj.get("Active").isJsonNull() && ActivityCommentInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                                    values.put("ActivityCommentId", ActivityCommentId);
                                                    // Comment text is decoded through
                                                    // Config.decodeString like activity Details;
                                                    // FileName, FileType and Location below are stored
                                                    // as received.
                                                    values.put("Comment", !ActivityCommentInfoObj.get("Comment").isJsonNull() ? Config.decodeString(ActivityCommentInfoObj.get("Comment").getAsString()) : "");
                                                    String commentDateCreated = !ActivityCommentInfoObj.get("DateCreated").isJsonNull() ? ActivityCommentInfoObj.get("DateCreated").getAsString() : "";
                                                    long dateTime = TimeUtils.getTimeInMillis(commentDateCreated, "MMM dd yyyy h:mma");
                                                    if (!TextUtils.isEmpty(commentDateCreated)) {
                                                        values.put("DateCreated", TimeUtils.convertGMTtoLocalTime(dateTime));
                                                    } else {
                                                        values.put("DateCreated", -1);
                                                    }

                                                    values.put("FileName", !ActivityCommentInfoObj.get("FileName").isJsonNull() ? ActivityCommentInfoObj.get("FileName").getAsString() : "");
                                                    values.put("FileType", !ActivityCommentInfoObj.get("FileType").isJsonNull() ? ActivityCommentInfoObj.get("FileType").getAsString() : "");
                                                    values.put("Location", !ActivityCommentInfoObj.get("Location").isJsonNull() ? ActivityCommentInfoObj.get("Location").getAsString() : "");
                                                    // The creator is read from the key Createdby,
                                                    // spelled with a lower-case b, as an int that
                                                    // defaults to 0.
                                                    values.put("CreatedBy", !ActivityCommentInfoObj.get("Createdby").isJsonNull() ? ActivityCommentInfoObj.get("Createdby").getAsInt() : 0);
                                                    values.put("ActivityId", ActivityID);

                                                    try {
                                                        // The lookup pairs ActivityId with
                                                        // ActivityCommentId, matching the column values just
                                                        // written.
                                                        cursor = cr.query(TblActivityComment.BASE_CONTENT_URI, new String[]{"_id"}, "ActivityId=? AND ActivityCommentId=?", new String[]{String.valueOf(ActivityID), String.valueOf(ActivityCommentId)}, null);
                                                        if (cursor.moveToFirst()) {
                                                            cr.update(TblActivityComment.BASE_CONTENT_URI, values, "ActivityId=? AND ActivityCommentId=?", new String[]{String.valueOf(ActivityID), String.valueOf(ActivityCommentId)});
                                                        } else {
                                                            cr.insert(TblActivityComment.BASE_CONTENT_URI, values);
                                                        }
                                                    } catch (Exception e3) {
                                                        e3.printStackTrace();
                                                    } finally {
                                                        if (cursor != null && !cursor.isClosed()) {
                                                            cursor.close();
                                                        }
                                                    }
                                                    values.clear();
                                                    cursor = null;
                                                    // Notification for the comment URI, sent once per
                                                    // comment row.
                                                    context.getContentResolver().notifyChange(TblActivityComment.BASE_CONTENT_URI, null);

                                                    // SubCommentInfo
                                                    JsonArray SubCommentInfo = ActivityCommentInfoObj.get("SubCommentInfo").getAsJsonArray();
                                                    // Sub-comments are written only after their parent
                                                    // comment's row, and the ActivityCommentId they
                                                    // carry comes from that enclosing comment.
                                                    if (!SubCommentInfo.isJsonNull() && SubCommentInfo.size() > 0) {
                                                        for (int m = 0; m < SubCommentInfo.size(); m++) {
                                                            JsonObject SubCommentInfoObj = SubCommentInfo.get(m).getAsJsonObject();
                                                            // A null ActivitySubCommentId becomes 0; with
                                                            // ActivityCommentId it forms the lookup key.
                                                            int ActivitySubCommentId = !SubCommentInfoObj.get("ActivitySubCommentId").isJsonNull() ? SubCommentInfoObj.get("ActivitySubCommentId").getAsInt() : 0;
                                                            values.put("Active", !SubCommentInfoObj.get("Active").isJsonNull() && SubCommentInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                                            // Sub-comment rows carry ActivityCommentId but no
                                                            // ActivityId or CaseId, so they reach their case
                                                            // only through the comment row.
                                                            values.put("ActivityCommentId", ActivityCommentId);
                                                            values.put("ActivitySubCommentId", ActivitySubCommentId);
                                                            values.put("Comment", !SubCommentInfoObj.get("Comment").isJsonNull() ? Config.decodeString(SubCommentInfoObj.get("Comment").getAsString()) : "");
                                                            values.put("CreatedBy", !SubCommentInfoObj.get("CreatedBy").isJsonNull() ? SubCommentInfoObj.get("CreatedBy").getAsInt() : 0);

                                                            String subCommentDateCreated = !SubCommentInfoObj.get("DateCreated").isJsonNull() ? SubCommentInfoObj.get("DateCreated").getAsString() : "";
                                                            long dateTime1 = TimeUtils.getTimeInMillis(subCommentDateCreated, "MMM dd yyyy h:mma");
                                                            if (!TextUtils.isEmpty(subCommentDateCreated)) {
                                                                values.put("DateCreated", TimeUtils.convertGMTtoLocalTime(dateTime1));
                                                            } else {
                                                                values.put("DateCreated", -1);
                                                            }
                                                            values.put("FileName", !SubCommentInfoObj.get("FileName").isJsonNull() ? SubCommentInfoObj.get("FileName").getAsString() : "");
                                                            values.put("FileType", !SubCommentInfoObj.get("FileType").isJsonNull() ? SubCommentInfoObj.get("FileType").getAsString() : "");

                                                            try {
                                                                // Upsert on ActivitySubCommentId plus
                                                                // ActivityCommentId; deleteAllCaseData reaches these
                                                                // rows through ActivityCommentId alone.
                                                                cursor = cr.query(TblActivitySubComment.BASE_CONTENT_URI, new String[]{"_id"}, "ActivitySubCommentId=? AND ActivityCommentId=?", new String[]{String.valueOf(ActivitySubCommentId), String.valueOf(ActivityCommentId)}, null);
                                                                if (cursor.moveToFirst()) {
                                                                    cr.update(TblActivitySubComment.BASE_CONTENT_URI, values, "ActivitySubCommentId=? AND ActivityCommentId=?", new String[]{String.valueOf(ActivitySubCommentId), String.valueOf(ActivityCommentId)});
                                                                } else {
                                                                    cr.insert(TblActivitySubComment.BASE_CONTENT_URI, values);
                                                                }
                                                            } catch (Exception e4) {
                                                                e4.printStackTrace();
                                                            } finally {
                                                                if (cursor != null && !cursor.isClosed()) {
                                                                    cursor.close();
                                                                }
                                                            }
                                                            values.clear();
                                                            cursor = null;
                                                            context.getContentResolver().notifyChange(TblActivitySubComment.BASE_CONTENT_URI, null);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    //CaseAssignDocumentInfo
                                    JsonArray CaseAssignDocumentInfo = CaseInfoObj.get("CaseAssignDocumentInfo").getAsJsonArray();
                                    // Documents assigned to the case; each gets its own upsert
                                    // keyed on CaseId and DocumentId.
                                    if (!CaseAssignDocumentInfo.isJsonNull() && CaseAssignDocumentInfo.size() > 0) {
                                        for (int j = 0; j < CaseAssignDocumentInfo.size(); j++) {
                                            JsonObject CaseAssignDocumentInfoObj = CaseAssignDocumentInfo.get(j).getAsJsonObject();
                                            // The JSON key CaseDocumentId fills the DocumentId
                                            // column; null gives 0.
                                            int DocumentId = !CaseAssignDocumentInfoObj.get("CaseDocumentId").isJsonNull() ? CaseAssignDocumentInfoObj.get("CaseDocumentId").getAsInt() : 0;
                                            values.put("DocumentId", DocumentId);
                                            // DocumentDetails goes into DocumentName, and
                                            // DocumentLink is kept as received.
                                            values.put("DocumentName", !CaseAssignDocumentInfoObj.get("DocumentDetails").isJsonNull() ? CaseAssignDocumentInfoObj.get("DocumentDetails").getAsString() : "");
                                            values.put("DocumentLink", !CaseAssignDocumentInfoObj.get("DocumentLink").isJsonNull() ? CaseAssignDocumentInfoObj.get("DocumentLink").getAsString() : "");
                                            values.put("CreatedBy", !CaseAssignDocumentInfoObj.get("CreatedBy").isJsonNull() ? CaseAssignDocumentInfoObj.get("CreatedBy").getAsInt() : 0);
                                            values.put("CaseId", CaseID);

                                            try {
                                                // The lookup on CaseId and DocumentId mirrors the
                                                // two key columns just put.
                                                cursor = cr.query(TblCaseDocument.BASE_CONTENT_URI, new String[]{"_id"}, "CaseId=? AND DocumentId=?", new String[]{String.valueOf(CaseID), String.valueOf(DocumentId)}, null);
                                                if (cursor.moveToFirst()) {
                                                    cr.update(TblCaseDocument.BASE_CONTENT_URI, values, "CaseId=? AND DocumentId=?", new String[]{String.valueOf(CaseID), String.valueOf(DocumentId)});
                                                } else {
                                                    cr.insert(TblCaseDocument.BASE_CONTENT_URI, values);
                                                }
                                            } catch (Exception e5) {
                                                e5.printStackTrace();
                                            } finally {
                                                if (cursor != null && !cursor.isClosed()) {
                                                    cursor.close();
                                                }
                                            }
                                            values.clear();
                                            cursor = null;
                                            context.getContentResolver().notifyChange(TblCaseDocument.BASE_CONTENT_URI, null);
                                        }
                                    }

                                    //CaseAssignmentInfo
                                    JsonArray CaseAssignmentInfo = CaseInfoObj.get("CaseAssignmentInfo").getAsJsonArray();
                                    // Assignment rows for the case; each entry is upserted on
                                    // CaseId and TeamMemberId.
                                    if (!CaseAssignmentInfo.isJsonNull() && CaseAssignmentInfo.size() > 0) {
                                        for (int j = 0; j < CaseAssignmentInfo.size(); j++) {
                                            JsonObject CaseAssignmentInfoObj = CaseAssignmentInfo.get(j).getAsJsonObject();
                                            values.put("IsResponsible", !CaseAssignmentInfoObj.get("IsResponsible").isJsonNull() && CaseAssignmentInfoObj.get("IsResponsible").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                            values.put("Active", !CaseAssignmentInfoObj.get("Active").isJsonNull() && CaseAssignmentInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                            values.put("CaseId", CaseID);
                                            // CaseAssignMentId, with a capital M in the JSON key,
                                            // is stored in the CaseAssignmentId column but is not
                                            // part of the lookup key.
                                            int CaseAssignMentId = !CaseAssignmentInfoObj.get("CaseAssignMentId").isJsonNull() ? CaseAssignmentInfoObj.get("CaseAssignMentId").getAsInt() : 0;
                                            values.put("CaseAssignmentId", CaseAssignMentId);
                                            values.put("AssignedById", !CaseAssignmentInfoObj.get("AssignedBy").isJsonNull() ? CaseAssignmentInfoObj.get("AssignedBy").getAsInt() : 0);
                                            // The JSON CreatedBy doubles as TeamMemberId and as
                                            // the key, so two entries with the same CreatedBy for
                                            // one case write to one row, the later one updating
                                            // the earlier; null gives 0.
                                            int createdBy = !CaseAssignmentInfoObj.get("CreatedBy").isJsonNull() ? CaseAssignmentInfoObj.get("CreatedBy").getAsInt() : 0;
                                            values.put("TeamMemberId", createdBy);

                                            try {
                                                // The lookup uses createdBy, the same value written
                                                // to TeamMemberId, so the key matches the stored
                                                // column.
                                                cursor = cr.query(TblCaseAssignmentInfo.BASE_CONTENT_URI, new String[]{"_id"}, "CaseId=? AND TeamMemberId=?", new String[]{String.valueOf(CaseID), String.valueOf(createdBy)}, null);
                                                if (cursor.moveToFirst()) {
                                                    cr.update(TblCaseAssignmentInfo.BASE_CONTENT_URI, values, "CaseId=? AND TeamMemberId=?", new String[]{String.valueOf(CaseID), String.valueOf(createdBy)});
                                                } else {
                                                    cr.insert(TblCaseAssignmentInfo.BASE_CONTENT_URI, values);
                                                }
                                            } catch (Exception e6) {
                                                e6.printStackTrace();
                                            } finally {
                                                if (cursor != null && !cursor.isClosed()) {
                                                    cursor.close();
                                                }
                                            }
                                            values.clear();
                                            cursor = null;
                                            context.getContentResolver().notifyChange(TblCaseAssignmentInfo.BASE_CONTENT_URI, null);
                                        }
                                    }

                                    //CaseFIRInfo
                                    JsonArray CaseFIRInfo = CaseInfoObj.get("CaseFIRInfo").getAsJsonArray();
                                    // FIR details for the case, upserted on CaseId and FirId.
                                    if (!CaseFIRInfo.isJsonNull() && CaseFIRInfo.size() > 0) {
                                        for (int j = 0; j < CaseFIRInfo.size(); j++) {
                                            JsonObject CaseFIRInfoObj = CaseFIRInfo.get(j).getAsJsonObject();
                                            // A null FIRId becomes 0.
                                            int FIRId = !CaseFIRInfoObj.get("FIRId").isJsonNull() ? CaseFIRInfoObj.get("FIRId").getAsInt() : 0;
                                            values.put("CaseId", CaseID);
                                            values.put("FirId", FIRId);
                                            values.put("FirNumber", !CaseFIRInfoObj.get("FIRNo").isJsonNull() ? CaseFIRInfoObj.get("FIRNo").getAsString() : "");
                                            values.put("PoliceStation", !CaseFIRInfoObj.get("PoliceStation").isJsonNull() ? CaseFIRInfoObj.get("PoliceStation").getAsString() : "");
                                            values.put("InvestigationOfficer", !CaseFIRInfoObj.get("InvestigationOfficer").isJsonNull() ? CaseFIRInfoObj.get("InvestigationOfficer").getAsString() : "");
                                            // Several columns take differently named keys:
                                            // PlaceOfIncedent feeds PlaceOfIncidence, Sections
                                            // feeds Section and FIRNo feeds FirNumber.
                                            values.put("PlaceOfIncidence", !CaseFIRInfoObj.get("PlaceOfIncedent").isJsonNull() ? CaseFIRInfoObj.get("PlaceOfIncedent").getAsString() : "");
                                            values.put("Section", !CaseFIRInfoObj.get("Sections").isJsonNull() ? CaseFIRInfoObj.get("Sections").getAsString() : "");
                                            values.put("District", !CaseFIRInfoObj.get("District").isJsonNull() ? CaseFIRInfoObj.get("District").getAsString() : "");
                                            // FIRDate is stored as the received string, not
                                            // parsed.
                                            values.put("FirDate", !CaseFIRInfoObj.get("FIRDate").isJsonNull() ? CaseFIRInfoObj.get("FIRDate").getAsString() : "");
                                            // The JSON Document value is stored in the FileName
                                            // column.
                                            values.put("FileName", !CaseFIRInfoObj.get("Document").isJsonNull() ? CaseFIRInfoObj.get("Document").getAsString() : "");
                                            values.put("Active", !CaseFIRInfoObj.get("Active").isJsonNull() && CaseFIRInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                            try {
                                                // The lookup on CaseId and FirId matches the columns
                                                // put above.
                                                cursor = cr.query(TblFirDetail.BASE_CONTENT_URI, new String[]{"_id"}, "CaseId=? AND FirId=?", new String[]{String.valueOf(CaseID), String.valueOf(FIRId)}, null);
                                                if (cursor.moveToFirst()) {
                                                    cr.update(TblFirDetail.BASE_CONTENT_URI, values, "CaseId=? AND FirId=?", new String[]{String.valueOf(CaseID), String.valueOf(FIRId)});
                                                } else {
                                                    cr.insert(TblFirDetail.BASE_CONTENT_URI, values);
                                                }
                                            } catch (Exception e7) {
                                                e7.printStackTrace();
                                            } finally {
                                                if (cursor != null && !cursor.isClosed()) {
                                                    cursor.close();
                                                }
                                            }
                                            values.clear();
                                            cursor = null;
                                            context.getContentResolver().notifyChange(TblFirDetail.BASE_CONTENT_URI, null);
                                        }
                                    }

                                    //CaseListingInfo
                                    JsonArray CaseListingInfo = CaseInfoObj.get("CaseListingInfo").getAsJsonArray();
                                    // Listing rows for the case; from here on, missing ids default
                                    // to -1 instead of 0.
                                    if (!CaseListingInfo.isJsonNull() && CaseListingInfo.size() > 0) {
                                        for (int j = 0; j < CaseListingInfo.size(); j++) {
                                            JsonObject CaseListingInfoObj = CaseListingInfo.get(j).getAsJsonObject();
                                            // A null CaseListingId gives -1, so all null-id
                                            // listings of one case share the -1 row.
                                            int CaselistingId = !CaseListingInfoObj.get("CaseListingId").isJsonNull() ? CaseListingInfoObj.get("CaseListingId").getAsInt() : -1;
                                            values.put("CaseId", CaseID);
                                            values.put("CaseListingId", CaselistingId);
                                            values.put("Active", !CaseListingInfoObj.get("Active").isJsonNull() && CaseListingInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                            values.put("Bench", !CaseListingInfoObj.get("Bench").isJsonNull() ? CaseListingInfoObj.get("Bench").getAsString() : "");
                                            // CauseListDate, HearingDate and NextHearingDate are
                                            // stored as the received strings.
                                            values.put("CauseListDate", !CaseListingInfoObj.get("CauseListDate").isJsonNull() ? CaseListingInfoObj.get("CauseListDate").getAsString() : "");
                                            values.put("CreatedBy", !CaseListingInfoObj.get("CreatedBy").isJsonNull() ? CaseListingInfoObj.get("CreatedBy").getAsInt() : 0);
                                            values.put("HearingDate", !CaseListingInfoObj.get("HearingDate").isJsonNull() ? CaseListingInfoObj.get("HearingDate").getAsString() : "");
                                            values.put("NextHearingDate", !CaseListingInfoObj.get("NextHearingDate").isJsonNull() ? CaseListingInfoObj.get("NextHearingDate").getAsString() : "");
                                            // IsNotify, and IsCreateTask below, follow the usual
                                            // rule of "True" ignoring case, giving 1 or 0.
                                            values.put("IsNotify", !CaseListingInfoObj.get("IsNotify").isJsonNull() && CaseListingInfoObj.get("IsNotify").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                            // ListTypeId and SrNo default to -1 when null, unlike
                                            // the case table's ListTypeId default of 0.
                                            values.put("ListTypeId", !CaseListingInfoObj.get("ListTypeId").isJsonNull() ? CaseListingInfoObj.get("ListTypeId").getAsInt() : -1);
                                            values.put("OrderLink", !CaseListingInfoObj.get("OrderLink").isJsonNull() ? CaseListingInfoObj.get("OrderLink").getAsString() : "");
                                            values.put("Remarks", !CaseListingInfoObj.get("Remarks").isJsonNull() ? CaseListingInfoObj.get("Remarks").getAsString() : "");
                                            values.put("SrNo", !CaseListingInfoObj.get("SrNo").isJsonNull() ? CaseListingInfoObj.get("SrNo").getAsInt() : -1);


                                            // Listing documents are nested one level further and
                                            // are read before the listing row is written, since
                                            // their link goes into the same values buffer.
                                            JsonArray CaseListingDocumentInfo = CaseListingInfoObj.get("CaseListingDocumentInfo").getAsJsonArray();
                                            if (CaseListingDocumentInfo != null && CaseListingDocumentInfo.size() > 0) {
                                                for (int k = 0; k < CaseListingDocumentInfo.size(); k++) {
                                                    JsonObject CaseListingDocumentInfoObj = CaseListingDocumentInfo.get(k).getAsJsonObject();
                                                    // Each entry overwrites DocumentInfo, so with links
                                                    // L1 then L2 only L2 is stored; with no entries the
                                                    // column is never put, leaving an existing row's
                                                    // DocumentInfo unchanged on update.
                                                    values.put("DocumentInfo", !CaseListingDocumentInfoObj.get("DocumentLink").isJsonNull() ? CaseListingDocumentInfoObj.get("DocumentLink").getAsString() : "");
                                                }
                                            }

                                            // IsCreateTask from the JSON fills the IsTaskCreate
                                            // column.
                                            values.put("IsTaskCreate", !CaseListingInfoObj.get("IsCreateTask").isJsonNull() && CaseListingInfoObj.get("IsCreateTask").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                            try {
                                                // The lookup is on CaseId and CaseListingId, with -1
                                                // included as a key value.
                                                cursor = cr.query(TblCaseListing.BASE_CONTENT_URI, new String[]{"_id"}, "CaseId=? AND CaseListingId=?", new String[]{String.valueOf(CaseID), String.valueOf(CaselistingId)}, null);
                                                if (cursor.moveToFirst()) {
                                                    cr.update(TblCaseListing.BASE_CONTENT_URI, values, "CaseId=? AND CaseListingId=?", new String[]{String.valueOf(CaseID), String.valueOf(CaselistingId)});
                                                } else {
                                                    cr.insert(TblCaseListing.BASE_CONTENT_URI, values);
                                                }
                                            } catch (Exception e8) {
                                                e8.printStackTrace();
                                            } finally {
                                                if (cursor != null && !cursor.isClosed()) {
                                                    cursor.close();
                                                }
                                            }
                                            values.clear();
                                            cursor = null;
                                            context.getContentResolver().notifyChange(TblCaseListing.BASE_CONTENT_URI, null);
                                        }
                                    }

                                    //CasePetitionInfo
                                    JsonArray CasePetitionInfo = CaseInfoObj.get("CasePetitionInfo").getAsJsonArray();
                                    // Petitions for the case, upserted on CaseId and PetitionId,
                                    // with a null id giving -1.
                                    if (!CasePetitionInfo.isJsonNull() && CasePetitionInfo.size() > 0) {
                                        for (int j = 0; j < CasePetitionInfo.size(); j++) {
                                            JsonObject CasePetitionInfoObj = CasePetitionInfo.get(j).getAsJsonObject();
                                            int PetitionId = !CasePetitionInfoObj.get("PetitionId").isJsonNull() ? CasePetitionInfoObj.get("PetitionId").getAsInt() : -1;
                                            values.put("CaseId", CaseID);
                                            values.put("PetitionId", PetitionId);
                                            values.put("PetitionNumber", !CasePetitionInfoObj.get("PetitionNo").isJsonNull() ? CasePetitionInfoObj.get("PetitionNo").getAsString() : "");
                                            values.put("PetitionType", !CasePetitionInfoObj.get("PetitionType").isJsonNull() ? CasePetitionInfoObj.get("PetitionType").getAsString() : "");
                                            // PetitionDate and DateCreated are kept as strings
                                            // here, unlike the case row, whose DateCreated is
                                            // converted to milliseconds.
                                            values.put("PetitionDate", !CasePetitionInfoObj.get("PetitionDate").isJsonNull() ? CasePetitionInfoObj.get("PetitionDate").getAsString() : "");
                                            values.put("DateCreated", !CasePetitionInfoObj.get("DateCreated").isJsonNull() ? CasePetitionInfoObj.get("DateCreated").getAsString() : "");
                                            values.put("AppliedBy", !CasePetitionInfoObj.get("AppliedBy").isJsonNull() ? CasePetitionInfoObj.get("AppliedBy").getAsString() : "");
                                            values.put("Status", !CasePetitionInfoObj.get("Status").isJsonNull() ? CasePetitionInfoObj.get("Status").getAsString() : "");
                                            values.put("Active", !CasePetitionInfoObj.get("Active").isJsonNull() && CasePetitionInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                            try {
                                                // Lookup on CaseId and PetitionId.
                                                cursor = cr.query(TblCasePetition.BASE_CONTENT_URI, new String[]{"_id"}, "CaseId=? AND PetitionId=?", new String[]{String.valueOf(CaseID), String.valueOf(PetitionId)}, null);
                                                if (cursor.moveToFirst()) {
                                                    cr.update(TblCasePetition.BASE_CONTENT_URI, values, "CaseId=? AND PetitionId=?", new String[]{String.valueOf(CaseID), String.valueOf(PetitionId)});
                                                } else {
                                                    cr.insert(TblCasePetition.BASE_CONTENT_URI, values);
                                                }
                                            } catch (Exception e9) {
                                                e9.printStackTrace();
                                            } finally {
                                                if (cursor != null && !cursor.isClosed()) {
                                                    cursor.close();
                                                }
                                            }
                                            values.clear();
                                            cursor = null;
                                            context.getContentResolver().notifyChange(TblCasePetition.BASE_CONTENT_URI, null);
                                        }
                                    }

                                    //ComplaintInfo
                                    JsonArray ComplaintInfo = CaseInfoObj.get("ComplaintInfo").getAsJsonArray();
                                    // Complaints for the case, upserted on CaseId and ComplaintId,
                                    // with a null id giving -1.
                                    if (!ComplaintInfo.isJsonNull() && ComplaintInfo.size() > 0) {
                                        for (int j = 0; j < ComplaintInfo.size(); j++) {
                                            JsonObject ComplaintInfoObj = ComplaintInfo.get(j).getAsJsonObject();
                                            int ComplaintId = !ComplaintInfoObj.get("ComplaintId").isJsonNull() ? ComplaintInfoObj.get("ComplaintId").getAsInt() : -1;
                                            values.put("CaseId", CaseID);
                                            values.put("ComplaintId", ComplaintId);
                                            values.put("ComplaintNumber", !ComplaintInfoObj.get("ComplaintNo").isJsonNull() ? ComplaintInfoObj.get("ComplaintNo").getAsString() : "");
                                            // The police station is read from the key
                                            // PoliceStaton, as spelled, into the PoliceStation
                                            // column.
                                            values.put("PoliceStation", !ComplaintInfoObj.get("PoliceStaton").isJsonNull() ? ComplaintInfoObj.get("PoliceStaton").getAsString() : "");
                                            values.put("District", !ComplaintInfoObj.get("District").isJsonNull() ? ComplaintInfoObj.get("District").getAsString() : "");
                                            values.put("Complaint", !ComplaintInfoObj.get("Complaint").isJsonNull() ? ComplaintInfoObj.get("Complaint").getAsString() : "");
                                            values.put("ComplaintDate", !ComplaintInfoObj.get("ComplaintDate").isJsonNull() ? ComplaintInfoObj.get("ComplaintDate").getAsString() : "");
                                            values.put("Active", !ComplaintInfoObj.get("Active").isJsonNull() && ComplaintInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                            try {
                                                // Lookup on CaseId and ComplaintId.
                                                cursor = cr.query(TblComplaint.BASE_CONTENT_URI, new String[]{"_id"}, "CaseId=? AND ComplaintId=?", new String[]{String.valueOf(CaseID), String.valueOf(ComplaintId)}, null);
                                                if (cursor.moveToFirst()) {
                                                    cr.update(TblComplaint.BASE_CONTENT_URI, values, "CaseId=? AND ComplaintId=?", new String[]{String.valueOf(CaseID), String.valueOf(ComplaintId)});
                                                } else {
                                                    cr.insert(TblComplaint.BASE_CONTENT_URI, values);
                                                }
                                            } catch (Exception e10) {
                                                e10.printStackTrace();
                                            } finally {
                                                if (cursor != null && !cursor.isClosed()) {
                                                    cursor.close();
                                                }
                                            }
                                            values.clear();
                                            cursor = null;
                                            context.getContentResolver().notifyChange(TblComplaint.BASE_CONTENT_URI, null);
                                        }
                                    }

                                    //ImpugnedOrderInfo
                                    JsonArray ImpugnedOrderInfo = CaseInfoObj.get("ImpugnedOrderInfo").getAsJsonArray();
                                    // Impugned orders for the case, upserted on CaseId and
                                    // ImpugnedOrderId.
                                    if (!ImpugnedOrderInfo.isJsonNull() && ImpugnedOrderInfo.size() > 0) {
                                        for (int j = 0; j < ImpugnedOrderInfo.size(); j++) {
                                            JsonObject ImpugnedOrderInfoObj = ImpugnedOrderInfo.get(j).getAsJsonObject();
                                            // The id is read from the key ImpugnmedOrderId,
                                            // spelled that way, into the ImpugnedOrderId column;
                                            // null gives -1.
                                            int ImpugnedOrderId = !ImpugnedOrderInfoObj.get("ImpugnmedOrderId").isJsonNull() ? ImpugnedOrderInfoObj.get("ImpugnmedOrderId").getAsInt() : -1;
                                            values.put("CaseId", CaseID);
                                            values.put("ImpugnedOrderId", ImpugnedOrderId);
                                            values.put("Authority", !ImpugnedOrderInfoObj.get("Authority").isJsonNull() ? ImpugnedOrderInfoObj.get("Authority").getAsString() : "");
                                            values.put("District", !ImpugnedOrderInfoObj.get("District").isJsonNull() ? ImpugnedOrderInfoObj.get("District").getAsString() : "");
                                            // OrderDate goes into a column named Orderdate with a
                                            // lower-case d, the same column name the judgement
                                            // table uses below.
                                            values.put("Orderdate", !ImpugnedOrderInfoObj.get("OrderDate").isJsonNull() ? ImpugnedOrderInfoObj.get("OrderDate").getAsString() : "");
                                            values.put("Active", !ImpugnedOrderInfoObj.get("Active").isJsonNull() && ImpugnedOrderInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                            try {
                                                // Lookup on CaseId and ImpugnedOrderId.
                                                cursor = cr.query(TblCaseImpugnedOrder.BASE_CONTENT_URI, new String[]{"_id"}, "CaseId=? AND ImpugnedOrderId=?", new String[]{String.valueOf(CaseID), String.valueOf(ImpugnedOrderId)}, null);
                                                if (cursor.moveToFirst()) {
                                                    cr.update(TblCaseImpugnedOrder.BASE_CONTENT_URI, values, "CaseId=? AND ImpugnedOrderId=?", new String[]{String.valueOf(CaseID), String.valueOf(ImpugnedOrderId)});
                                                } else {
                                                    cr.insert(TblCaseImpugnedOrder.BASE_CONTENT_URI, values);
                                                }
                                            } catch (Exception e11) {
                                                e11.printStackTrace();
                                            } finally {
                                                if (cursor != null && !cursor.isClosed()) {
                                                    cursor.close();
                                                }
                                            }
                                            values.clear();
                                            cursor = null;
                                            context.getContentResolver().notifyChange(TblCaseImpugnedOrder.BASE_CONTENT_URI, null);
                                        }
                                    }

                                    //JudgeMentInfo
                                    JsonArray JudgeMentInfo = CaseInfoObj.get("JudgeMentInfo").getAsJsonArray();
                                    // Judgements for the case, keyed on CaseId and
                                    // JudgementDetailId.
                                    if (!JudgeMentInfo.isJsonNull() && JudgeMentInfo.size() > 0) {
                                        for (int j = 0; j < JudgeMentInfo.size(); j++) {
                                            JsonObject JudgeMentInfoObj = JudgeMentInfo.get(j).getAsJsonObject();
                                            // JudgementDetailsId, plural in the JSON, fills
                                            // JudgementDetailId; null gives -1.
                                            int JudgementDetailId = !JudgeMentInfoObj.get("JudgementDetailsId").isJsonNull() ? JudgeMentInfoObj.get("JudgementDetailsId").getAsInt() : -1;
                                            values.put("CaseId", CaseID);
                                            values.put("JudgementDetailId", JudgementDetailId);
                                            // OrderTypeId is read as a string with "" as its
                                            // default, unlike the other type ids, which are read
                                            // as ints.
                                            values.put("OrderTypeId", !JudgeMentInfoObj.get("OrderTypeId").isJsonNull() ? JudgeMentInfoObj.get("OrderTypeId").getAsString() : "");
                                            values.put("Bench", !JudgeMentInfoObj.get("Bench").isJsonNull() ? JudgeMentInfoObj.get("Bench").getAsString() : "");
                                            values.put("Orderdate", !JudgeMentInfoObj.get("OrderDate").isJsonNull() ? JudgeMentInfoObj.get("OrderDate").getAsString() : "");
                                            values.put("JudgementOrderLink", !JudgeMentInfoObj.get("JudgementOrderLink").isJsonNull() ? JudgeMentInfoObj.get("JudgementOrderLink").getAsString() : "");
                                            values.put("Active", !JudgeMentInfoObj.get("Active").isJsonNull() && JudgeMentInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                            try {
                                                // Lookup on CaseId and JudgementDetailId.
                                                cursor = cr.query(TblCaseJudgement.BASE_CONTENT_URI, new String[]{"_id"}, "CaseId=? AND JudgementDetailId=?", new String[]{String.valueOf(CaseID), String.valueOf(JudgementDetailId)}, null);
                                                if (cursor.moveToFirst()) {
                                                    cr.update(TblCaseJudgement.BASE_CONTENT_URI, values, "CaseId=? AND JudgementDetailId=?", new String[]{String.valueOf(CaseID), String.valueOf(JudgementDetailId)});
                                                } else {
                                                    cr.insert(TblCaseJudgement.BASE_CONTENT_URI, values);
                                                }
                                            } catch (Exception e12) {
                                                e12.printStackTrace();
                                            } finally {
                                                if (cursor != null && !cursor.isClosed()) {
                                                    cursor.close();
                                                }
                                            }
                                            values.clear();
                                            cursor = null;
                                            context.getContentResolver().notifyChange(TblCaseJudgement.BASE_CONTENT_URI, null);
                                        }
                                    }

                                    //LowerCourtInfo
                                    JsonArray LowerCourtInfo = CaseInfoObj.get("LowerCourtInfo").getAsJsonArray();
                                    // Lower-court details, keyed on CaseId and LowerCourtId.
                                    if (!LowerCourtInfo.isJsonNull() && LowerCourtInfo.size() > 0) {
                                        for (int j = 0; j < LowerCourtInfo.size(); j++) {
                                            JsonObject LowerCourtInfoObj = LowerCourtInfo.get(j).getAsJsonObject();
                                            // LowerCourtDetailsId fills LowerCourtId; null gives
                                            // -1.
                                            int LowerCourtDetailsId = !LowerCourtInfoObj.get("LowerCourtDetailsId").isJsonNull() ? LowerCourtInfoObj.get("LowerCourtDetailsId").getAsInt() : -1;
                                            values.put("CaseId", CaseID);
                                            values.put("LowerCourtId", LowerCourtDetailsId);
                                            // The LC-prefixed keys map to LowerCourt-prefixed
                                            // columns, all kept as strings; CourtTypeId below
                                            // defaults to -1.
                                            values.put("LowerCourtCaseNumber", !LowerCourtInfoObj.get("LCCaseNo").isJsonNull() ? LowerCourtInfoObj.get("LCCaseNo").getAsString() : "");
                                            values.put("LowerCourtOrderDate", !LowerCourtInfoObj.get("LCOrderDate").isJsonNull() ? LowerCourtInfoObj.get("LCOrderDate").getAsString() : "");
                                            values.put("LowerCourtJudge", !LowerCourtInfoObj.get("LCJudge").isJsonNull() ? LowerCourtInfoObj.get("LCJudge").getAsString() : "");
                                            values.put("CourtTypeId", !LowerCourtInfoObj.get("CourtTypeId").isJsonNull() ? LowerCourtInfoObj.get("CourtTypeId").getAsInt() : -1);
                                            values.put("District", !LowerCourtInfoObj.get("District").isJsonNull() ? LowerCourtInfoObj.get("District").getAsString() : "");
                                            values.put("Active", !LowerCourtInfoObj.get("Active").isJsonNull() && LowerCourtInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                            try {
                                                // Lookup on CaseId and LowerCourtId.
                                                cursor = cr.query(TblLowerCourt.BASE_CONTENT_URI, new String[]{"_id"}, "CaseId=? AND LowerCourtId=?", new String[]{String.valueOf(CaseID), String.valueOf(LowerCourtDetailsId)}, null);
                                                if (cursor.moveToFirst()) {
                                                    cr.update(TblLowerCourt.BASE_CONTENT_URI, values, "CaseId=? AND LowerCourtId=?", new String[]{String.valueOf(CaseID), String.valueOf(LowerCourtDetailsId)});
                                                } else {
                                                    cr.insert(TblLowerCourt.BASE_CONTENT_URI, values);
                                                }
                                            } catch (Exception e13) {
                                                e13.printStackTrace();
                                            } finally {
                                                if (cursor != null && !cursor.isClosed()) {
                                                    cursor.close();
                                                }
                                            }
                                            values.clear();
                                            cursor = null;
                                            context.getContentResolver().notifyChange(TblLowerCourt.BASE_CONTENT_URI, null);
                                        }
                                    }

                                    //SubCaseData
                                    JsonArray SubCaseData = CaseInfoObj.get("SubCaseData").getAsJsonArray();
                                    // Sub-case entries go into the MiscApp table, keyed on CaseId
                                    // and MiscAppId.
                                    if (!SubCaseData.isJsonNull() && SubCaseData.size() > 0) {
                                        for (int j = 0; j < SubCaseData.size(); j++) {
                                            JsonObject SubCaseDataObj = SubCaseData.get(j).getAsJsonObject();
                                            // A null MiscAppId gives -1, which then serves as the
                                            // key.
                                            int MiscAppId = !SubCaseDataObj.get("MiscAppId").isJsonNull() ? SubCaseDataObj.get("MiscAppId").getAsInt() : -1;
                                            values.put("CaseId", CaseID);
                                            values.put("MiscAppId", MiscAppId);
                                            // SubCaseId is stored but defaults to 0 rather than
                                            // -1, and it is not part of the lookup key.
                                            values.put("SubCaseId", !SubCaseDataObj.get("SubCaseId").isJsonNull() ? SubCaseDataObj.get("SubCaseId").getAsInt() : 0);
                                            values.put("SubCaseNumber", !SubCaseDataObj.get("SubCaseNo").isJsonNull() ? SubCaseDataObj.get("SubCaseNo").getAsString() : "");
                                            values.put("Detail", !SubCaseDataObj.get("Detail").isJsonNull() ? SubCaseDataObj.get("Detail").getAsString() : "");
                                            values.put("Active", !SubCaseDataObj.get("Active").isJsonNull() && SubCaseDataObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);


                                            try {
                                                // Lookup on CaseId and MiscAppId.
                                                cursor = cr.query(TblMiscApp.BASE_CONTENT_URI, new String[]{"_id"}, "CaseId=? AND MiscAppId=?", new String[]{String.valueOf(CaseID), String.valueOf(MiscAppId)}, null);
                                                if (cursor.moveToFirst()) {
                                                    cr.update(TblMiscApp.BASE_CONTENT_URI, values, "CaseId=? AND MiscAppId=?", new String[]{String.valueOf(CaseID), String.valueOf(MiscAppId)});
                                                } else {
                                                    cr.insert(TblMiscApp.BASE_CONTENT_URI, values);
                                                }
                                            } catch (Exception e14) {
                                                e14.printStackTrace();
                                            } finally {
                                                if (cursor != null && !cursor.isClosed()) {
                                                    cursor.close();
                                                }
                                            }
                                            values.clear();
                                            cursor = null;
                                            context.getContentResolver().notifyChange(TblMiscApp.BASE_CONTENT_URI, null);
                                        }
                                    }

                                    //TaskInfo
                                    JsonArray TaskInfo = CaseInfoObj.get("TaskInfo").getAsJsonArray();
                                    // Tasks for the case; each task row is written before its
                                    // comments, and each comment before its sub-comments.
                                    if (!TaskInfo.isJsonNull() && TaskInfo.size() > 0) {
                                        for (int j = 0; j < TaskInfo.size(); j++) {
                                            JsonObject TaskInfoObj = TaskInfo.get(j).getAsJsonObject();
                                            // A null TaskId gives -1; with CaseID it keys the task
                                            // row, and it becomes the TaskId of every comment
                                            // below.
                                            int TaskId = !TaskInfoObj.get("TaskId").isJsonNull() ? TaskInfoObj.get("TaskId").getAsInt() : -1;
                                            values.put("CaseId", CaseID);
                                            values.put("TaskId", TaskId);
                                            // Name and Details are decoded through
                                            // Config.decodeString, with Details landing in the
                                            // Detail column; Location is kept as received.
                                            values.put("Name", !TaskInfoObj.get("Name").isJsonNull() ? Config.decodeString(TaskInfoObj.get("Name").getAsString()) : "");
                                            values.put("Detail", !TaskInfoObj.get("Details").isJsonNull() ? Config.decodeString(TaskInfoObj.get("Details").getAsString()) : "");
                                            values.put("Location", !TaskInfoObj.get("Location").isJsonNull() ? TaskInfoObj.get("Location").getAsString() : "");

                                            // Member and group ids are kept as the received
                                            // strings in TaggedUserIds and TaggedGroupIds.
                                            String taggedUserIds = !TaskInfoObj.get("TaskMemberIds").isJsonNull() ? TaskInfoObj.get("TaskMemberIds").getAsString() : "";
                                            String taggedGroupIds = !TaskInfoObj.get("TaskGroupIds").isJsonNull() ? TaskInfoObj.get("TaskGroupIds").getAsString() : "";

                                            values.put("TaggedUserIds", taggedUserIds);
                                            values.put("TaggedGroupIds", taggedGroupIds);
                                            String dueDate = !TaskInfoObj.get("DueDate").isJsonNull() ? TaskInfoObj.get("DueDate").getAsString() : "";

                                            // DueDate uses the same pattern as the comment dates,
                                            // but the parsed milliseconds are stored directly,
                                            // without convertGMTtoLocalTime.
                                            long time = TimeUtils.getTimeInMillis(dueDate, "MMM dd yyyy h:mma");
                                            if (!TextUtils.isEmpty(dueDate)) {
                                                // The column is named DueADate; an empty or null due
                                                // date stores -1.
                                                values.put("DueADate", time);
                                            } else {
                                                values.put("DueADate", -1);
                                            }

                                            // IsAllMember and IsHearing follow the rule of "True"
                                            // ignoring case.
                                            values.put("IsAllMember", !TaskInfoObj.get("IsAllMember").isJsonNull() && TaskInfoObj.get("IsAllMember").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                            values.put("IsHearing", !TaskInfoObj.get("IsHearing").isJsonNull() && TaskInfoObj.get("IsHearing").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                            values.put("Active", !TaskInfoObj.get("Active").isJsonNull() && TaskInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                            // TaskStatus becomes 1 only for the text "True"
                                            // ignoring case; any other text or null is 0.
                                            values.put("TaskStatus", !TaskInfoObj.get("TaskStatus").isJsonNull() && TaskInfoObj.get("TaskStatus").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                            // CreatedBy defaults to -1 for tasks and their
                                            // comments, against 0 in the case and activity tables.
                                            values.put("CreatedBy", !TaskInfoObj.get("CreatedBy").isJsonNull() ? TaskInfoObj.get("CreatedBy").getAsInt() : -1);

                                            try {
                                                // Lookup on CaseId and TaskId.
                                                cursor = cr.query(TblTask.BASE_CONTENT_URI, new String[]{"_id"}, "CaseId=? AND TaskId=?", new String[]{String.valueOf(CaseID), String.valueOf(TaskId)}, null);
                                                if (cursor.moveToFirst()) {
                                                    cr.update(TblTask.BASE_CONTENT_URI, values, "CaseId=? AND TaskId=?", new String[]{String.valueOf(CaseID), String.valueOf(TaskId)});
                                                } else {
                                                    cr.insert(TblTask.BASE_CONTENT_URI, values);
                                                }
                                            } catch (Exception e14) {
                                                e14.printStackTrace();
                                            } finally {
                                                if (cursor != null && !cursor.isClosed()) {
                                                    cursor.close();
                                                }
                                            }

                                            // Clearing here also drops CaseId, so the comment rows
                                            // below carry only TaskId as their link.
                                            values.clear();
                                            cursor = null;
                                            context.getContentResolver().notifyChange(TblTask.BASE_CONTENT_URI, null);

                                            //TaskCommentInfo
                                            JsonArray TaskCommentInfo = TaskInfoObj.get("TaskCommentInfo").getAsJsonArray();
                                            // Comments of this task, upserted on CommentId and
                                            // TaskId.
                                            if (!TaskCommentInfo.isJsonNull() && TaskCommentInfo.size() > 0) {
                                                for (int k = 0; k < TaskCommentInfo.size(); k++) {
                                                    JsonObject TaskCommentInfoObj = TaskCommentInfo.get(k).getAsJsonObject();
                                                    // A null TaskCommentId gives -1; it is stored in the
                                                    // CommentId column and becomes ParentCommentId for
                                                    // the sub-comments.
                                                    int TaskCommentId = !TaskCommentInfoObj.get("TaskCommentId").isJsonNull() ? TaskCommentInfoObj.get("TaskCommentId").getAsInt() : -1;

                                                    values.put("TaskId", TaskId);
                                                    values.put("CreatedBy", !TaskCommentInfoObj.get("CreatedBy").isJsonNull() ? TaskCommentInfoObj.get("CreatedBy").getAsInt() : -1);
                                                    values.put("CommentId", TaskCommentId);
                                                    values.put("Location", !TaskCommentInfoObj.get("Location").isJsonNull() ? TaskCommentInfoObj.get("Location").getAsString() : "");
                                                    String dateCreatedTaskComment = !TaskCommentInfoObj.get("DateCreated").isJsonNull() ? TaskCommentInfoObj.get("DateCreated").getAsString() : "";

                                                    long taskCommentCreateTime = TimeUtils.getTimeInMillis(dateCreatedTaskComment, "MMM dd yyyy h:mma");
                                                    if (!TextUtils.isEmpty(dateCreatedTaskComment)) {
                                                        values.put("DateCreated", TimeUtils.convertGMTtoLocalTime(taskCommentCreateTime));
                                                    } else {
                                                        values.put("DateCreated", -1);
                                                    }

                                                    values.put("Active", !TaskCommentInfoObj.get("Active").isJsonNull() && TaskCommentInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);
                                                    values.put("FileName", !TaskCommentInfoObj.get("FileName").isJsonNull() ? TaskCommentInfoObj.get("FileName").getAsString() : "");
                                                    values.put("FileType", !TaskCommentInfoObj.get("FileType").isJsonNull() ? TaskCommentInfoObj.get("FileType").getAsString() : "");
                                                    // Comment text is decoded and stored in the
                                                    // CommentText column.
                                                    values.put("CommentText", !TaskCommentInfoObj.get("Comment").isJsonNull() ? Config.decodeString(TaskCommentInfoObj.get("Comment").getAsString()) : "");

                                                    try {
                                                        // The lookup pairs CommentId with TaskId.
                                                        cursor = cr.query(TblTaskComment.BASE_CONTENT_URI, new String[]{"_id"}, "CommentId=? AND TaskId=?", new String[]{String.valueOf(TaskCommentId), String.valueOf(TaskId)}, null);
                                                        if (cursor.moveToFirst()) {
                                                            cr.update(TblTaskComment.BASE_CONTENT_URI, values, "CommentId=? AND TaskId=?", new String[]{String.valueOf(TaskCommentId), String.valueOf(TaskId)});
                                                        } else {
                                                            cr.insert(TblTaskComment.BASE_CONTENT_URI, values);
                                                        }
                                                    } catch (Exception e15) {
                                                        e15.printStackTrace();
                                                    } finally {
                                                        if (cursor != null && !cursor.isClosed()) {
                                                            cursor.close();
                                                        }
                                                    }
                                                    values.clear();
                                                    cursor = null;
                                                    context.getContentResolver().notifyChange(TblTaskComment.BASE_CONTENT_URI, null);

                                                    //TaskSubCommentInfo
                                                    JsonArray TaskSubCommentInfo = TaskCommentInfoObj.get("TaskSubCommentInfo").getAsJsonArray();
                                                    // Sub-comments of this task comment, written after
                                                    // the comment's row.
                                                    if (!TaskSubCommentInfo.isJsonNull() && TaskSubCommentInfo.size() > 0) {
                                                        for (int m = 0; m < TaskSubCommentInfo.size(); m++) {
                                                            JsonObject TaskSubCommentInfoObj = TaskSubCommentInfo.get(m).getAsJsonObject();
                                                            // ParentCommentId holds the enclosing TaskCommentId;
                                                            // sub-comment rows carry no TaskId, so
                                                            // deleteAllCaseData finds them through that parent
                                                            // id.
                                                            values.put("ParentCommentId", TaskCommentId);

                                                            // TaskSubCommentId, -1 when null, is both the
                                                            // CommentId column and half of the lookup key.
                                                            int TaskSubCommentId = !TaskSubCommentInfoObj.get("TaskSubCommentId").isJsonNull() ? TaskSubCommentInfoObj.get("TaskSubCommentId").getAsInt() : -1;
                                                            values.put("CommentId", !TaskSubCommentInfoObj.get("TaskSubCommentId").isJsonNull() ? TaskSubCommentInfoObj.get("TaskSubCommentId").getAsInt() : -1);
                                                            // Sub-comment text is decoded like the parent
                                                            // comment's; FileName is stored as received.
                                                            values.put("CommentText", !TaskSubCommentInfoObj.get("Comment").isJsonNull() ? Config.decodeString(TaskSubCommentInfoObj.get("Comment").getAsString()) : "");
                                                            values.put("CreatedBy", !TaskSubCommentInfoObj.get("CreatedBy").isJsonNull() ? TaskSubCommentInfoObj.get("CreatedBy").getAsInt() : -1);
                                                            values.put("FileName", !TaskSubCommentInfoObj.get("FileName").isJsonNull() ? TaskSubCommentInfoObj.get("FileName").getAsString() : "");

                                                            String taskSubCommentDateCreated = !TaskSubCommentInfoObj.get("DateCreated").isJsonNull() ? TaskSubCommentInfoObj.get("DateCreated").getAsString() : "";
                                                            long taskSubCommentTime = TimeUtils.getTimeInMillis(taskSubCommentDateCreated, "MMM dd yyyy h:mma");
                                                            if (!TextUtils.isEmpty(taskSubCommentDateCreated)) {
                                                                values.put("DateCreated", TimeUtils.convertGMTtoLocalTime(taskSubCommentTime));
                                                            } else {
                                                                values.put("DateCreated", -1);
                                                            }
                                                            values.put("Active", !TaskSubCommentInfoObj.get("Active").isJsonNull() && TaskSubCommentInfoObj.get("Active").getAsString().equalsIgnoreCase("True") ? 1 : 0);

                                                            try {
                                                                // The lookup pairs CommentId with ParentCommentId.
                                                                cursor = cr.query(TblTaskSubComment.BASE_CONTENT_URI, new String[]{"_id"}, "CommentId=? AND ParentCommentId=?", new String[]{String.valueOf(TaskSubCommentId), String.valueOf(TaskCommentId)}, null);
                                                                if (cursor.moveToFirst()) {
                                                                    cr.update(TblTaskSubComment.BASE_CONTENT_URI, values, "CommentId=? AND ParentCommentId=?", new String[]{String.valueOf(TaskSubCommentId), String.valueOf(TaskCommentId)});
                                                                } else {
                                                                    cr.insert(TblTaskSubComment.BASE_CONTENT_URI, values);
                                                                }
                                                            } catch (Exception e16) {
                                                                e16.printStackTrace();
                                                            } finally {
                                                                if (cursor != null && !cursor.isClosed()) {
                                                                    cursor.close();
                                                                }
                                                            }
                                                            values.clear();
                                                            cursor = null;
                                                            context.getContentResolver().notifyChange(TblTaskSubComment.BASE_CONTENT_URI, null);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // With StatusId 2, all local rows for this CaseId are removed
                                    // instead of written, and none of the entry's nested arrays
                                    // are read.
                                    deleteAllCaseData(CaseID);
                                }
                                // Runs after every case entry, whichever branch it took; once the
                                // dialog is gone, the check makes later calls do nothing.
                                if (mBar.isShowing())
                                    mBar.dismiss();
                                // The caller hears "Update" once per case entry, carrying the
                                // reply's top-level flags: a reply with three entries yields three
                                // Update calls followed by one Success.
                                mIsSuccess.isSuccess(true, "Update", isUserActive, isBlock, stageCovered);
                            }
                        }
                        // Fires after the loop, even for an empty case array; here the callback
                        // runs before the dialog check, the reverse of the order in the failure
                        // paths.
                        mIsSuccess.isSuccess(true, "Success", isUserActive, isBlock, stageCovered);
                        if (mBar.isShowing())
                            mBar.dismiss();

                    } else {
                        if (mBar.isShowing())
                            mBar.dismiss();
                        // The server's Message must be present; this path leaves the saved
                        // TimeStamp as it was.
                        mIsSuccess.isSuccess(false, result.get("Message").getAsString(), true, false, "3");
                    }
                } else {
                    if (mBar.isShowing())
                        mBar.dismiss();
                    // With no body at all, whatever caused it, the message is the
                    // server_connectivity_issue string resource, and the saved TimeStamp again
                    // stays unchanged.
                    mIsSuccess.isSuccess(false, context.getString(R.string.server_connectivity_issue), true, false, "3");
                }
            }
        });
    }

    /**
     * Result callback. success is false on a non-Success status or when no body arrived, and
     * message then holds the server Message or the connectivity string. isUserActive, isBlock
     * and stageCovered come from the top level of the response on success. Both failure paths pass
     * true, false and "3".
     */
    public interface success {
        /**
         * Called from getAllData's completion once per case entry with "Update", then once with
         * "Success", or a single time with success false.
         */
        void isSuccess(boolean success, String message, boolean isUserActive, boolean isBlock, String stageCovered);
    }

    /**
     * Removes every local row tied to caseId, children before parents. The order is activity
     * sub-comments, comments and activities, then task sub-comments, comments and tasks, then
     * documents, FIR details, complaints, listings, judgements, petitions, impugned orders,
     * misc-app rows, lower-court rows and assignments, with the case row last. It runs from
     * getAllData for StatusId 2 and works through cr, the constructor's resolver.
     */
    public void deleteAllCaseData(int caseId) {
        // One try covers every step, so an exception anywhere prints its trace and skips all later
        // deletions; since the case row is removed last, it survives any earlier failure.
        try {

            //Activity
            Cursor cursor = cr.query(TblActivity.BASE_CONTENT_URI, TblActivity.Activity.PROJECTION, "CaseId=?", new String[]{String.valueOf(caseId)}, null);
            // Each activity of the case drives a comment query; the id is read at the column index
            // held in TblActivity.Activity.ActivityId, relative to that table's PROJECTION.
            while (cursor.moveToNext()) {
                int tblActivityId = cursor.getInt(TblActivity.Activity.ActivityId);

                // Comments of one activity are found by ActivityId, the same link column
                // getAllData writes.
                Cursor activityComment = cr.query(TblActivityComment.BASE_CONTENT_URI, TblActivityComment.ActivityComments.PROJECTION, "ActivityId=?", new String[]{String.valueOf(tblActivityId)}, null);
                while (activityComment.moveToNext()) {
                    int subActivityCommentId = activityComment.getInt(TblActivityComment.ActivityComments.ActivityCommentId);

                    // Sub-comments are found by ActivityCommentId, the only link they carry.
                    Cursor activitySubComment = cr.query(TblActivitySubComment.BASE_CONTENT_URI, TblActivitySubComment.ActivitySubComments.PROJECTION, "ActivityCommentId=?", new String[]{String.valueOf(subActivityCommentId)}, null);
                    while (activitySubComment.moveToNext()) {
                        // Each delete removes every sub-comment of that comment at once; the loop
                        // only makes sure the call happens when at least one exists, and later
                        // passes delete nothing more.
                        cr.delete(TblActivitySubComment.BASE_CONTENT_URI, "ActivityCommentId=?", new String[]{String.valueOf(subActivityCommentId)});
                    }
                    activitySubComment.close();
                    // Comments of the activity are deleted by ActivityId once the current
                    // comment's sub-comments are gone.
                    cr.delete(TblActivityComment.BASE_CONTENT_URI, "ActivityId=?", new String[]{String.valueOf(tblActivityId)});
                }
                activityComment.close();
                // Activities are deleted by CaseId, so one call removes all of the case's
                // activities.
                cr.delete(TblActivity.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});
            }
            // Closes the activity cursor before the same local variable is reassigned to the task
            // query.
            cursor.close();

            //Task
            cursor = cr.query(TblTask.BASE_CONTENT_URI, TblTask.Task.PROJECTION, "CaseId=?", new String[]{String.valueOf(caseId)}, null);
            // Task removal mirrors the activity chain: task rows give TaskId, comment rows give
            // CommentId, and sub-comments are matched on ParentCommentId.
            while (cursor.moveToNext()) {
                int taskId = cursor.getInt(TblTask.Task.TaskId);

                Cursor taskComment = cr.query(TblTaskComment.BASE_CONTENT_URI, TblTaskComment.TaskComment.PROJECTION, "TaskId=?", new String[]{String.valueOf(taskId)}, null);
                while (taskComment.moveToNext()) {
                    // The CommentId column of the task comment row holds the value getAllData
                    // stored as ParentCommentId in its sub-comments.
                    int taskCommentId = taskComment.getInt(TblTaskComment.TaskComment.CommentId);

                    Cursor subTaskComment = cr.query(TblTaskSubComment.BASE_CONTENT_URI, TblTaskSubComment.TaskSubComment.PROJECTION, "ParentCommentId=?", new String[]{String.valueOf(taskCommentId)}, null);
                    while (subTaskComment.moveToNext()) {
                        cr.delete(TblTaskSubComment.BASE_CONTENT_URI, "ParentCommentId=?", new String[]{String.valueOf(taskCommentId)});
                    }
                    subTaskComment.close();
                    // Comments of the task are deleted by TaskId after the current comment's
                    // sub-comments.
                    cr.delete(TblTaskComment.BASE_CONTENT_URI, "TaskId=?", new String[]{String.valueOf(taskId)});
                }
                taskComment.close();
                // One call removes every task of the case by CaseId.
                cr.delete(TblTask.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});
            }
            cursor.close();

            //Document
            cursor = cr.query(TblCaseDocument.BASE_CONTENT_URI, TblCaseDocument.CaseDocument.PROJECTION, "CaseId=?", new String[]{String.valueOf(caseId)}, null);
            // The flat tables follow one pattern: query the case's rows and, if any exist, delete
            // them all by CaseId; with no rows the delete is not called.
            while (cursor.moveToNext()) {
                cr.delete(TblCaseDocument.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});
            }
            cursor.close();

            //FirDetail

            cursor = cr.query(TblFirDetail.BASE_CONTENT_URI, TblFirDetail.FirDetail.PROJECTION, "CaseId=?", new String[]{String.valueOf(caseId)}, null);
            // FIR details of the case, removed by CaseId.
            while (cursor.moveToNext()) {
                cr.delete(TblFirDetail.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});
            }
            cursor.close();

            //Complaint
            cursor = cr.query(TblComplaint.BASE_CONTENT_URI, TblComplaint.Complaint.PROJECTION, "CaseId=?", new String[]{String.valueOf(caseId)}, null);
            // Complaints of the case, removed by CaseId.
            while (cursor.moveToNext()) {
                cr.delete(TblComplaint.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});
            }
            cursor.close();

            //CaseListing
            cursor = cr.query(TblCaseListing.BASE_CONTENT_URI, TblCaseListing.CaseListing.PROJECTION, "CaseId=?", new String[]{String.valueOf(caseId)}, null);
            // Listings of the case, removed by CaseId.
            while (cursor.moveToNext()) {
                cr.delete(TblCaseListing.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});
            }
            cursor.close();

            //CaseJudgement
            cursor = cr.query(TblCaseJudgement.BASE_CONTENT_URI, TblCaseJudgement.CaseJudgement.PROJECTION, "CaseId=?", new String[]{String.valueOf(caseId)}, null);
            // Judgements of the case, removed by CaseId.
            while (cursor.moveToNext()) {
                cr.delete(TblCaseJudgement.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});
            }
            cursor.close();

            //CasePetition
            cursor = cr.query(TblCasePetition.BASE_CONTENT_URI, TblCasePetition.CasePetition.PROJECTION, "CaseId=?", new String[]{String.valueOf(caseId)}, null);
            // Petitions of the case, removed by CaseId.
            while (cursor.moveToNext()) {
                cr.delete(TblCasePetition.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});
            }
            cursor.close();

            //CaseImpugnedOrder
            cursor = cr.query(TblCaseImpugnedOrder.BASE_CONTENT_URI, TblCaseImpugnedOrder.CaseImpugn.PROJECTION, "CaseId=?", new String[]{String.valueOf(caseId)}, null);
            // Impugned orders of the case, queried with the TblCaseImpugnedOrder.CaseImpugn
            // projection and removed by CaseId.
            while (cursor.moveToNext()) {
                cr.delete(TblCaseImpugnedOrder.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});
            }
            cursor.close();

            //MiscApp
            cursor = cr.query(TblMiscApp.BASE_CONTENT_URI, TblMiscApp.MiscApp.PROJECTION, "CaseId=?", new String[]{String.valueOf(caseId)}, null);
            // Misc-app rows, which hold the sub-case entries written from SubCaseData, removed by
            // CaseId.
            while (cursor.moveToNext()) {
                cr.delete(TblMiscApp.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});
            }
            cursor.close();

            //LowerCourt
            cursor = cr.query(TblLowerCourt.BASE_CONTENT_URI, TblLowerCourt.LowerCourt.PROJECTION, "CaseId=?", new String[]{String.valueOf(caseId)}, null);
            // Lower-court rows of the case, removed by CaseId.
            while (cursor.moveToNext()) {
                cr.delete(TblLowerCourt.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});
            }
            // After this, assignments are deleted by CaseId directly, without a query first,
            // before the case row.
            cursor.close();

            //CaseAssignment
            cr.delete(TblCaseAssignmentInfo.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});

            //Case
            cursor = cr.query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION, "CaseId=?", new String[]{String.valueOf(caseId)}, null);
            // The case row goes last, so while any earlier step is still pending the case itself
            // remains in the local tables.
            while (cursor.moveToNext()) {
                cr.delete(TblCase.BASE_CONTENT_URI, "CaseId=?", new String[]{String.valueOf(caseId)});
            }
            cursor.close();
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal, and in getAllData the loop
            // carries on to the Update callback.
            e.printStackTrace();
        }
    }
}
