/*
 * Holds one search result that can describe a user, a group, a case or a task, with an int type
 * tag and a first-time flag, and carries it between Android components as a Parcelable. Either
 * constructor fills the fields, and setters change them afterwards. writeToParcel and the Parcel
 * constructor turn the object into a flat sequence of values and back. The Parcel constructor must
 * read exactly the sequence that writeToParcel writes, so adding or moving a field means changing
 * both methods together.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Search implements Parcelable{

    /**
     * Values meant for type; nothing in this class checks that type holds one of them, since the
     * constructors and setType store any int.
     */
    public static final int TYPE_USER_GROUP = 1;
    public static final int TYPE_TASK = 2;
    public static final int TYPE_THREAD = 3;

    private String userId;
    private String userPic;
    private String username;

    private String groupId;
    private String groupName;
    private String groupUserIds;

    private String caseId;
    private String caseNumber;
    private String caseCategory;
    private String caseDistrict;

    private String taskId;
    private String days;
    private String time;
    private String taskTitle;
    private String taskSubTitle;

    int type;
    boolean isFirstTime;

    /**
     * partyIds and isResponsible are set only by the second constructor or by their setters; the
     * first constructor leaves them null and false.
     */
    private String partyIds;
    boolean isResponsible;

    /**
     * Android calls createFromParcel to rebuild a Search from data written by writeToParcel, and
     * newArray to size arrays for parcelled lists.
     */
    public static final Creator<Search> CREATOR = new Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel in) {
            return new Search(in);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };

    /**
     * Reads 21 values in the order writeToParcel wrote them: ten strings, the type int, two flag
     * bytes, then eight strings. groupId and groupUserIds occur twice in that sequence, so the
     * later reads near the end set their final values; both copies were written from the same
     * field, so they hold the same text.
     */
    protected Search(Parcel in) {
        userId = in.readString();
        userPic = in.readString();
        username = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        groupUserIds = in.readString();
        caseId = in.readString();
        caseNumber = in.readString();
        caseCategory = in.readString();
        caseDistrict = in.readString();
        type = in.readInt();
        // Flags travel as single bytes, and any non-zero byte reads as true, which matches the 1
        // or 0 that writeToParcel writes.
        isFirstTime = in.readByte() != 0;
        isResponsible = in.readByte() != 0;
        taskId = in.readString();
        days = in.readString();
        time = in.readString();
        taskTitle = in.readString();
        taskSubTitle = in.readString();
        groupId = in.readString();
        groupUserIds = in.readString();
        partyIds = in.readString();
    }

    /**
     * Builds a result that includes time but not partyIds or isResponsible. The second assignment
     * of groupId and groupUserIds uses the same arguments, so it leaves their values unchanged.
     */
    public Search(String userId, String userPic, String username, String groupId, String groupName, String groupUserIds, String caseId, String caseNumber, String caseCategory, String caseDistrict, String taskId, String days, String time, String taskTitle, String taskSubTitle, int type, boolean isFirstTime) {

        this.userId = userId;
        this.userPic = userPic;
        this.username = username;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupUserIds = groupUserIds;
        this.caseId = caseId;
        this.caseNumber = caseNumber;
        this.caseCategory = caseCategory;
        this.caseDistrict = caseDistrict;
        this.type = type;
        this.isFirstTime = isFirstTime;

        this.taskId = taskId;
        this.days = days;
        this.time = time;
        this.taskTitle = taskTitle;
        this.taskSubTitle = taskSubTitle;

        this.groupId = groupId;
        this.groupUserIds = groupUserIds;
    }

    /**
     * Builds a result that also carries partyIds and isResponsible. time is not a parameter here,
     * so it stays null until setTime is called. Here partyIds and isResponsible sit between
     * caseDistrict and taskId, so the argument order differs from the other constructor. Most
     * neighbouring parameters are Strings, so a swapped argument still compiles.
     */
    public Search(String userId, String userPic, String username, String groupId, String groupName,
                  String groupUserIds, String caseId, String caseNumber, String caseCategory, String caseDistrict,
                  String partyIds, boolean isResponsible, String taskId, String days, String taskTitle, String taskSubTitle,
                  int type, boolean isFirstTime) {

        this.userId = userId;
        this.userPic = userPic;
        this.username = username;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupUserIds = groupUserIds;
        this.caseId = caseId;
        this.caseNumber = caseNumber;
        this.caseCategory = caseCategory;
        this.caseDistrict = caseDistrict;
        this.type = type;
        this.isFirstTime = isFirstTime;

        this.taskId = taskId;
        this.days = days;
        this.taskTitle = taskTitle;
        this.taskSubTitle = taskSubTitle;

        this.groupId = groupId;
        this.groupUserIds = groupUserIds;
        this.partyIds = partyIds;
        this.isResponsible = isResponsible;
    }

    public String getPartyIds() {
        return partyIds;
    }

    public void setPartyIds(String partyIds) {
        this.partyIds = partyIds;
    }

    public boolean isResponsible() {
        return isResponsible;
    }

    public void setResponsible(boolean responsible) {
        isResponsible = responsible;
    }

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors, which fits because every field is a
        // string, an int or a boolean.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userId);
        parcel.writeString(userPic);
        parcel.writeString(username);
        parcel.writeString(groupId);
        parcel.writeString(groupName);
        parcel.writeString(groupUserIds);
        parcel.writeString(caseId);
        parcel.writeString(caseNumber);
        parcel.writeString(caseCategory);
        parcel.writeString(caseDistrict);
        parcel.writeInt(type);
        parcel.writeByte((byte) (isFirstTime ? 1 : 0));
        parcel.writeByte((byte) (isResponsible ? 1 : 0));
        parcel.writeString(taskId);
        parcel.writeString(days);
        parcel.writeString(time);
        parcel.writeString(taskTitle);
        parcel.writeString(taskSubTitle);
        parcel.writeString(groupId);
        parcel.writeString(groupUserIds);
        parcel.writeString(partyIds);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupUserIds() {
        return groupUserIds;
    }

    public void setGroupUserIds(String groupUserIds) {
        this.groupUserIds = groupUserIds;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getCaseCategory() {
        return caseCategory;
    }

    public void setCaseCategory(String caseCategory) {
        this.caseCategory = caseCategory;
    }

    public String getCaseDistrict() {
        return caseDistrict;
    }

    public void setCaseDistrict(String caseDistrict) {
        this.caseDistrict = caseDistrict;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskSubTitle() {
        return taskSubTitle;
    }

    public void setTaskSubTitle(String taskSubTitle) {
        this.taskSubTitle = taskSubTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFirstTime() {
        return isFirstTime;
    }

    public void setFirstTime(boolean firstTime) {
        isFirstTime = firstTime;
    }
}
