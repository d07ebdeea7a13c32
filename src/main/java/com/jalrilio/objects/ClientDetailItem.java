/*
 * A list-row model for a contact-like record that can travel between Android components as a
 * Parcel. One of three constructors or the Parcel constructor fills it. Setters then change
 * selection, visibility, role and click flags in place. writeToParcel and the Parcel constructor
 * must keep the same field order, because the Parcel carries values by position and not by name.
 * equals and hashCode agree on one fixed subset of fields, so the record can be looked up in
 * hashed collections.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientDetailItem implements Parcelable {

    /**
     * The numeric key. It is the first value that equals and hashCode check and the first value
     * written to the Parcel.
     */
    private long mId;

    private String mName, mEmail, mContact, mAlternateContact, mAddress, mAlternateAddress, mImg;

    /**
     * Any flag in this group that the chosen constructor does not take stays false. isGroup is set
     * only by the thirteen-argument constructor, setGroup or the Parcel.
     */
    private boolean isChecked, isVisibleCheckBox, isResponsible, isAdmin,isGroup;

    /**
     * isStarClick and isChkBoxClick are not constructor arguments. They start false and change
     * only through their setters or the Parcel. Unlike isChecked, they take part in equals and
     * hashCode. Flipping one on an item held in a HashSet or used as a map key changes its hash,
     * and the collection can no longer find it.
     */
    private boolean isStarClick;

    private boolean isChkBoxClick;

    /**
     * The shortest form leaves isAdmin and isGroup false.
     */
    public ClientDetailItem(long mId, String mName, String mImg, String mEmail, String mContact, String mAlternateContact,
                            String mAddress, String mAlternateAddress, boolean isChecked, boolean isVisibleCheckBox,boolean isResponsible) {
        this.mId = mId;
        this.mImg = mImg;
        this.mName = mName;
        this.mEmail = mEmail;
        this.mContact = mContact;
        this.mAlternateContact = mAlternateContact;
        this.mAddress = mAddress;
        this.mAlternateAddress = mAlternateAddress;
        this.isChecked = isChecked;
        this.isVisibleCheckBox = isVisibleCheckBox;
        this.isResponsible = isResponsible;
    }

    /**
     * Adds isAdmin. isGroup stays false.
     */
    public ClientDetailItem(long mId, String mName, String mImg, String mEmail, String mContact, String mAlternateContact,
                            String mAddress, String mAlternateAddress, boolean isChecked, boolean isVisibleCheckBox,boolean isResponsible,boolean isAdmin) {
        this.mId = mId;
        this.mImg = mImg;
        this.mName = mName;
        this.mEmail = mEmail;
        this.mContact = mContact;
        this.mAlternateContact = mAlternateContact;
        this.mAddress = mAddress;
        this.mAlternateAddress = mAlternateAddress;
        this.isChecked = isChecked;
        this.isVisibleCheckBox = isVisibleCheckBox;
        this.isResponsible = isResponsible;
        this.isAdmin = isAdmin;
    }

    /**
     * The only constructor that sets every flag except the two click flags.
     */
    public ClientDetailItem(long mId, String mName, String mImg, String mEmail, String mContact, String mAlternateContact,
                            String mAddress, String mAlternateAddress, boolean isChecked, boolean isVisibleCheckBox,boolean isResponsible,boolean isAdmin, boolean isGroup) {
        this.mId = mId;
        this.mImg = mImg;
        this.mName = mName;
        this.mEmail = mEmail;
        this.mContact = mContact;
        this.mAlternateContact = mAlternateContact;
        this.mAddress = mAddress;
        this.mAlternateAddress = mAlternateAddress;
        this.isChecked = isChecked;
        this.isVisibleCheckBox = isVisibleCheckBox;
        this.isResponsible = isResponsible;
        this.isAdmin = isAdmin;
        this.isGroup=isGroup;
    }

    /**
     * Reads in exactly the order writeToParcel writes: one long, seven strings (name before
     * image), then seven flag bytes. Reordering either side alone makes every later field take its
     * neighbour's value.
     */
    protected ClientDetailItem(Parcel in) {
        mId = in.readLong();
        mName = in.readString();
        mImg = in.readString();
        mEmail = in.readString();
        mContact = in.readString();
        mAlternateContact = in.readString();
        mAddress = in.readString();
        mAlternateAddress = in.readString();
        // Each boolean travels as one byte. Any nonzero byte reads as true, so the 1 or 0 written
        // by writeToParcel comes back as true or false.
        isChecked = in.readByte() != 0;
        isVisibleCheckBox = in.readByte() != 0;
        isResponsible = in.readByte() != 0;
        isStarClick = in.readByte() != 0;
        isChkBoxClick = in.readByte() != 0;
        isAdmin = in.readByte() != 0;
        isGroup = in.readByte() !=0;
    }

    /**
     * The public static CREATOR field is what Android looks up to rebuild instances from a Parcel.
     * newArray only allocates an array of nulls.
     */
    public static final Creator<ClientDetailItem> CREATOR = new Creator<ClientDetailItem>() {
        @Override
        public ClientDetailItem createFromParcel(Parcel in) {
            return new ClientDetailItem(in);
        }

        @Override
        public ClientDetailItem[] newArray(int size) {
            return new ClientDetailItem[size];
        }
    };

    public long getmId() {
        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public String getmImg() {
        return mImg;
    }

    public void setmImg(String mImg) {
        this.mImg = mImg;
    }

    public String getmEmail() {
        return mEmail;
    }

    public String getmContact() {
        return mContact;
    }

    public String getmAlternateContact() {
        return mAlternateContact;
    }

    public String getmAddress() {
        return mAddress;
    }

    public String getmAlternateAddress() {
        return mAlternateAddress;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isVisibleCheckBox() {
        return isVisibleCheckBox;
    }

    public boolean isResponsible() {
        return isResponsible;
    }

    public void setResponsible(boolean responsible) {
        isResponsible = responsible;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setIsVisibleCheckBox(boolean visibleCheckBox) {
        isVisibleCheckBox = visibleCheckBox;
    }

    public boolean isStarClick() {
        return isStarClick;
    }

    public void setStarClick(boolean starClick) {
        isStarClick = starClick;
    }

    public boolean isChkBoxClick() {
        return isChkBoxClick;
    }

    public void setChkBoxClick(boolean chkBoxClick) {
        isChkBoxClick = chkBoxClick;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    /**
     * Prints the id, name, email, contact and four of the flags. Image, alternate contact,
     * addresses, isAdmin and isGroup are left out.
     */
    @Override
    public String toString() {
        return "ClientDetailItem {  id " + mId + ", name " + mName + ", email " + mEmail + ", contact " + mContact + ", isChecked " + isChecked
                + ", isVisibleCheckBox " + isVisibleCheckBox + ", isResponsible " + isResponsible + ", isStarClick " + isStarClick
                + ", isChkBoxClick " + isChkBoxClick + " }";
    }

    /**
     * Two items are equal when they share a class and match on mId, mName, mEmail, mContact,
     * isStarClick and isChkBoxClick. isChecked, checkbox visibility, the role flags, the image and
     * the addresses are ignored, so rows that differ only in checked state compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ClientDetailItem clientDetailItem = (ClientDetailItem) obj;

        if (mId != clientDetailItem.mId) return false;
        if (!mName.equals(clientDetailItem.mName)) return false;
        if (!mEmail.equals(clientDetailItem.mEmail)) return false;
        if (!mContact.equals(clientDetailItem.mContact)) return false;
        if(isStarClick != clientDetailItem.isStarClick) return false;
        return isChkBoxClick == clientDetailItem.isChkBoxClick;
    }

    /**
     * Uses the same fields as equals, with a null string counting as 0. The id is first folded to
     * 32 bits. For example, mId 5 with null strings, isStarClick true and isChkBoxClick false
     * gives 5, 155, 4805, 148955, then 4617606, then 143145786.
     */
    @Override
    public int hashCode() {
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mEmail != null ? mEmail.hashCode() : 0);
        result = 31 * result + (mContact != null ? mContact.hashCode() : 0);
        result = 31 * result + (isStarClick ? 1 : 0);
        result = 31 * result + (isChkBoxClick ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the long, the seven strings and the seven flag bytes in the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mName);
        dest.writeString(mImg);
        dest.writeString(mEmail);
        dest.writeString(mContact);
        dest.writeString(mAlternateContact);
        dest.writeString(mAddress);
        dest.writeString(mAlternateAddress);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isVisibleCheckBox ? 1 : 0));
        dest.writeByte((byte) (isResponsible ? 1 : 0));
        dest.writeByte((byte) (isStarClick ? 1 : 0));
        dest.writeByte((byte) (isChkBoxClick ? 1 : 0));
        dest.writeByte((byte) (isAdmin ? 1 : 0));
        dest.writeByte((byte) (isGroup ? 1 : 0));
    }
}
