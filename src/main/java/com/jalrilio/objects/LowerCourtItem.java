/*
 * Holds one lower-court record of six values, a numeric id and five strings, and moves it between
 * Android components as a Parcelable. The public constructor fills every field. CREATOR rebuilds
 * an item through the Parcel constructor from the stream that writeToParcel produced, so both
 * sides must handle the same fields in the same order. After construction only mId can change,
 * through setmId, and changing it changes what equals and hashCode return.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class LowerCourtItem implements Parcelable {

    /**
     * A long, so it is parcelled with writeLong and readLong; reading it as an int would shift
     * every string read after it.
     */
    private long mId;
    private String mCaseNo;
    private String mOrderDate;
    private String mCourtType;
    private String mJudgeName;
    private String mDistrict;

    public LowerCourtItem(long mId, String mCaseNo, String mOrderDate, String mCourtType, String mJudgeName, String mDistrict) {
        this.mId = mId;
        this.mCaseNo = mCaseNo;
        this.mOrderDate = mOrderDate;
        this.mCourtType = mCourtType;
        this.mJudgeName = mJudgeName;
        this.mDistrict = mDistrict;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the long first, then the five strings.
     * Swapping two readString calls would put, say, the judge name into mDistrict without any
     * error.
     */
    protected LowerCourtItem(Parcel in){
        mId = in.readLong();
        mCaseNo = in.readString();
        mOrderDate = in.readString();
        mCourtType = in.readString();
        mJudgeName = in.readString();
        mDistrict = in.readString();
    }

    /**
     * Android unmarshalling looks this field up by name, so it must stay public, static, final and
     * named CREATOR.
     */
    public static final Creator<LowerCourtItem> CREATOR = new Creator<LowerCourtItem>() {
        @Override
        public LowerCourtItem createFromParcel(Parcel in) {
            return new LowerCourtItem(in);
        }

        @Override
        public LowerCourtItem[] newArray(int size) {
            return new LowerCourtItem[size];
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

    public String getmOrderDate() {
        return mOrderDate;
    }

    public String getmCourtType() {
        return mCourtType;
    }

    public String getmJudgeName() {
        return mJudgeName;
    }

    public String getmDistrict() {
        return mDistrict;
    }

    @Override
    public String toString() {
        return "LowerCourt {" +
                "  id " + mId +
                ", caseNo " + mCaseNo +
                ", orderDate " + mOrderDate +
                ", courtType " + mCourtType +
                ", judgeName " + mJudgeName +
                ", district " + mDistrict +
                " }";
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        LowerCourtItem lowerCourtItem = (LowerCourtItem) o;

        // The id is compared first, then each string in declaration order, returning false at the
        // first difference; all six values must match.
        if (mId != lowerCourtItem.mId) return false;
        if (!mCaseNo.equals(lowerCourtItem.mCaseNo)) return false;
        if (!mOrderDate.equals(lowerCourtItem.mOrderDate)) return false;
        if (!mCourtType.equals(lowerCourtItem.mCourtType)) return false;
        if (!mJudgeName.equals(lowerCourtItem.mJudgeName)) return false;
        if (!mDistrict.equals(lowerCourtItem.mDistrict)) return false;
        return true;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high half into its low half: mId 5 gives
        // 5, and mId 4294967296 (2^32) gives 1. Each string is then mixed in by multiplying the
        // running value by 31, and a null string counts as 0.
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mCaseNo != null ? mCaseNo.hashCode() : 0);
        result = 31 * result + (mOrderDate != null ? mOrderDate.hashCode() : 0);
        result = 31 * result + (mCourtType != null ? mCourtType.hashCode() : 0);
        result = 31 * result + (mJudgeName != null ? mJudgeName.hashCode() : 0);
        result = 31 * result + (mDistrict != null ? mDistrict.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mCaseNo);
        dest.writeString(mOrderDate);
        dest.writeString(mCourtType);
        dest.writeString(mJudgeName);
        dest.writeString(mDistrict);
    }
}
