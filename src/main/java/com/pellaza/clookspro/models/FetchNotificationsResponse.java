/*
 * Envelope pairing a CommonResult with the Notifications list under data.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FetchNotificationsResponse {

    @SerializedName("result")
    @Expose
    private CommonResult result;

    /**
     * Starts as an empty list, which Gson replaces only when the reply has a data key; getData
     * returns the live list, not a copy.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Notifications> data = new ArrayList<>();

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    public ArrayList<Notifications> getData() {
        return data;
    }

    public void setData(ArrayList<Notifications> data) {
        this.data = data;
    }
}
