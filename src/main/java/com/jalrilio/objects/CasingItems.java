/*
 * Carries one record of an id, a case number, a party name, and last and next hearing dates kept
 * as strings. It is Parcelable so it can pass between Android components. The fields are
 * package-private, so classes in the same package can read or change them directly as well as
 * through the getters; only the id has a setter. The Parcel constructor and writeToParcel handle
 * fields in the same order. equals and hashCode cover all five fields.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class CasingItems implements Parcelable {
    long mId;
    String mCaseNo;
    String mPartyName;
    String mLastHearingDate;
    String mNextHearingDate;

    public CasingItems(long mId, String mCaseNo, String mPartyName, String mLastHearingDate, String mNextHearingDate) {
        this.mId = mId;
        this.mCaseNo = mCaseNo;
        this.mPartyName = mPartyName;
        this.mLastHearingDate = mLastHearingDate;
        this.mNextHearingDate = mNextHearingDate;
    }

    /**
     * Reads the id first and then the four strings in writeToParcel's order, so both sides must
     * change together if a field is added.
     */
    protected CasingItems(Parcel in) {
        mId = in.readLong();
        mCaseNo = in.readString();
        mPartyName = in.readString();
        mLastHearingDate = in.readString();
        mNextHearingDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mCaseNo);
        dest.writeString(mPartyName);
        dest.writeString(mLastHearingDate);
        dest.writeString(mNextHearingDate);
    }

    public static final Creator<CasingItems> CREATOR = new Creator<CasingItems>() {
        @Override
        public CasingItems createFromParcel(Parcel in) {
            return new CasingItems(in);
        }

        @Override
        public CasingItems[] newArray(int size) {
            return new CasingItems[size];
        }
    };

    public long getmId() {
        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public String getmCaseNo() {
        return mCaseNo;
    }

    public String getmPartyName() {
        return mPartyName;
    }

    public String getmLastHearingDate() {
        return mLastHearingDate;
    }

    public String getmNextHearingDate() {
        return mNextHearingDate;
    }

    @Override
    public String toString() {
        return "CasingItems {  id " + mId + ", caseNo " + mCaseNo + ", partyName " + mPartyName + ", lastHearingDate " + mLastHearingDate + ", nextHearingDate " + mNextHearingDate + " }";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CasingItems that = (CasingItems) o;

        if (mId != that.mId) return false;
        if (!mCaseNo.equals(that.mCaseNo)) return false;
        if (!mPartyName.equals(that.mPartyName)) return false;
        if (!mLastHearingDate.equals(that.mLastHearingDate)) return false;
        // An item is equal only when the id and all four strings match. hashCode mixes the same
        // five values, so equal items hash alike.
        return mNextHearingDate.equals(that.mNextHearingDate);
    }

    @Override
    public int hashCode() {
        // For example, an id of 5 with all four strings null gives 5, then 155, 4805, 148955 and
        // finally 4617605, since each null contributes 0 after the multiply by 31.
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mCaseNo != null ? mCaseNo.hashCode() : 0);
        result = 31 * result + (mPartyName != null ? mPartyName.hashCode() : 0);
        result = 31 * result + (mLastHearingDate != null ? mLastHearingDate.hashCode() : 0);
        result = 31 * result + (mNextHearingDate != null ? mNextHearingDate.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
