/*
 * Holds one calendar day entry and lets it pass between Android components as a Parcelable. The
 * entry has an id, a weekday label, two date strings and a millisecond timestamp. The Parcel
 * constructor and writeToParcel handle the five fields in the same order, because a Parcel stores
 * values by position. CREATOR is the hook the platform uses to rebuild instances. equals and
 * hashCode both cover all five fields.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarDateItems implements Parcelable {

    // Fields
    public String mDayOfWeek;
    public String mCurrentDate;
    public String mDate;
    public long mId;
    public long mMilliDate;


    public CalendarDateItems(long mId , String mDayOfWeek, String mDate, String mCurrentDate , long mMilliDate) {
        this.mId = mId;
        this.mDayOfWeek = mDayOfWeek;
        this.mDate = mDate;
        this.mCurrentDate = mCurrentDate;
        this.mMilliDate = mMilliDate;

    }

    /**
     * Reads the three strings and then the two longs in exactly the order writeToParcel writes
     * them. Reordering either side shifts every later value into the wrong field.
     */
    protected CalendarDateItems(Parcel in) {
        mDayOfWeek = in.readString();
        mDate= in.readString();
        mCurrentDate = in.readString();
        mId = in.readLong();
        mMilliDate = in.readLong();
    }


    /**
     * Required by the Parcelable contract; newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<CalendarDateItems> CREATOR = new Creator<CalendarDateItems>() {
        @Override
        public CalendarDateItems createFromParcel(Parcel in) {
            return new CalendarDateItems(in);
        }

        @Override
        public CalendarDateItems[] newArray(int size) {
            return new CalendarDateItems[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mDayOfWeek);
        parcel.writeString(mDate);
        parcel.writeString(mCurrentDate);
        parcel.writeLong(mId);
        parcel.writeLong(mMilliDate);
    }

    public String getmDayOfWeek() {
        return mDayOfWeek;
    }

    public void setmDayOfWeek(String mDayOfWeek) {
        this.mDayOfWeek = mDayOfWeek;
    }

    public long getmId() {
        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public long getmMilliDate() {
        return mMilliDate;
    }

    public void setmMilliDate(long mMilliDate) {
        this.mMilliDate = mMilliDate;
    }

    public String getmCurrentDate() {
        return mCurrentDate;
    }

    public void setmCurrentDate(String mCurrentDate) {
        this.mCurrentDate = mCurrentDate;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    @Override
    public String toString() {
        return "CalendarDateItems {  id " + mId + ", dayOfWeek " + mDayOfWeek + ", date " + mDate + ", currentDate " + mCurrentDate + ", milliDate " + mMilliDate + " }";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CalendarDateItems that = (CalendarDateItems) o;

        // Compares the same five values that hashCode mixes, so items that are equal also hash
        // alike.
        if (mId != that.mId) return false;
        if (!mDayOfWeek.equals(that.mDayOfWeek)) return false;
        if (!mDate.equals(that.mDate)) return false;
        if (!mCurrentDate.equals(that.mCurrentDate)) return false;
        return mMilliDate == that.mMilliDate;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half. For
        // example, an id of 1L << 32 gives 1. Each later field is then mixed in with a
        // multiply-by-31 step, and null strings contribute 0.
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mDayOfWeek != null ? mDayOfWeek.hashCode() : 0);
        result = 31 * result + (mDate != null ? mDate.hashCode() : 0);
        result = 31 * result + (mCurrentDate != null ? mCurrentDate.hashCode() : 0);
        result = 31 * result + (int) (mMilliDate ^ (mMilliDate >>> 32));
        return result;
    }
}
