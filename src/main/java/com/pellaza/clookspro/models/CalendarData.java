/*
 * Gson maps a JSON object with keys "date" and "slots" onto this day record. Being Serializable,
 * it can travel in an Intent or Bundle as a serializable extra.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day (yyyyMMdd) with its slots.
 */
public class CalendarData implements Serializable {

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Null when the JSON has no "slots" key, because Gson leaves missing fields unset.
     */
    @SerializedName("slots")
    @Expose
    private ArrayList<SlotData> slots;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<SlotData> getSlots() {
        return slots;
    }

    public void setSlots(ArrayList<SlotData> slots) {
        this.slots = slots;
    }
}
