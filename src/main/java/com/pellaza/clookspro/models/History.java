/*
 * Serializable record mapped from the JSON keys "created_on", "credits" and "amount", all three
 * kept as strings.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One redeemed entry; createdOn is epoch milliseconds as text.
 */
public class History implements Serializable {

    /**
     * Parse with Long.parseLong before using it as a time; a non-numeric string throws
     * NumberFormatException.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;

    /**
     * Credits and amount stay as the text the server sent; parse them before doing any arithmetic.
     */
    @SerializedName("credits")
    @Expose
    private String credits;

    @SerializedName("amount")
    @Expose
    private String amount;

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
