/*
 * Describes one plan entry as a mutable Parcelable bean: text fields for cases, details, disk
 * space, name, periods, type and user, plus a cost and an int id. All nine fields have getters and
 * setters. writeToParcel writes the seven strings first, then the double and the int, and the
 * protected Parcel constructor reads them back in that order when CREATOR is asked for a new item.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanListItem implements Parcelable {

    /**
     * Cases, disk space, periods and user are held as strings, not numbers, so any arithmetic on
     * them needs parsing first.
     */
    private String cases;
    private String details;
    private String diskspace;
    private String name;
    private String periods;
    private String type;
    private String user;
    /**
     * cost is a double and id is an int, so they are parcelled with writeDouble/readDouble and
     * writeInt/readInt. Writing id as a long would misalign the read.
     */
    private double cost;
    private int id;

    public PlanListItem(String cases, String details, String diskspace, String name, String periods, String type, String user, double cost, int id) {
        this.cases = cases;
        this.details = details;
        this.diskspace = diskspace;
        this.name = name;
        this.periods = periods;
        this.type = type;
        this.user = user;
        this.cost = cost;
        this.id = id;
    }

    /**
     * The seven strings come first in declaration order, then cost, then id; this order must match
     * writeToParcel exactly.
     */
    protected PlanListItem(Parcel in) {
        cases = in.readString();
        details = in.readString();
        diskspace = in.readString();
        name = in.readString();
        periods = in.readString();
        type = in.readString();
        user = in.readString();
        cost = in.readDouble();
        id = in.readInt();
    }

    public static final Creator<PlanListItem> CREATOR = new Creator<PlanListItem>() {
        @Override
        public PlanListItem createFromParcel(Parcel in) {
            return new PlanListItem(in);
        }

        @Override
        public PlanListItem[] newArray(int size) {
            return new PlanListItem[size];
        }
    };

    public String getCases() {
        return cases;
    }

    public void setCases(String cases) {
        this.cases = cases;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDiskspace() {
        return diskspace;
    }

    public void setDiskspace(String diskspace) {
        this.diskspace = diskspace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Static accessor returning the same instance held in the CREATOR field.
     */
    public static Creator<PlanListItem> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cases);
        dest.writeString(details);
        dest.writeString(diskspace);
        dest.writeString(name);
        dest.writeString(periods);
        dest.writeString(type);
        dest.writeString(user);
        dest.writeDouble(cost);
        // id is written last, so it must also be read last, after cost.
        dest.writeInt(id);
    }
}
