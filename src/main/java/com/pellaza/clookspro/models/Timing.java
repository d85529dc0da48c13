/*
 * Gson writes these fields as the JSON keys "start_date", "end_date", "slot", "start_time" and
 * "end_time". A list of them makes up a SubmitCalendarRequest.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One slot's times over a date range given in epoch seconds.
 */
public class Timing {

    /**
     * Primitive longs, so both bounds are always written and an unset one goes out as 0.
     */
    @SerializedName("start_date")
    @Expose
    private long startDate;

    @SerializedName("end_date")
    @Expose
    private long endDate;

    @SerializedName("slot")
    @Expose
    private String slot;

    /**
     * Times stay strings and are sent as given. Nothing here checks their format or that start
     * comes before end.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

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
