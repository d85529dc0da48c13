/*
 * Request body for changing one slot, written as the JSON keys "available_day", "slot",
 * "start_time" and "end_time".
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * New times for one slot of one day; the day is yyyyMMdd as a number.
 */
public class UpdateSlotData {

    /**
     * An eight-digit yyyyMMdd value stays below Integer.MAX_VALUE (2147483647), so an int holds
     * it. A zero-padded month or day sits inside the number, so only the year digits lead.
     */
    @SerializedName("available_day")
    @Expose
    private int availableDay;

    @SerializedName("slot")
    @Expose
    private String slot;

    /**
     * Both times are strings passed through as given. Nothing here checks their format or their
     * order.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    public int getAvailableDay() {
        return availableDay;
    }

    public void setAvailableDay(int availableDay) {
        this.availableDay = availableDay;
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
