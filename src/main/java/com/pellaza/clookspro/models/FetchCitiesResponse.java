/*
 * Envelope pairing a CommonResult with a list of FetchCitiesData read from the data key.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FetchCitiesResponse {

    @SerializedName("result")
    @Expose
    private CommonResult result;

    /**
     * Has no initializer, unlike the list in FetchFriendsResponse, so getData returns null when
     * the reply lacks data; check before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<FetchCitiesData> data;

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    public ArrayList<FetchCitiesData> getData() {
        return data;
    }

    public void setData(ArrayList<FetchCitiesData> data) {
        this.data = data;
    }
}
