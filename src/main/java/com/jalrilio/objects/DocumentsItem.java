/*
 * A document record with an id, a creator id, a name, a link and a date, passed between Android
 * components as a Parcel. The public constructor or the Parcel constructor fills it. writeToParcel
 * must write in the order the Parcel constructor reads. equals and hashCode both cover all five
 * fields.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentsItem implements Parcelable{

    /**
     * createdById has a setter but no getter here. Inside this class it is read only by toString,
     * equals, hashCode and writeToParcel.
     */
    private long mId,createdById;

    private String mName,mLink,mDate;


    public DocumentsItem(long mId,long createdById,String mName, String mLink, String mDate ) {
        this.mId = mId;
        this.createdById = createdById;
        this.mName = mName;
        this.mLink = mLink;
        this.mDate = mDate;
    }

    /**
     * Reads two longs and then name, link and date, matching writeToParcel. Swapping any pair on
     * one side alone would mix up values of the same type without an error.
     */
    protected DocumentsItem(Parcel in) {
        mId = in.readLong();
        createdById = in.readLong();
        mName = in.readString();
        mLink = in.readString();
        mDate = in.readString();
    }

    public static final Creator<DocumentsItem> CREATOR = new Creator<DocumentsItem>() {
        @Override
        public DocumentsItem createFromParcel(Parcel in) {
            return new DocumentsItem(in);
        }

        @Override
        public DocumentsItem[] newArray(int size) {
            return new DocumentsItem[size];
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

    public void setcreatedById(long createdById) {
        this.createdById = createdById;
    }

    public String getmName() {
        return mName;
    }

    public String getmLink() {
        return mLink;
    }

    public String getmDate() {
        return mDate;
    }

    /**
     * Prints the id, creator id, link and date. The name is not included.
     */
    @Override
    public String toString() {
        return "Documents {  id " + mId + " createdById " + createdById + ", link " + mLink
                + ", date " + mDate + " }";
    }

    /**
     * Equal only when all five fields match: both ids first, then the name, link and date strings.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        DocumentsItem objectItem = (DocumentsItem) obj;

        if (mId != objectItem.mId) return false;
        if (createdById != objectItem.createdById) return false;
        if (!mName.equals(objectItem.mName)) return false;
        if (!mLink.equals(objectItem.mLink)) return false;
        if (!mDate.equals(objectItem.mDate)) return false;

        return true;
    }

    /**
     * Each long is folded to 32 bits and each string hash is added after multiplying by 31, with
     * null counting as 0. For example, mId 1, createdById 2 and null strings give 1, 33, 1023,
     * 31713, 983103.
     */
    @Override
    public int hashCode() {
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (int) (createdById ^ (createdById >>> 32));
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mLink != null ? mLink.hashCode() : 0);
        result = 31 * result + (mDate != null ? mDate.hashCode() : 0);
        return result;
    }

    /**
     * Writes both longs and then the three strings in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeLong(createdById);
        dest.writeString(mName);
        dest.writeString(mLink);
        dest.writeString(mDate);
    }
}
