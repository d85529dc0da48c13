package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where to upload the profile photo: a base URL and the path under it.
 */
public class SignedUrl {

    @SerializedName("signed_url")
    @Expose
    private String signedUrl;

    @SerializedName("url")
    @Expose
    private String url;

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
