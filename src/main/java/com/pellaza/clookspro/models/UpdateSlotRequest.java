/*
 * Wraps one UpdateSlotData under the key data, so Gson writes the payload nested as {"data":
 * {...}} rather than flat.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateSlotRequest {

    @SerializedName("data")
    @Expose
    private UpdateSlotData data;

    public UpdateSlotData getData() {
        return data;
    }

    public void setData(UpdateSlotData data) {
        this.data = data;
    }
}
