/*
 * Combines a TodaysActivities object from key Activities with a TotalActivities object from
 * totalActivities.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserActivity implements Serializable {

    /**
     * This key is capitalized Activities while the other is camelCase; both must match the JSON
     * exactly, and each field is null when its key is missing.
     */
    @SerializedName("Activities")
    @Expose
    private TodaysActivities todaysActivities;

    @SerializedName("totalActivities")
    @Expose
    private TotalActivities totalActivities;

    public TodaysActivities getTodaysActivities() {
        return todaysActivities;
    }

    public void setTodaysActivities(TodaysActivities todaysActivities) {
        this.todaysActivities = todaysActivities;
    }

    public TotalActivities getTotalActivities() {
        return totalActivities;
    }

    public void setTotalActivities(TotalActivities totalActivities) {
        this.totalActivities = totalActivities;
    }
}
