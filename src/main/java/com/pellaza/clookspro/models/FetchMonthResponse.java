/*
 * Envelope holding a CommonResult and the MonthData entries from the data key.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FetchMonthResponse {

    @SerializedName("result")
    @Expose
    private CommonResult result;

    /**
     * Left uninitialized, so a reply with no data key makes getData() return null rather than an
     * empty list.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<MonthData> data;

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    public ArrayList<MonthData> getData() {
        return data;
    }

    public void setData(ArrayList<MonthData> data) {
        this.data = data;
    }
}
