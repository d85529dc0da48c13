/*
 * Wraps the list of TrackingDevice objects found under the JSON key device.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrackingDeviceData {

    /**
     * Starts as an empty list, so getTrackingDevice returns an empty list, not null, when device
     * is absent.
     */
    @SerializedName("device")
    @Expose
    private ArrayList<TrackingDevice> trackingDevice = new ArrayList<>();

    public ArrayList<TrackingDevice> getTrackingDevice() {
        return trackingDevice;
    }

    public void setTrackingDevice(ArrayList<TrackingDevice> trackingDevice) {
        this.trackingDevice = trackingDevice;
    }
}
