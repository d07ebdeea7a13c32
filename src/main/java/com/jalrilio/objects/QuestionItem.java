/*
 * Models a question and its answer (the asker's name and email, problem area and type, question
 * details, answer text and dates), which Gson can fill from JSON and Android can pass as a
 * Parcelable. @SerializedName binds each field to a JSON key, so the Java name and the key can
 * differ. There is no public constructor: instances come either from Gson or from CREATOR through
 * the protected Parcel constructor. That constructor reads the fields in the same order
 * writeToParcel writes them.
 */
package com.jalrilio.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionItem implements Parcelable {

    @SerializedName("AnsDatails")
    @Expose
    private String ansDatails;
    @SerializedName("AnsDate")
    @Expose
    private String ansDate;
    @SerializedName("DateCreate")
    @Expose
    private String dateCreate;
    @SerializedName("Details")
    @Expose
    private String details;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    /**
     * An int read from the "ID" key. It is parcelled with writeInt and readInt as the seventh
     * field, between firstName and lastName.
     */
    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("ProblemArea")
    @Expose
    private String problemArea;
    @SerializedName("ProblemType")
    @Expose
    private String problemType;

    /**
     * Reads the ten fields in declaration order, with the int id seventh. Keep this constructor
     * and writeToParcel in step whenever a field is added.
     */
    protected QuestionItem(Parcel in) {
        ansDatails = in.readString();
        ansDate = in.readString();
        dateCreate = in.readString();
        details = in.readString();
        email = in.readString();
        firstName = in.readString();
        id = in.readInt();
        lastName = in.readString();
        problemArea = in.readString();
        problemType = in.readString();
    }

    public static final Creator<QuestionItem> CREATOR = new Creator<QuestionItem>() {
        @Override
        public QuestionItem createFromParcel(Parcel in) {
            return new QuestionItem(in);
        }

        @Override
        public QuestionItem[] newArray(int size) {
            return new QuestionItem[size];
        }
    };

    public String getAnsDatails() {
        return ansDatails;
    }

    public void setAnsDatails(String ansDatails) {
        this.ansDatails = ansDatails;
    }

    public String getAnsDate() {
        return ansDate;
    }

    public void setAnsDate(String ansDate) {
        this.ansDate = ansDate;
    }

    public String getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProblemArea() {
        return problemArea;
    }

    public void setProblemArea(String problemArea) {
        this.problemArea = problemArea;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    /**
     * Static accessor returning the same instance held in the CREATOR field.
     */
    public static Creator<QuestionItem> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the layout the Parcel constructor expects: six strings, the
        // int id, then three strings.
        dest.writeString(ansDatails);
        dest.writeString(ansDate);
        dest.writeString(dateCreate);
        dest.writeString(details);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeInt(id);
        dest.writeString(lastName);
        dest.writeString(problemArea);
        dest.writeString(problemType);
    }
}
