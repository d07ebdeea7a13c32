/*
 * Carries one task row and moves it between Android components as a Parcelable: two long ids,
 * title, subtitle, day and time strings, days left, sender name and two flags. writeToParcel and
 * the Parcel constructor share one fixed order of ten values, and position is kept only in memory,
 * outside that order. equals and hashCode compare the same eight fields, the two ids and six
 * strings, and leave out the flags and position. Items that differ only in those therefore count
 * as equal.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskItems implements Parcelable {

    private long mId;
    private long mCaseId;
    private String mTitle;
    private String mSubTitle;
    private String mDays;
    private String mTime;
    private String mDaysLeft;
    private String mSenderName;
    private boolean isHearing;
    private boolean isCheckboxEnabled;
    /**
     * Starts at -1 until setPosition is called. position is not parcelled, so an item rebuilt from
     * a Parcel also starts at -1, because the field initializer runs before the Parcel constructor
     * body.
     */
    private int position = -1;

    public TaskItems(long mId, long mCaseId, String mTitle, String mSubTitle, String mDays, String mTime,
                     String mDaysLeft, String mSenderName, boolean isHearing, boolean isCheckboxEnabled) {
        this.mId = mId;
        this.mCaseId = mCaseId;
        this.mTitle = mTitle;
        this.mSubTitle = mSubTitle;
        this.mDays = mDays;
        this.mTime = mTime;
        this.mDaysLeft = mDaysLeft;
        this.mSenderName = mSenderName;
        this.isHearing = isHearing;
        this.isCheckboxEnabled = isCheckboxEnabled;
    }

    /**
     * Reads two longs, six strings and two flag bytes in the order writeToParcel writes them, so
     * both methods must change together; any non-zero flag byte reads as true.
     */
    protected TaskItems(Parcel in) {
        mId = in.readLong();
        mCaseId = in.readLong();
        mTitle = in.readString();
        mSubTitle = in.readString();
        mDays = in.readString();
        mTime = in.readString();
        mDaysLeft = in.readString();
        mSenderName = in.readString();
        isHearing = in.readByte() != 0;
        isCheckboxEnabled = in.readByte() != 0;
    }

    public static final Creator<TaskItems> CREATOR = new Creator<TaskItems>() {
        @Override
        public TaskItems createFromParcel(Parcel in) {
            return new TaskItems(in);
        }

        @Override
        public TaskItems[] newArray(int size) {
            return new TaskItems[size];
        }
    };

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isHearing() {
        return isHearing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong (mId);
        parcel.writeLong (mCaseId);
        parcel.writeString (mTitle);
        parcel.writeString (mSubTitle);
        parcel.writeString (mDays);
        parcel.writeString (mTime);
        parcel.writeString (mDaysLeft);
        parcel.writeString (mSenderName);
        parcel.writeByte ((byte) (isHearing ? 1 : 0));
        parcel.writeByte ((byte) (isCheckboxEnabled ? 1 : 0));
    }

    public String getmDaysLeft() {
        return mDaysLeft;
    }

    public String getmSenderName() {
        return mSenderName;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmTime() {
        return mTime;
    }

    public long getmId() {
        return mId;
    }

    public long getmCaseId() {
        return mCaseId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public String getmSubTitle() {
        return mSubTitle;
    }

    public String getmDays() {
        return mDays;
    }

    @Override
    public String toString() {
        // Shows both ids and the six strings, but neither flag nor position.
        return "TaskItem {  id " + mId + " caseid " + mCaseId + ", title " + mTitle + ", subTitle " + mSubTitle + ", days " +
                mDays + ", time " + mTime + ", daysLeft " + mDaysLeft + ", senderName " + mSenderName +" }";
    }

    @Override
    public boolean equals(Object o) {
        if ( this == o ) return true;
        if ( o == null || getClass () != o.getClass () ) return false;
        TaskItems taskItems = (TaskItems) o;
        if ( mId != taskItems.mId ) return false;
        if ( mCaseId != taskItems.mCaseId ) return false;
        if ( !mTitle.equals ( taskItems.mTitle ) ) return false;
        if ( !mSubTitle.equals ( taskItems.mSubTitle ) ) return false;
        if ( !mDays.equals ( taskItems.mDays ) ) return false;
        if ( !mTime.equals ( taskItems.mTime ) ) return false;
        if ( !mDaysLeft.equals ( taskItems.mDaysLeft ) ) return false;
        return mSenderName.equals ( taskItems.mSenderName );
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high half onto its low half. Example: mId
        // 5 gives 5, while mId 4294967297 (high half 1, low half 1) gives 0 because the halves
        // cancel.
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (int) (mCaseId ^ (mCaseId >>> 32));
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mSubTitle != null ? mSubTitle.hashCode() : 0);
        result = 31 * result + (mDays != null ? mDays.hashCode() : 0);
        result = 31 * result + (mTime != null ? mTime.hashCode() : 0);
        result = 31 * result + (mDaysLeft != null ? mDaysLeft.hashCode() : 0);
        result = 31 * result + (mSenderName != null ? mSenderName.hashCode() : 0);
        return result;
    }
}
