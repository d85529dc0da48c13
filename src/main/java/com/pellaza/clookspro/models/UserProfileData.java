/*
 * The "data" part of the profile response: a Profile wrapping the User, plus the services the user
 * offers under "profile_services".
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserProfileData {

    @SerializedName("profile")
    @Expose
    private Profile profile;

    /**
     * Typed as ProfileServices, so it can go straight to RegisterUserRequest.setServices, whose
     * wildcard accepts it.
     */
    @SerializedName("profile_services")
    @Expose
    private ArrayList<ProfileServices> profileServices;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public ArrayList<ProfileServices> getProfileServices() {
        return profileServices;
    }

    public void setProfileServices(ArrayList<ProfileServices> profileServices) {
        this.profileServices = profileServices;
    }
}
