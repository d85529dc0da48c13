/*
 * Request body giving a date range as two longs, written as the JSON keys "start_date" and
 * "end_date".
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchCalendarDetailRequest {

    /**
     * These are primitive longs, so an unset bound is sent as 0 rather than omitted.
     */
    @SerializedName("start_date")
    @Expose
    private long startDate;

    @SerializedName("end_date")
    @Expose
    private long endDate;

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
}
