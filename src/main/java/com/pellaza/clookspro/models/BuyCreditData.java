/*
 * Wraps one value read from the JSON key CreditBalance, whose capital C must match exactly.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuyCreditData implements Serializable {

    /**
     * Boxed Integer, so a missing balance reads as null rather than 0.
     */
    @SerializedName("CreditBalance")
    @Expose
    private Integer creditBalance;

    public Integer getCreditBalance() {
        return creditBalance;
    }

    public void setCreditBalance(Integer creditBalance) {
        this.creditBalance = creditBalance;
    }
}
