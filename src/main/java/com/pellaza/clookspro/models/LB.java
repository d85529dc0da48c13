/*
 * One ranking entry read from JSON. It holds numeric id, type, challenge type, win count, ranking
 * and prize money, an email and a created string, and a nested LBUser from user_reg.
 * LeaderboardData keeps a list of these entries.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LB implements Serializable {

    /**
     * All numeric fields are primitive ints, so any absent or null key reads as 0; a ranking of 0
     * may therefore mean the value was missing.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * ServiceName carries the same challenge_type_id key, so an entry can be matched with a
     * service name by comparing getChallengeTypeId values.
     */
    @SerializedName("challenge_type_id")
    @Expose
    private int challengeTypeId;

    @SerializedName("win_challenge_count")
    @Expose
    private int winChallengeCount;

    @SerializedName("ranking")
    @Expose
    private int ranking;

    @SerializedName("prize_money")
    @Expose
    private int prizeMoney;

    /**
     * created is kept as raw text; nothing here parses it into a date.
     */
    @SerializedName("created")
    @Expose
    private String created;

    /**
     * Nested object under user_reg; null when the key is absent.
     */
    @SerializedName("user_reg")
    @Expose
    private LBUser lbUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getChallengeTypeId() {
        return challengeTypeId;
    }

    public void setChallengeTypeId(int challengeTypeId) {
        this.challengeTypeId = challengeTypeId;
    }

    public int getWinChallengeCount() {
        return winChallengeCount;
    }

    public void setWinChallengeCount(int winChallengeCount) {
        this.winChallengeCount = winChallengeCount;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(int prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public LBUser getLbUser() {
        return lbUser;
    }

    public void setLbUser(LBUser lbUser) {
        this.lbUser = lbUser;
    }
}
