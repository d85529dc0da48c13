/*
 * Holds one plan record that Gson reads from JSON, with each field bound to the key in its
 * @SerializedName. It implements Serializable and has only String and int fields.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BidPlan implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * amount, potAmount and share are primitive ints, so a key that is absent or null leaves 0,
     * and a 0 cannot be told apart from a missing value.
     */
    @SerializedName("amount")
    @Expose
    private int amount;

    @SerializedName("potAmount")
    @Expose
    private int potAmount;

    @SerializedName("share")
    @Expose
    private int share;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPotAmount() {
        return potAmount;
    }

    public void setPotAmount(int potAmount) {
        this.potAmount = potAmount;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }
}
