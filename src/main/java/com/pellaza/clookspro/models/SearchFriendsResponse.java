/*
 * Envelope with a CommonResult and a MyFriends list, using the same keys and element type as
 * FetchFriendsResponse.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchFriendsResponse {

    @SerializedName("result")
    @Expose
    private CommonResult result;

    /**
     * Pre-filled empty list, so callers get an empty list, not null, when no data key arrives.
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
