/*
 * Represents one petition entry (id, number, type, date, applicant and status) as a Parcelable for
 * passing between Android components. The public constructor fixes all values, and only mId can
 * later be replaced, through setmId. CREATOR calls the Parcel constructor, which reads back the
 * long and the five strings in the exact order writeToParcel wrote them. equals and hashCode both
 * use all six fields, and toString gives a one-line text form.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PetitionDetailItem implements Parcelable {

    private long mId;
    private String mPetitionNo;
    private String mPetitionType;
    private String mDate;
    private String mAppliedBy;
    private String mStatus;

    public PetitionDetailItem(long mId, String mPetitionNo, String mPetitionType, String mDate, String mAppliedBy, String mStatus) {
        this.mId = mId;
        this.mPetitionNo = mPetitionNo;
        this.mPetitionType = mPetitionType;
        this.mDate = mDate;
        this.mAppliedBy = mAppliedBy;
        this.mStatus = mStatus;
    }

    /**
     * The order must match writeToParcel: one long, then five strings. Because all five are
     * strings, a mismatch would not fail; it would just move values into the wrong fields.
     */
    protected PetitionDetailItem(Parcel in) {
        mId = in.readLong();
        mPetitionNo = in.readString();
        mPetitionType = in.readString();
        mDate = in.readString();
        mAppliedBy = in.readString();
        mStatus = in.readString();
    }

    public static final Creator<PetitionDetailItem> CREATOR = new Creator<PetitionDetailItem>() {
        @Override
        public PetitionDetailItem createFromParcel(Parcel in) {
            return new PetitionDetailItem(in);
        }

        @Override
        public PetitionDetailItem[] newArray(int size) {
            return new PetitionDetailItem[size];
        }
    };

    public long getmId() {
        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public String getmPetitionNo() {
        return mPetitionNo;
    }

    public String getmPetitionType() {
        return mPetitionType;
    }

    public String getmDate() {
        return mDate;
    }

    public String getmAppliedBy() {
        return mAppliedBy;
    }

    public String getmStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        // The petition number is printed under the label "caseNo".
        return "PetitionDetail {" +
                "  id " + mId +
                ", caseNo " + mPetitionNo +
                ", petitionType " + mPetitionType +
                ", date " + mDate +
                ", appliedBy " + mAppliedBy +
                ", status " + mStatus +
                " }";
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        PetitionDetailItem petitionDetailItem = (PetitionDetailItem) o;

        // The id is compared first, then each string in declaration order, returning false at the
        // first difference; all six values must match.
        if (mId != petitionDetailItem.mId) return false;
        if (!mPetitionNo.equals(petitionDetailItem.mPetitionNo)) return false;
        if (!mPetitionType.equals(petitionDetailItem.mPetitionType)) return false;
        if (!mDate.equals(petitionDetailItem.mDate)) return false;
        if (!mAppliedBy.equals(petitionDetailItem.mAppliedBy)) return false;
        return mStatus.equals(petitionDetailItem.mStatus);

    }

    @Override
    public int hashCode() {
        // For mId 7 the fold gives 7. Each string's hash is then added after multiplying the
        // running value by 31, with a null string counting as 0. Because equals checks the same
        // six fields, equal items always get equal hashes.
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mPetitionNo != null ? mPetitionNo.hashCode() : 0);
        result = 31 * result + (mPetitionType != null ? mPetitionType.hashCode() : 0);
        result = 31 * result + (mDate != null ? mDate.hashCode() : 0);
        result = 31 * result + (mAppliedBy != null ? mAppliedBy.hashCode() : 0);
        result = 31 * result + (mStatus != null ? mStatus.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mPetitionNo);
        dest.writeString(mPetitionType);
        dest.writeString(mDate);
        dest.writeString(mAppliedBy);
        dest.writeString(mStatus);
    }
}
