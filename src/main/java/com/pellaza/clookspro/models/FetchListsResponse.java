/*
 * Gson fills this from the lists call in LoginActivity.fetchLists. On success, its states and
 * services lists are handed to ApiClient's static fields as the same objects.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The states and the service categories that sign-up and profile offer.
 */
public class FetchListsResponse {

    /**
     * LoginActivity takes the two lists only when this result reports success.
     */
    @SerializedName("result")
    @Expose
    private CommonResult result;

    /**
     * Each state arrives as a FetchCitiesRequest whose single "state" field holds the name. Null
     * if the key is absent.
     */
    @SerializedName("states")
    @Expose
    private ArrayList<FetchCitiesRequest> states;

    @SerializedName("services")
    @Expose
    private ArrayList<ServiceCategory> services;

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    public ArrayList<FetchCitiesRequest> getStates() {
        return states;
    }

    public void setStates(ArrayList<FetchCitiesRequest> states) {
        this.states = states;
    }

    public ArrayList<ServiceCategory> getServices() {
        return services;
    }

    public void setServices(ArrayList<ServiceCategory> services) {
        this.services = services;
    }
}
