/*
 * Maps one service entry by the JSON keys "service_name", "service_id" and "hourly_rate".
 * RegisterUserRequest carries a list of these or of ProfileServices.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service type that the user offers, with its hourly rate.
 */
public class Services {

    @SerializedName("service_name")
    @Expose
    private String serviceName;

    /**
     * The int fields default to 0 when their key is absent, so an id or rate of 0 cannot be told
     * apart from a missing one.
     */
    @SerializedName("service_id")
    @Expose
    private int serviceId;

    @SerializedName("hourly_rate")
    @Expose
    private int hourlyRate;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getHourlyRate() {
        return hourlyRate;
    }

    public void setHourlyRate(int hourlyRate) {
        this.hourlyRate = hourlyRate;
    }
}
