/*
 * Single-field body that Gson writes as {"searchEmail": value}; a null value is omitted under
 * Gson's default settings.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchFriendsRequest {

    @SerializedName("searchEmail")
    @Expose
    private String searchEmail;

    public String getSearchEmail() {
        return searchEmail;
    }

    public void setSearchEmail(String searchEmail) {
        this.searchEmail = searchEmail;
    }
}
