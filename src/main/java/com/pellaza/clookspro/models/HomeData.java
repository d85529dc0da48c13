/*
 * Groups one HomeBanner read from key ba, a HomeHeader list from lm and a HomeFeed list from feed,
 * all filled by Gson in one parse of the same JSON object.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeData implements Serializable {

    /**
     * No initializer, so getHomeBanner returns null when ba is missing.
     */
    @SerializedName("ba")
    @Expose
    private HomeBanner homeBanner;

    /**
     * Both lists start empty, so a reply lacking lm or feed still gives an empty list to iterate;
     * the getters return the live lists.
     */
    @SerializedName("lm")
    @Expose
    private ArrayList<HomeHeader> homeHeaderArrayList = new ArrayList<>();

    @SerializedName("feed")
    @Expose
    private ArrayList<HomeFeed> homeFeedArrayList = new ArrayList<>();

    public HomeBanner getHomeBanner() {
        return homeBanner;
    }

    public void setHomeBanner(HomeBanner homeBanner) {
        this.homeBanner = homeBanner;
    }

    public ArrayList<HomeHeader> getHomeHeaderArrayList() {
        return homeHeaderArrayList;
    }

    public void setHomeHeaderArrayList(ArrayList<HomeHeader> homeHeaderArrayList) {
        this.homeHeaderArrayList = homeHeaderArrayList;
    }

    public ArrayList<HomeFeed> getHomeFeedArrayList() {
        return homeFeedArrayList;
    }

    public void setHomeFeedArrayList(ArrayList<HomeFeed> homeFeedArrayList) {
        this.homeFeedArrayList = homeFeedArrayList;
    }
}
