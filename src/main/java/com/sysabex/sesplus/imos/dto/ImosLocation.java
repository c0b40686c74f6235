package com.sysabex.sesplus.imos.dto;

/**
 * A place found by the location search: what a pharmacy result holds (name, address, telephone,
 * coordinates, distance in kilometres, which may be missing) and the search's water mark.
 */
public class ImosLocation extends ImosPharmacy {

    private String waterMark;

    public String getWaterMark() {
        return waterMark;
    }

    @Override
    public String toString() {
        return "ImosLocation{" + super.toString() + ", waterMark='" + waterMark + "'}";
    }
}
