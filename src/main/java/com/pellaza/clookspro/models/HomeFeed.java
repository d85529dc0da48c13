/*
 * One feed item read by Gson: a like count plus logo, label, text and lUrl strings.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeFeed implements Serializable {

    @SerializedName("lc")
    @Expose
    private int likeCount;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("lb")
    @Expose
    private String label;

    @SerializedName("text")
    @Expose
    private String text;

    /**
     * Gson binds by field, not by accessor, so the getter name getLUrl has no effect on the key
     * lUrl.
     */
    @SerializedName("lUrl")
    @Expose
    private String lUrl;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLUrl() {
        return lUrl;
    }

    public void setLUrl(String lUrl) {
        this.lUrl = lUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
