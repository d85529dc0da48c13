/*
 * A parsed reply made of a PaymentClient under client, a PaymentData under response and a
 * response_type string; it does not implement Serializable.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponse {

    @SerializedName("client")
    @Expose
    private PaymentClient client;

    @SerializedName("response")
    @Expose
    private PaymentData response;

    /**
     * response_type is a plain String, while the Java field response holds the nested object, so
     * getResponse and getResponseType return different things.
     */
    @SerializedName("response_type")
    @Expose
    private String responseType;

    public PaymentClient getClient() {
        return client;
    }

    public void setClient(PaymentClient client) {
        this.client = client;
    }

    public PaymentData getResponse() {
        return response;
    }

    public void setResponse(PaymentData response) {
        this.response = response;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }
}
