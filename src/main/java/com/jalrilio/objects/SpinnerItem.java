/*
 * Pairs an int id with a name and a list position for spinner choices, and passes them through a
 * Parcel in the order id, name, position. equals and hashCode use the same three fields, so items
 * with equal values behave as one key in hash-based collections.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class SpinnerItem implements Parcelable{

    private int mId;
    String mName;
    private int position;

    /**
     * position is not given here, so it keeps the int default 0.
     */
    public SpinnerItem(int id, String name) {
        this.mId = id;
        this.mName = name;
    }

    public SpinnerItem(int id, String name, int position) {
        this.mId = id;
        this.mName = name;
        this.position = position;
    }

    /**
     * Reads an int, a string and an int in the order writeToParcel writes them; changing only one
     * side misaligns every later value.
     */
    protected SpinnerItem(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        position = in.readInt();
    }

    public static final Creator<SpinnerItem> CREATOR = new Creator<SpinnerItem>() {
        @Override
        public SpinnerItem createFromParcel(Parcel in) {
            return new SpinnerItem(in);
        }

        @Override
        public SpinnerItem[] newArray(int size) {
            return new SpinnerItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt (mId);
        parcel.writeString (mName);
        parcel.writeInt ( position );
    }

    /**
     * Returns the int id widened to long.
     */
    public long getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public int getmPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "SpinnerItems {  id " + mId + ", name " + mName + ", position " + position + " }";
    }

    @Override
    public boolean equals(Object o) {
        if ( this == o ) return true;
        if ( o == null || getClass () != o.getClass () ) return false;
        SpinnerItem that = (SpinnerItem) o;
        if ( mId != that.mId ) return false;
        if ( !mName.equals ( that.mName ) ) return false;
        return position == that.position;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with multiplier 31, and a null name adds 0. Example: id 2, name null,
        // position 1 gives 2, then 31*2+0=62, then 31*62+1=1923.
        int result = mId;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + position;
        return result;
    }
}
