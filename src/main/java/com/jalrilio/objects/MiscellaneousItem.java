/*
 * Carries one miscellaneous entry (id, sub-case id, case number and detail text) as a Parcelable.
 * writeToParcel flattens it, and CREATOR rebuilds it through the protected Parcel constructor.
 * Both sides must agree on the order: two longs, then two strings.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class MiscellaneousItem implements Parcelable {

    private long mId;
    private long mSubCaseId;
    private String mCaseNo;
    private String mDetail;

    public MiscellaneousItem(long mId, long mSubCaseId, String mCaseNo, String mDetail) {
        this.mId = mId;
        this.mSubCaseId = mSubCaseId;
        this.mCaseNo = mCaseNo;
        this.mDetail = mDetail;
    }

    /**
     * mId is read before mSubCaseId. Both are longs, so reading them in swapped order would
     * silently exchange the two ids.
     */
    protected MiscellaneousItem(Parcel in) {
        mId = in.readLong();
        mSubCaseId = in.readLong();
        mCaseNo = in.readString();
        mDetail = in.readString();
    }

    public static final Creator<MiscellaneousItem> CREATOR = new Creator<MiscellaneousItem>() {
        @Override
        public MiscellaneousItem createFromParcel(Parcel in) {
            return new MiscellaneousItem(in);
        }

        @Override
        public MiscellaneousItem[] newArray(int size) {
            return new MiscellaneousItem[size];
        }
    };

    public long getmId() {
        return mId;
    }

    public long getmSubCaseId() {
        return mSubCaseId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public String getmCaseNo() {
        return mCaseNo;
    }

    public String getmDetail() {
        return mDetail;
    }

    @Override
    public String toString() {
        return "MiscellaneousItem {" +
                "  id " + mId +
                " subCaseId " + mSubCaseId +
                ", caseNo " + mCaseNo +
                ", detail " + mDetail +
                " }";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MiscellaneousItem that = (MiscellaneousItem) o;

        // Equality uses only mId, mCaseNo and mDetail. mSubCaseId plays no part, so two items that
        // differ only in sub-case id count as equal.
        if (mId != that.mId) return false;
        if (!mCaseNo.equals(that.mCaseNo)) return false;
        return mDetail.equals(that.mDetail);

    }

    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares, so equal items get equal hashes.
        // The id is folded by XORing its high half into its low half, strings are mixed in with
        // factor 31, and a null string counts as 0.
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mCaseNo != null ? mCaseNo.hashCode() : 0);
        result = 31 * result + (mDetail != null ? mDetail.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeLong(mSubCaseId);
        dest.writeString(mCaseNo);
        dest.writeString(mDetail);
    }
}
