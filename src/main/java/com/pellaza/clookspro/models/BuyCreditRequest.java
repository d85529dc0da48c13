/*
 * Carries six string values bound to snake_case JSON keys such as credit_id, pay_method and
 * trxn_id. The caller fills them through the setters. Unlike most of these models it does not
 * implement Serializable.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuyCreditRequest {

    @SerializedName("credit_id")
    @Expose
    private String creditId;

    @SerializedName("pay_method")
    @Expose
    private String payMethod;

    @SerializedName("trxn_id")
    @Expose
    private String trxnId;

    /**
     * amount and credits are Strings, so Gson writes them as JSON strings: setAmount("10") gives
     * "amount":"10", not a number, and the caller must format the number itself.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("credits")
    @Expose
    private String credits;

    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * Under Gson's default settings null fields are omitted, so a value never set is left out of
     * the JSON instead of being sent as null.
     */
    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getTrxnId() {
        return trxnId;
    }

    public void setTrxnId(String trxnId) {
        this.trxnId = trxnId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
