/*
 * Response holding the call's CommonResult under "result" and the days under "data", each a
 * CalendarData with its slots.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FetchCalendarResponse {

    @SerializedName("result")
    @Expose
    private CommonResult result;

    /**
     * Null rather than empty when the server sends no "data" key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<CalendarData> data;

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    public ArrayList<CalendarData> getData() {
        return data;
    }

    public void setData(ArrayList<CalendarData> data) {
        this.data = data;
    }
}
