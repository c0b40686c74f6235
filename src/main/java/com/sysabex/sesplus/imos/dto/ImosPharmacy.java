/*
 * Holds one on-duty pharmacy as read-only values. There are no setters and no constructor
 * arguments, so the fields can only be filled without going through these accessors. Being
 * Serializable, an instance can be put into an Intent extra or a Bundle as a whole.
 */
package com.sysabex.sesplus.imos.dto;

import java.io.Serializable;

/**
 * A pharmacy on duty near the user. Distance is in kilometres and may be missing.
 */
public class ImosPharmacy implements Serializable {

    private String name;
    private String address;
    private String telephone;
    /**
     * Coordinates and distance are boxed, so each can be null. Unboxing a null getter result into
     * a double throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private Double distance;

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

    @Override
    public String toString() {
        // Prints every field, the telephone number included, so a logged instance carries all of
        // them.
        return "ImosPharmacy{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", telephone='" + telephone + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", distance=" + distance +
                '}';
    }
}
