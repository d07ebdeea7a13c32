/*
 * Holds one team member and moves it through a Parcel: a long id, a name, an email, a contact
 * string and two flags for a checkbox's checked state and visibility. writeToParcel and the Parcel
 * constructor share a fixed order: the long, three strings, then the two flag bytes. The flags
 * have setters and can change after construction, while name, email and contact have getters only.
 * equals and hashCode use the id and the three strings but not the flags, so toggling a checkbox
 * changes neither equality nor the hash.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamItems implements Parcelable {

    long mId;
    String mName;
    String mEmail;
    String mContact;
    private boolean isChecked;
    private boolean isVisibleCheckBox;

    public TeamItems(long id, String name, String email, String contact, boolean isChecked, boolean isVisibleCheckBox) {
        this.mId = id;
        this.mName = name;
        this.mEmail = email;
        this.mContact = contact;
        this.isChecked = isChecked;
        this.isVisibleCheckBox = isVisibleCheckBox;
    }

    /**
     * Must read in the order writeToParcel writes, and each flag comes back true for any non-zero
     * byte.
     */
    protected TeamItems(Parcel in) {
        mId = in.readLong();
        mName = in.readString();
        mEmail = in.readString();
        mContact = in.readString();
        isChecked = in.readByte() != 0;
        isVisibleCheckBox = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong (mId);
        parcel.writeString (mName);
        parcel.writeString (mEmail);
        parcel.writeString (mContact);
        parcel.writeByte ((byte) (isChecked ? 1 : 0));
        parcel.writeByte ((byte) (isVisibleCheckBox ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeamItems> CREATOR = new Creator<TeamItems>() {
        @Override
        public TeamItems createFromParcel(Parcel in) {
            return new TeamItems(in);
        }

        @Override
        public TeamItems[] newArray(int size) {
            return new TeamItems[size];
        }
    };

    public long getmId() {
        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public String getmEmail() {
        return mEmail;
    }

    public String getmContact() {
        return mContact;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isVisibleCheckBox() {
        return isVisibleCheckBox;
    }

    public void setIsVisibleCheckBox(boolean visibleCheckBox) {
        isVisibleCheckBox = visibleCheckBox;
    }

    @Override
    public String toString() {
        // Leaves out both checkbox flags.
        return "TeamItems {  id " + mId + ", name " + mName + ", email " + mEmail + ", contact " + mContact + " }";
    }

    @Override
    public boolean equals(Object o) {
        if ( this == o ) return true;
        if ( o == null || getClass () != o.getClass () ) return false;
        TeamItems teamItems = (TeamItems) o;
        if ( mId != teamItems.mId ) return false;
        if ( !mName.equals ( teamItems.mName ) ) return false;
        if ( !mEmail.equals ( teamItems.mEmail ) ) return false;
        return mContact.equals ( teamItems.mContact );
    }

    @Override
    public int hashCode() {
        // Folds the id's high 32 bits onto its low 32 bits with XOR, then mixes in each string
        // with multiplier 31, with a null string adding 0. Example: id 1, name, email and contact
        // all null gives 1, 31, 961, 29791.
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mEmail != null ? mEmail.hashCode() : 0);
        result = 31 * result + (mContact != null ? mContact.hashCode() : 0);
        return result;
    }

}
