/*
 * Five string fields that Gson reads from the keys burl, logo, nlogo, lb and text. All are
 * Strings, so any absent key leaves null, and the class implements Serializable like HomeData,
 * which holds it.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeBanner implements Serializable {

    @SerializedName("burl")
    @Expose
    private String burl;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("nlogo")
    @Expose
    private String nlogo;

    @SerializedName("lb")
    @Expose
    private String lb;

    @SerializedName("text")
    @Expose
    private String text;

    public String getBurl() {
        return burl;
    }

    public void setBurl(String burl) {
        this.burl = burl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNlogo() {
        return nlogo;
    }

    public void setNlogo(String nlogo) {
        this.nlogo = nlogo;
    }

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
