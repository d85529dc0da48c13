/*
 * Holds one JSON object with keys logo, lb and count, the same shape as Achievement; Gson fills
 * it, and it implements Serializable.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Levels implements Serializable {

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("lb")
    @Expose
    private String lb;

    /**
     * Primitive int: an absent count reads as 0, so a 0 does not prove the server sent zero.
     */
    @SerializedName("count")
    @Expose
    private int count;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
