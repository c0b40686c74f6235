package com.sysabex.sesplus.imos.dto;

import java.io.Serializable;

/**
 * A place found by the location search. Distance is in kilometres and may be missing.
 */
public class ImosLocation implements Serializable {

    private String name;
    private String address;
    private String telephone;
    private Double latitude;
    private Double longitude;
    private Double distance;
    private String waterMark;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getDistance() {
        return distance;
    }

    public String getWaterMark() {
        return waterMark;
    }

    @Override
    public String toString() {
        return "ImosLocation{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", telephone='" + telephone + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", distance=" + distance +
                ", waterMark='" + waterMark + '\'' +
                '}';
    }
}
