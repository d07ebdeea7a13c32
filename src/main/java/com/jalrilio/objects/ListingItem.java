/*
 * A hearing-listing record: hearing, next-hearing and cause dates, bench, order link, document,
 * remarks, serial number, list type and a notify flag. It is passed between Android components as
 * a Parcel. The constructor or the Parcel constructor fills it, and only getters follow. It
 * overrides neither equals nor hashCode, so two listings compare equal only when they are the same
 * object.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ListingItem implements Parcelable {

    private long mId;

    /**
     * The field declaration order differs from the constructor and Parcel order. Follow the
     * constructor's parameter order when adding or moving a field.
     */
    private String mHearingDate, mBench, mOrderLink, mDocument, mSrNo, mNextHearingDate, mRemarks, mCauseDate, mListType;

    /**
     * Not a constructor argument and has no setter here. It starts false and takes another value
     * only from a Parcel.
     */
    private boolean isNotify;

    /**
     * Parameters arrive in the same order the Parcel uses: hearing date, next-hearing date, cause
     * date, bench, order link, document, remarks, serial number, list type.
     */
    public ListingItem(long mId, String mHearingDate, String mNextHearingDate, String mCauseDate, String mBench, String mOrderLink,
                       String mDocument, String mRemarks, String mSrNo, String mListType) {
        this.mId = mId;
        this.mHearingDate = mHearingDate;
        this.mNextHearingDate = mNextHearingDate;
        this.mCauseDate = mCauseDate;
        this.mBench = mBench;
        this.mOrderLink = mOrderLink;
        this.mDocument = mDocument;
        this.mRemarks = mRemarks;
        this.mSrNo = mSrNo;
        this.mListType = mListType;
    }

    /**
     * Reads the long, the nine strings and then one byte for isNotify, which becomes true when
     * nonzero. This must stay aligned with writeToParcel, or each later string lands in the wrong
     * field.
     */
    protected ListingItem(Parcel in) {
        mId = in.readLong();
        mHearingDate = in.readString();
        mNextHearingDate = in.readString();
        mCauseDate = in.readString();
        mBench = in.readString();
        mOrderLink = in.readString();
        mDocument = in.readString();
        mRemarks = in.readString();
        mSrNo = in.readString();
        mListType = in.readString();
        isNotify = in.readByte() != 0;
    }

    /**
     * The static CREATOR is what Android uses to turn a Parcel back into a ListingItem.
     */
    public static final Creator<ListingItem> CREATOR = new Creator<ListingItem>() {
        @Override
        public ListingItem createFromParcel(Parcel in) {
            return new ListingItem(in);
        }

        @Override
        public ListingItem[] newArray(int size) {
            return new ListingItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getmId() {
        return mId;
    }

    public String getmHearingDate() {
        return mHearingDate;
    }

    public String getmNextHearingDate() {
        return mNextHearingDate;
    }

    public String getmCauseDate() {
        return mCauseDate;
    }

    public String getmBench() {
        return mBench;
    }

    public String getmOrderLink() {
        return mOrderLink;
    }

    public String getmDocument() {
        return mDocument;
    }

    public String getmRemarks() {
        return mRemarks;
    }

    public String getmListType() {
        return mListType;
    }

    public String getmSrNo() {
        return mSrNo;
    }

    public boolean isNotify() {
        return isNotify;
    }



    /**
     * Writes in the constructor's order, ending with isNotify as a single 1 or 0 byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mHearingDate);
        dest.writeString(mNextHearingDate);
        dest.writeString(mCauseDate);
        dest.writeString(mBench);
        dest.writeString(mOrderLink);
        dest.writeString(mDocument);
        dest.writeString(mRemarks);
        dest.writeString(mSrNo);
        dest.writeString(mListType);
        dest.writeByte((byte) (isNotify ? 1 : 0));
    }
}
