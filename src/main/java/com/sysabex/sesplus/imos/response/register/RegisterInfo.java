/*
 * Carries fourteen string values for a registration payload. Each value has a plain getter and
 * setter with no checks or conversion, and toString lists them all in declaration order. Nothing
 * is set in a constructor, so every value starts as null until its setter is called.
 */
package com.sysabex.sesplus.imos.response.register;

public class RegisterInfo {

    /**
     * Every value, including those that read like flags or tokens, is kept as a String, so any
     * formatting or parsing is left to the code that fills or reads this object.
     */
    private String mnc;
    private String permdraw;
    private String voippntoken;
    private String ostype;
    private String mcc;
    private String permpn;
    private String permcontacts;
    private String callkitactive;
    private String certtype;
    private String vendor;
    private String model;
    private String osversion;
    private String region;
    private String pntoken;

    /**
     * Getters return the stored reference as is; a value never set comes back as null.
     */
    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getPermdraw() {
        return permdraw;
    }

    public void setPermdraw(String permdraw) {
        this.permdraw = permdraw;
    }

    public String getVoippntoken() {
        return voippntoken;
    }

    public void setVoippntoken(String voippntoken) {
        this.voippntoken = voippntoken;
    }

    public String getOstype() {
        return ostype;
    }

    public void setOstype(String ostype) {
        this.ostype = ostype;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getPermpn() {
        return permpn;
    }

    public void setPermpn(String permpn) {
        this.permpn = permpn;
    }

    public String getPermcontacts() {
        return permcontacts;
    }

    public void setPermcontacts(String permcontacts) {
        this.permcontacts = permcontacts;
    }

    public String getCallkitactive() {
        return callkitactive;
    }

    public void setCallkitactive(String callkitactive) {
        this.callkitactive = callkitactive;
    }

    public String getCerttype() {
        return certtype;
    }

    public void setCerttype(String certtype) {
        this.certtype = certtype;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPntoken() {
        return pntoken;
    }

    public void setPntoken(String pntoken) {
        this.pntoken = pntoken;
    }

    @Override
    public String toString() {
        // Unset values print as the text null; with only mnc set to 01, the result starts "[mnc =
        // 01, permdraw = null, voippntoken = null" and ends "pntoken = null]".
        return "[mnc = " + mnc + ", permdraw = " + permdraw + ", voippntoken = " + voippntoken + ", ostype = " + ostype + ", mcc = " + mcc + ", permpn = " + permpn + ", permcontacts = " + permcontacts + ", callkitactive = " + callkitactive + ", certtype = " + certtype + ", vendor = " + vendor + ", model = " + model + ", osversion = " + osversion + ", region = " + region + ", pntoken = " + pntoken + "]";
    }
}
