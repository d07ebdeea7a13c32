/*
 * A judgement record holding an id, an order type, a bench, a link to the judgement and an order
 * date, passed between Android components as a Parcel. The public constructor and the Parcel
 * constructor both fill all five fields. writeToParcel writes them in the order the Parcel
 * constructor reads. equals and hashCode cover the same five fields, so a copy rebuilt from a
 * Parcel equals its source and hashes the same.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class JudgementDetailItem implements Parcelable {

    private long mId;

    private String mOrderType, mBench, mJudgementLink,mOrderDate;

    public JudgementDetailItem(long mId, String mOrderType, String mBench, String mJudgementLink, String mOrderDate) {
        this.mId = mId;
        this.mOrderType = mOrderType;
        this.mBench = mBench;
        this.mJudgementLink = mJudgementLink;
        this.mOrderDate = mOrderDate;
    }

    /**
     * Reads the long and then order type, bench, link and order date. This must mirror
     * writeToParcel, since the four strings would swap silently if the order drifted.
     */
    protected JudgementDetailItem(Parcel in) {
        mId = in.readLong();
        mOrderType = in.readString();
        mBench = in.readString();
        mJudgementLink = in.readString();
        mOrderDate = in.readString();
    }

    /**
     * Android locates this static CREATOR to rebuild instances. newArray returns an array of
     * nulls.
     */
    public static final Creator<JudgementDetailItem> CREATOR = new Creator<JudgementDetailItem>() {
        @Override
        public JudgementDetailItem createFromParcel(Parcel in) {
            return new JudgementDetailItem(in);
        }

        @Override
        public JudgementDetailItem[] newArray(int size) {
            return new JudgementDetailItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getmId() {
        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public String getmOrderType() {
        return mOrderType;
    }

    public String getmBench() {
        return mBench;
    }

    public String getmJudgementLink() {
        return mJudgementLink;
    }

    public String getmOrderDate() {
        return mOrderDate;
    }

    /**
     * Prints all five fields.
     */
    @Override
    public String toString() {
        return "JudgementDetail {  id " + mId + ", ordertype " + mOrderType + ", bench " + mBench + ", judgementLink " + mJudgementLink
                + ", orderDate " + mOrderDate + " }";
    }

    /**
     * Equal only when the id and all four strings match. The checks stop at the first difference.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        JudgementDetailItem judgeItem = (JudgementDetailItem) obj;

        if (mId != judgeItem.mId) return false;
        if (!mOrderType.equals(judgeItem.mOrderType)) return false;
        if (!mBench.equals(judgeItem.mBench)) return false;
        if (!mJudgementLink.equals(judgeItem.mJudgementLink)) return false;
        if (!mOrderDate.equals(judgeItem.mOrderDate)) return false;

        return true;
    }

    /**
     * Starts from the id folded to 32 bits, then for each string multiplies by 31 and adds its
     * hash, with null counting as 0. For example, mId 3 and four null strings give 3, 93, 2883,
     * 89373, 2770563.
     */
    @Override
    public int hashCode() {
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mOrderType != null ? mOrderType.hashCode() : 0);
        result = 31 * result + (mBench != null ? mBench.hashCode() : 0);
        result = 31 * result + (mJudgementLink != null ? mJudgementLink.hashCode() : 0);
        result = 31 * result + (mOrderDate != null ? mOrderDate.hashCode() : 0);
        return result;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mOrderType);
        dest.writeString(mBench);
        dest.writeString(mJudgementLink);
        dest.writeString(mOrderDate);
    }
}
