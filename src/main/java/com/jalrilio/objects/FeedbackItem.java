/*
 * Holds one feedback record with read-only getters. Gson fills the private fields from the JSON
 * keys named in @SerializedName, and @Expose marks each field for a Gson that honours that
 * annotation.
 */
package com.jalrilio.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One feedback entry from the server, filled from JSON by Gson.
 */
public class FeedbackItem {

    /**
     * Filled from the key "Id". A missing key leaves 0, and missing string keys leave their fields
     * null.
     */
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("Details")
    @Expose
    private String details;
    @SerializedName("Experience")
    @Expose
    private String experience;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getDetails() {
        return details;
    }

    public String getExperience() {
        return experience;
    }
}
