/*
 * Request body sending a list of Timing entries under the JSON key "timing", each naming a slot,
 * its times and a date range.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubmitCalendarRequest {

    @SerializedName("timing")
    @Expose
    private ArrayList<Timing> timing;

    public ArrayList<Timing> getTiming() {
        return timing;
    }

    public void setTiming(ArrayList<Timing> timing) {
        this.timing = timing;
    }
}
