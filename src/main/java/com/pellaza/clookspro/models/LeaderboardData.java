/*
 * Holds two lists read from one JSON object: ServiceName entries under service_name and LB entries
 * under LB. Both element types carry a challenge_type_id.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaderboardData implements Serializable{

    /**
     * Neither list is initialized, so each getter returns null when its key is missing; test for
     * null before looping.
     */
    @SerializedName("service_name")
    @Expose
    private ArrayList<ServiceName> serviceNameArrayList;

    @SerializedName("LB")
    @Expose
    private ArrayList<LB> lbArrayList;

    public ArrayList<ServiceName> getServiceNameArrayList() {
        return serviceNameArrayList;
    }

    public void setServiceNameArrayList(ArrayList<ServiceName> serviceNameArrayList) {
        this.serviceNameArrayList = serviceNameArrayList;
    }

    public ArrayList<LB> getLbArrayList() {
        return lbArrayList;
    }

    public void setLbArrayList(ArrayList<LB> lbArrayList) {
        this.lbArrayList = lbArrayList;
    }
}
