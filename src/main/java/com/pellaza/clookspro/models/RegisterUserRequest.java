/*
 * Adds a services list to the inherited User fields, so Gson writes the details and the services
 * together in one JSON object.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A user's details with the services they offer.
 */
public class RegisterUserRequest extends User {

    /**
     * The wildcard accepts a list of Services or of a subclass such as ProfileServices.
     */
    @SerializedName("services")
    @Expose
    private ArrayList<? extends Services> services;

    public ArrayList<? extends Services> getServices() {
        return services;
    }

    public void setServices(ArrayList<? extends Services> services) {
        this.services = services;
    }
}
