/*
 * Envelope of a reply: a CommonResult status part plus a list of BookingData under the data key.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FetchBookingResponse {

    @SerializedName("result")
    @Expose
    private CommonResult result;

    /**
     * Initialized empty, so a reply without data yields an empty list instead of null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<BookingData> data = new ArrayList<>();

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    public ArrayList<BookingData> getData() {
        return data;
    }

    public void setData(ArrayList<BookingData> data) {
        this.data = data;
    }
}
