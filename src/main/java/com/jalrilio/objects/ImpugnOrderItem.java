/*
 * An order record with an id, an order date, an authority name and a district, passed between
 * Android components as a Parcel. The public constructor or the Parcel constructor fills it.
 * writeToParcel and the Parcel constructor share one field order. equals and hashCode cover the
 * same four fields, so hashed collections can find an item after it is rebuilt from a Parcel.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ImpugnOrderItem implements Parcelable {

    private long mId;

    private String mOrderDate, mAuthorityName, mDistrict;

    public ImpugnOrderItem(long mId, String mOrderDate, String mAuthorityName, String mDistrict) {
        this.mId = mId;
        this.mOrderDate = mOrderDate;
        this.mAuthorityName = mAuthorityName;
        this.mDistrict = mDistrict;
    }

    /**
     * Reads the long and then the three strings in the order writeToParcel writes them. All three
     * are strings, so a reordering on one side would pass silently with values in the wrong
     * fields.
     */
    protected ImpugnOrderItem(Parcel in) {
        mId = in.readLong();
        mOrderDate = in.readString();
        mAuthorityName = in.readString();
        mDistrict = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances. newArray only allocates an array of
     * nulls.
     */
    public static final Creator<ImpugnOrderItem> CREATOR = new Creator<ImpugnOrderItem>() {
        @Override
        public ImpugnOrderItem createFromParcel(Parcel in) {
            return new ImpugnOrderItem(in);
        }

        @Override
        public ImpugnOrderItem[] newArray(int size) {
            return new ImpugnOrderItem[size];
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

    public String getmOrderDate() {
        return mOrderDate;
    }

    public String getmAuthorityName() {
        return mAuthorityName;
    }

    public String getmDistrict() {
        return mDistrict;
    }

    @Override
    public String toString() {
        return "ImpugnOrder {  id " + mId + ", orderDate " + mOrderDate + ", authorityName " + mAuthorityName
                + ", district " + mDistrict + " }";
    }

    /**
     * Equal only when the id, order date, authority name and district all match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ImpugnOrderItem imp = (ImpugnOrderItem) obj;

        if (mId != imp.mId) return false;
        if (!mOrderDate.equals(imp.mOrderDate)) return false;
        if (!mAuthorityName.equals(imp.mAuthorityName)) return false;
        if (!mDistrict.equals(imp.mDistrict)) return false;
        return true;
    }

    /**
     * Folds the id to 32 bits, then adds each string hash after multiplying by 31, with null
     * counting as 0. For example, mId 2^32 + 1 folds to 0, because its high and low halves are
     * both 1 and cancel under XOR.
     */
    @Override
    public int hashCode() {
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mOrderDate != null ? mOrderDate.hashCode() : 0);
        result = 31 * result + (mAuthorityName != null ? mAuthorityName.hashCode() : 0);
        result = 31 * result + (mDistrict != null ? mDistrict.hashCode() : 0);
        return result;
    }

    /**
     * Writes in the same order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mOrderDate);
        dest.writeString(mAuthorityName);
        dest.writeString(mDistrict);
    }
}
