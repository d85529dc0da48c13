/*
 * Holds a list of CreditPlans together with four settings read from the same JSON object: three
 * strings and the sandbox flag. Gson fills every field by its @SerializedName key, and the
 * accessors only read or replace them.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreditPlansData implements Serializable {

    /**
     * Starts as an empty list, so getPlans returns an empty list when the JSON has no plans key;
     * an explicit null in the JSON still replaces it with null.
     */
    @SerializedName("plans")
    @Expose
    private ArrayList<CreditPlans> plans = new ArrayList<>();

    @SerializedName("paypal_id")
    @Expose
    private String paypalId;

    @SerializedName("clientSecret")
    @Expose
    private String clientSecret;

    /**
     * Boxed Boolean that stays null when the key is missing, so unboxing it directly in a
     * condition throws NullPointerException.
     */
    @SerializedName("sandbox")
    @Expose
    private Boolean sandbox;

    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * Exposes the list as List while the setter takes an ArrayList; it returns the live list, so
     * changes made through it alter this object.
     */
    public List<CreditPlans> getPlans() {
        return plans;
    }

    public void setPlans(ArrayList<CreditPlans> plans) {
        this.plans = plans;
    }

    public String getPaypalId() {
        return paypalId;
    }

    public void setPaypalId(String paypalId) {
        this.paypalId = paypalId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public Boolean getSandbox() {
        return sandbox;
    }

    public void setSandbox(Boolean sandbox) {
        this.sandbox = sandbox;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
