/*
 * Holds one payment record for a user and plan as a mutable Parcelable: ids, names, an image
 * string, dates, a pending flag and an amount. Every field has a getter and a setter, and the full
 * constructor sets all ten at once. writeToParcel and the protected Parcel constructor carry the
 * same ten fields in the same order, so CREATOR can rebuild a copy on the receiving side. No
 * equals, hashCode or toString is defined, so two items compare by identity.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentHistoryItem implements Parcelable {

    private long userId;
    private long planId;
    private String userName;
    private String userImg;
    private String planName;
    /**
     * Dates are kept as plain strings; this class neither parses them nor checks their format.
     */
    private String paymentDate;
    private String activeTill;
    private String activeFrom;
    /**
     * The getter is isPaymentPending() and the setter is setPaymentPending(), following the bean
     * naming that drops the "is" prefix.
     */
    private boolean isPaymentPending;
    private double mAmount;

    public PaymentHistoryItem(long userId, long planId, String userName, String userImg, String planName, String paymentDate, String activeTill, String activeFrom, boolean isPaymentPending, double mAmount) {
        this.userId = userId;
        this.planId = planId;
        this.userName = userName;
        this.userImg = userImg;
        this.planName = planName;
        this.paymentDate = paymentDate;
        this.activeTill = activeTill;
        this.activeFrom = activeFrom;
        this.isPaymentPending = isPaymentPending;
        this.mAmount = mAmount;
    }

    /**
     * Mirrors writeToParcel field for field: two longs, six strings, one byte and one double. A
     * new field must be inserted at the same position on both sides.
     */
    protected PaymentHistoryItem(Parcel in) {
        userId = in.readLong();
        planId = in.readLong();
        userName = in.readString();
        userImg = in.readString();
        planName = in.readString();
        paymentDate = in.readString();
        activeTill = in.readString();
        activeFrom = in.readString();
        // Read as a byte because the writer stores the flag as 1 or 0; any nonzero byte reads back
        // as true.
        isPaymentPending = in.readByte() != 0;
        mAmount = in.readDouble();
    }

    public static final Creator<PaymentHistoryItem> CREATOR = new Creator<PaymentHistoryItem>() {
        @Override
        public PaymentHistoryItem createFromParcel(Parcel in) {
            return new PaymentHistoryItem(in);
        }

        @Override
        public PaymentHistoryItem[] newArray(int size) {
            return new PaymentHistoryItem[size];
        }
    };

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getActiveTill() {
        return activeTill;
    }

    public void setActiveTill(String activeTill) {
        this.activeTill = activeTill;
    }

    public String getActiveFrom() {
        return activeFrom;
    }

    public void setActiveFrom(String activeFrom) {
        this.activeFrom = activeFrom;
    }

    public boolean isPaymentPending() {
        return isPaymentPending;
    }

    public void setPaymentPending(boolean paymentPending) {
        isPaymentPending = paymentPending;
    }

    public double getmAmount() {
        return mAmount;
    }

    public void setmAmount(double mAmount) {
        this.mAmount = mAmount;
    }

    /**
     * Static accessor returning the same instance held in the CREATOR field.
     */
    public static Creator<PaymentHistoryItem> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeLong(planId);
        dest.writeString(userName);
        dest.writeString(userImg);
        dest.writeString(planName);
        dest.writeString(paymentDate);
        dest.writeString(activeTill);
        dest.writeString(activeFrom);
        // Stores true as 1 and false as 0, matching the readByte() != 0 test in the Parcel
        // constructor.
        dest.writeByte((byte) (isPaymentPending ? 1 : 0));
        dest.writeDouble(mAmount);
    }
}
