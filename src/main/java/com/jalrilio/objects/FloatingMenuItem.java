/*
 * A plain holder for one floating-menu entry. Id and background colour are fixed at construction,
 * and title, icon resource and s are supplied there too. It is not parcelable and overrides
 * neither equals nor hashCode.
 */
package com.jalrilio.objects;

public class FloatingMenuItem {
    /**
     * Both fields are final, so the constructor must set them and they never change afterwards.
     * Only s has a setter.
     */
    private final int mId;
    private final int mBGColor;
    private String mTitle = "";
    private int mIconResId = -1;
    private int mFilter = -1;
    private int s;
    private boolean mIsFlipped = false;
    private boolean mIsDynamic = false;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }
    public FloatingMenuItem(int id, int bgColor, String title, int iconResId, int s) {
        mId = id;
        mBGColor = bgColor;
        mTitle = title;
        mIconResId = iconResId;
        this.s=s;

    }

    public String getmTitle() {
        return mTitle;
    }

    public int getmIconResId() {
        return mIconResId;
    }

    public int getmFilter() {
        return mFilter;
    }

    public boolean ismIsFlipped() {
        return mIsFlipped;
    }

    public boolean ismIsDynamic() {
        return mIsDynamic;
    }

    public int getmId() {
        return mId;
    }

    public int getmBGColor() {
        return mBGColor;
    }

}
