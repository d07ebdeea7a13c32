/*
 * Describes one case record and makes it Parcelable so it can pass between Android components. The
 * record has an id, title, category, district, status, date, case number, a party-id string and a
 * responsibility flag. Only the id and the flag have setters; the other fields come from the
 * constructor or from a parcel. writeToParcel and the Parcel constructor must agree on field
 * order. equals, hashCode and toString all leave the flag out.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class CaseItems implements Parcelable {
    private long mId;
    private String mTitle;
    private String mCategory;
    private String mDistrict;
    private String mStatus;
    private String mDate;
    private String mCaseNo;
    private String mPartyIds;
    /**
     * Because equals ignores this flag, two items that differ only here compare equal. Changing it
     * on an item held in a HashSet or used as a map key keeps that item findable.
     */
    private boolean isResponsible;




    public CaseItems(long mId, String mTitle, String mCategory, String mDistrict, String mStatus, String mDate, String mCaseNo, String mPartyIds, boolean isResponsible) {
        this.mId = mId;
        this.mTitle = mTitle;
        this.mCategory = mCategory;
        this.mDistrict = mDistrict;
        this.mStatus = mStatus;
        this.mDate = mDate;
        this.mCaseNo = mCaseNo;
        this.mPartyIds = mPartyIds;
        this.isResponsible = isResponsible;
    }

    /**
     * The field order here differs from the constructor's: date and case number come before
     * district and status. It matches writeToParcel exactly, which is what a positional Parcel
     * needs.
     */
    protected CaseItems(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mCategory = in.readString();
        mDate = in.readString();
        mCaseNo = in.readString();
        mDistrict = in.readString();
        mStatus = in.readString();
        mPartyIds = in.readString();
        // The flag travels as a single byte written as 1 or 0, and any nonzero byte reads back as
        // true.
        isResponsible = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeString(mCategory);
        dest.writeString(mDate);
        dest.writeString(mCaseNo);
        dest.writeString(mDistrict);
        dest.writeString(mStatus);
        dest.writeString(mPartyIds);
        dest.writeByte((byte) (isResponsible ? 1 : 0));
    }

    /**
     * The platform looks this up to rebuild instances from a parcel through the protected
     * constructor.
     */
    public static final Creator<CaseItems> CREATOR = new Creator<CaseItems>() {
        @Override
        public CaseItems createFromParcel(Parcel in) {
            return new CaseItems(in);
        }

        @Override
        public CaseItems[] newArray(int size) {
            return new CaseItems[size];
        }
    };

    public long getmId() {
        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmCategory() {
        return mCategory;
    }

    public String getmDate() {
        return mDate;
    }

    public String getmCaseNo() {
        return mCaseNo;
    }

    public String getmDistrict() {
        return mDistrict;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmPartyIds() {
       return mPartyIds;
    }

    public boolean isResponsible() {
        return isResponsible;
    }

    public void setResponsible(boolean responsible) {
        isResponsible = responsible;
    }

    @Override
    public String toString() {
        return "CaseItems {  id " + mId + ", title " + mTitle + ", subTitle " + mCategory + ", date " + mDate + ", caseNo " + mCaseNo + ", district " + mDistrict + ", status " + mStatus + ", partyIds " + mPartyIds + " }";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CaseItems caseItems = (CaseItems) o;

        // The id and all seven string fields must match for the items to be equal.
        if (mId != caseItems.mId) return false;
        if (!mTitle.equals(caseItems.mTitle)) return false;
        if (!mCategory.equals(caseItems.mCategory)) return false;
        if (!mDate.equals(caseItems.mDate)) return false;
        if (!mCaseNo.equals(caseItems.mCaseNo)) return false;
        if (!mDistrict.equals(caseItems.mDistrict)) return false;
        if (!mStatus.equals(caseItems.mStatus)) return false;
        if (!mPartyIds.equals(caseItems.mPartyIds)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // isResponsible is left out to match equals.
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mCategory != null ? mCategory.hashCode() : 0);
        result = 31 * result + (mDate != null ? mDate.hashCode() : 0);
        result = 31 * result + (mCaseNo != null ? mCaseNo.hashCode() : 0);
        result = 31 * result + (mDistrict != null ? mDistrict.hashCode() : 0);
        result = 31 * result + (mStatus != null ? mStatus.hashCode() : 0);
        // The last string mixed in here is mPartyIds, the same final field that equals checks.
        result = 31 * result + (mPartyIds != null ? mPartyIds.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
