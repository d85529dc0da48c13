/*
 * Envelope for a reply carrying a CommonResult and a list of MyFriends; same JSON shape as
 * SearchFriendsResponse.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FetchFriendsResponse {

    @SerializedName("result")
    @Expose
    private CommonResult result;

    /**
     * Pre-set to an empty list, so looping over getData works when the key is absent, though a
     * JSON null still overwrites it.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<MyFriends> data = new ArrayList<>();

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    public ArrayList<MyFriends> getData() {
        return data;
    }

    public void setData(ArrayList<MyFriends> data) {
        this.data = data;
    }
}
