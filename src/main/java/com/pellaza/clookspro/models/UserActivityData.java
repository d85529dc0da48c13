/*
 * Outer wrapper whose key Activity holds a UserActivity, so the path to daily data is
 * getActivity().getTodaysActivities(), and either step may return null.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserActivityData implements Serializable {

    @SerializedName("Activity")
    @Expose
    private UserActivity activity;

    public UserActivity getActivity() {
        return activity;
    }

    public void setActivity(UserActivity activity) {
        this.activity = activity;
    }
}
