/*
 * Gson builds one of these for each entry of the "services" array in the lists response.
 * LoginActivity stores them in ApiClient.SERVICES_ARRAY_LIST.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A service category (cook, cleaning, baby sitting) with its types.
 */
public class ServiceCategory {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The category's types, each a TypeId. Null if the JSON omits the key.
     */
    @SerializedName("types")
    @Expose
    private ArrayList<TypeId> types;

    /**
     * A primitive int, so a missing "hourly_rate" reads as 0.
     */
    @SerializedName("hourly_rate")
    @Expose
    private int hourlyRate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<TypeId> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<TypeId> types) {
        this.types = types;
    }

    public int getHourlyRate() {
        return hourlyRate;
    }

    public void setHourlyRate(int hourlyRate) {
        this.hourlyRate = hourlyRate;
    }
}
