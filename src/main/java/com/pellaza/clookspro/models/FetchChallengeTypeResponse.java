/*
 * Reply envelope pairing a CommonResult with the ChallengeTypeData entries found under the data
 * key.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FetchChallengeTypeResponse {

    @SerializedName("result")
    @Expose
    private CommonResult result;

    /**
     * Begins as an empty list, so a missing data key leaves it empty rather than null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<ChallengeTypeData> data = new ArrayList<>();

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    public ArrayList<ChallengeTypeData> getData() {
        return data;
    }

    public void setData(ArrayList<ChallengeTypeData> data) {
        this.data = data;
    }
}
