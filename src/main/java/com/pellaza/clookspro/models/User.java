/*
 * Gson maps a person's details to and from JSON using snake_case keys such as "first_name",
 * "building_number" and "profile_pic". Every field is a String. RegisterUserRequest extends this
 * with services, and Profile wraps it under "user". A field left null is left out of the JSON,
 * because the default Gson behind ApiClient's converter skips nulls.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * ApiClient.TITLE_ARRAY_LIST offers Mr, Mrs, Miss and Ms, but any string is accepted here.
     */
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * Kept as text in whatever format the caller sets; nothing here parses or checks it.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Written with the other fields whenever this object is serialized, and left out only when
     * null.
     */
    @SerializedName("password")
    @Expose
    private String password;

    /**
     * Text rather than a number, so leading zeros and a leading '+' survive the round trip.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("building_number")
    @Expose
    private String buildingNumber;

    @SerializedName("street")
    @Expose
    private String street;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("city")
    @Expose
    private String city;

    /**
     * Text rather than a number, so a code that begins with zero keeps its digits.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;

    @SerializedName("short_bio")
    @Expose
    private String shortBio;

    /**
     * Held as a plain String; nothing here loads, checks or resolves it.
     */
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getShortBio() {
        return shortBio;
    }

    public void setShortBio(String shortBio) {
        this.shortBio = shortBio;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
}
