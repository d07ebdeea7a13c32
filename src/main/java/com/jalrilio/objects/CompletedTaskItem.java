/*
 * A completed-task record read from JSON by Gson and passed between Android components as a
 * Parcel. Gson fills the fields by the JSON keys named in the annotations. writeToParcel and the
 * Parcel constructor move the same six fields in the same order. Getters and setters expose every
 * field.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompletedTaskItem implements Parcelable {

    @Expose
    @SerializedName("CaseId")
    private int caseId;

    @Expose
    @SerializedName("CaseNo")
    private String caseNo;

    @Expose
    @SerializedName("CreatedBy")
    private int createdBy;

    @Expose
    @SerializedName("Details")
    private String details;

    @Expose
    @SerializedName("Name")
    private String name;


    /**
     * Bound to the JSON key "TaskId". Java code reaches it through getTaskId and setTaskId.
     */
    @Expose
    @SerializedName("TaskId")
    private int TaskId;



    /**
     * The only constructor declared here. It reads int, string, int, string, string, int, matching
     * writeToParcel field for field. Being protected, code outside the package and subclasses
     * obtains instances through CREATOR.
     */
    protected CompletedTaskItem(Parcel in) {
        caseId = in.readInt();
        caseNo = in.readString();
        createdBy = in.readInt();
        details = in.readString();
        name = in.readString();
        TaskId = in.readInt();
    }

    /**
     * Android rebuilds instances from a Parcel through this static field.
     */
    public static final Creator<CompletedTaskItem> CREATOR = new Creator<CompletedTaskItem>() {
        @Override
        public CompletedTaskItem createFromParcel(Parcel in) {
            return new CompletedTaskItem(in);
        }

        @Override
        public CompletedTaskItem[] newArray(int size) {
            return new CompletedTaskItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(caseId);
        dest.writeString(caseNo);
        dest.writeInt(createdBy);
        dest.writeString(details);
        dest.writeString(name);
        dest.writeInt(TaskId);
    }

    /**
     * Returns the same shared static Creator instance each time.
     */
    public static Creator<CompletedTaskItem> getCREATOR() {
        return CREATOR;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTaskId() {
        return TaskId;
    }

    public void setTaskId(int taskId) {
        TaskId = taskId;
    }
}
