/*
 * A mutable request with no constructor arguments, so lang, version and the position are null
 * until their setters run.
 */
package com.sysabex.sesplus.imos.request;

/**
 * Asks for the pharmacies on duty around a position.
 */
public class SearchPharmacyRequestBean {

    private String lang;
    private String version;
    /**
     * Boxed, so a position that was never set stays null rather than being 0.0, which is itself a
     * valid coordinate.
     */
    private Double latitude;
    private Double longitude;

    public String getLang() {
        return lang;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getVersion() {
        return version;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints the position, so a logged request reveals where the user searched.
        return "SearchPharmacyRequestBean{" +
                "lang='" + lang + '\'' +
                ", version='" + version + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
