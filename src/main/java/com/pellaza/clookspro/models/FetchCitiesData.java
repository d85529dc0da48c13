/*
 * Holds one place record read from JSON: numeric ids, coordinates, several name forms and a
 * county, each field bound to its key by @SerializedName. It is not Serializable, and its
 * accessors only read and write the fields.
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchCitiesData {

    /**
     * id, ufi and uni are boxed Integers, so a missing key leaves null, not 0; unboxing such a
     * value into an int throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("ufi")
    @Expose
    private Integer ufi;

    @SerializedName("uni")
    @Expose
    private Integer uni;

    /**
     * Coordinates arrive as Strings, so a caller that needs numbers must parse them, e.g.
     * Double.parseDouble(getLat()), which throws on null or non-numeric text.
     */
    @SerializedName("lat")
    @Expose
    private String lat;

    @SerializedName("long")
    @Expose
    private String _long;

    @SerializedName("dsg")
    @Expose
    private String dsg;

    @SerializedName("nt")
    @Expose
    private String nt;

    @SerializedName("full_name_nd")
    @Expose
    private String fullNameNd;

    @SerializedName("full_name_soundex")
    @Expose
    private String fullNameSoundex;

    @SerializedName("e")
    @Expose
    private String e;

    @SerializedName("n")
    @Expose
    private String n;

    @SerializedName("county")
    @Expose
    private String county;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUfi() {
        return ufi;
    }

    public void setUfi(Integer ufi) {
        this.ufi = ufi;
    }

    public Integer getUni() {
        return uni;
    }

    public void setUni(Integer uni) {
        this.uni = uni;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLong() {
        return _long;
    }

    public void setLong(String _long) {
        this._long = _long;
    }

    public String getDsg() {
        return dsg;
    }

    public void setDsg(String dsg) {
        this.dsg = dsg;
    }

    public String getNt() {
        return nt;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public String getFullNameNd() {
        return fullNameNd;
    }

    public void setFullNameNd(String fullNameNd) {
        this.fullNameNd = fullNameNd;
    }

    public String getFullNameSoundex() {
        return fullNameSoundex;
    }

    public void setFullNameSoundex(String fullNameSoundex) {
        this.fullNameSoundex = fullNameSoundex;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }
}
