/*
 * Profile response: the CommonResult under "result" and a UserProfileData under "data". The user
 * is reached through getData().getProfile().getUser().
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfileResponse {

    @SerializedName("result")
    @Expose
    private CommonResult result;

    /**
     * Null when the JSON has no "data" key, for example on a failed call.
     */
    @SerializedName("data")
    @Expose
    private UserProfileData data;

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    public UserProfileData getData() {
        return data;
    }

    public void setData(UserProfileData data) {
        this.data = data;
    }
}
