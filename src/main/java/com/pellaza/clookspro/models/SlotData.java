/*
 * One slot of a CalendarData day: a slot label plus start and end times, all kept as the strings
 * the JSON sends.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Must stay Serializable. CalendarData is Serializable and holds an ArrayList of these, and
 * serializing it throws NotSerializableException otherwise.
 */
public class SlotData implements Serializable {

    @SerializedName("slot")
    @Expose
    private String slot;

    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
