/*
 * Carries a member or group's id, name, designation and checked flag, where only the checked flag
 * can change after construction. Writing and reading the parcel use the same order (long, string,
 * string, byte), and CREATOR rebuilds items from that stream.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member or group offered for selection, with its checked state. Parcelable, so the selection
 * travels back in a result intent.
 */
public class UserOrGroupsItems implements Parcelable {

    private long mId;
    private String mName, mDesignation;
    private boolean isChecked;

    public UserOrGroupsItems(long mId, String mName, String mDesignation, boolean isChecked) {
        this.mId = mId;
        this.mName = mName;
        this.mDesignation = mDesignation;
        this.isChecked = isChecked;
    }

    protected UserOrGroupsItems(Parcel in) {
        mId = in.readLong();
        mName = in.readString();
        mDesignation = in.readString();
        // Must read fields in the order writeToParcel writes them. The boolean travels as a byte:
        // 1 for checked, 0 otherwise.
        isChecked = in.readByte() != 0;
    }

    /**
     * Parcelable needs this public static CREATOR so the framework can rebuild single items and
     * arrays of them.
     */
    public static final Creator<UserOrGroupsItems> CREATOR = new Creator<UserOrGroupsItems>() {
        @Override
        public UserOrGroupsItems createFromParcel(Parcel in) {
            return new UserOrGroupsItems(in);
        }

        @Override
        public UserOrGroupsItems[] newArray(int size) {
            return new UserOrGroupsItems[size];
        }
    };

    public long getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }

    public String getmDesignation() {
        return mDesignation;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Changes the selection in place. The new value is what writeToParcel sends.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mName);
        dest.writeString(mDesignation);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
