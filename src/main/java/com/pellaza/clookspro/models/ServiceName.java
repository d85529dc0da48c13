/*
 * Pairs a name with a challenge_type_id; LeaderboardData reads a list of these under service_name.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceName {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Primitive int, so an entry lacking challenge_type_id gets 0 and would match any LB entry
     * whose id is also 0.
     */
    @SerializedName("challenge_type_id")
    @Expose
    private int challengeTypeId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChallengeTypeId() {
        return challengeTypeId;
    }

    public void setChallengeTypeId(int challengeTypeId) {
        this.challengeTypeId = challengeTypeId;
    }
}
