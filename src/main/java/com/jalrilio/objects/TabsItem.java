/*
 * Read-only holder for a tab's label, an int image value and an int id; the two-argument
 * constructor leaves id at 0.
 */
package com.jalrilio.objects;

public class TabsItem {

    private String mTabName;
    private int mTabImg;
    private int id;

    public TabsItem(String mTabName, int mTabImg){
        this.mTabName = mTabName;
        this.mTabImg = mTabImg;
    }

    public TabsItem(String mTabName, int mTabImg, int id) {
        this.mTabName = mTabName;
        this.mTabImg = mTabImg;
        this.id = id;
    }

    public String getmTabName() {
        return mTabName;
    }

    public int getmTabImg() {
        return mTabImg;
    }

    public int getId() {
        return id;
    }

}
