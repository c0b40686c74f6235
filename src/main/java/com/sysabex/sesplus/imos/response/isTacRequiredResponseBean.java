/*
 * Response bean carrying a flag string, an integer version and a url, with public fields and plain
 * accessors. isDataExist reports data only when the flag string is set, and isTac_required
 * compares that string with YES. Check isDataExist before calling isTac_required, because a null
 * flag makes isTac_required throw NullPointerException.
 */
package com.sysabex.sesplus.imos.response;

public class isTacRequiredResponseBean extends BaseResponse {

    public String tac_required;
    public int version;
    public String url;

    public String getTac_required() {
        return tac_required;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public boolean isDataExist() {
        return tac_required != null ;
    }

    public boolean isTac_required() {
        // Matches YES in any case, so yes or Yes give true; any other value, including an empty
        // string, gives false.
        return tac_required.equalsIgnoreCase("YES") ;
    }

    public void setTac_required(String tac_required) {
        this.tac_required = tac_required;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Result codes with the same values as those in updateTacVersionResponceBean.
     */
    public static final int EC_SUCCESS = 0;
    public static final int EC_BAD_MSISDN = 1;
    public static final int EC_BAD_AUTH_CODE = 2;
    public static final int EC_RETRY_EXCEEDED = 3;
    public static final int EC_REGISTRATION_REQUEST_NOT_FOUND = 4;


    @Override
    public String toString() {
        return "isTacRequiredResponseBean{" +
                "tac_required='" + tac_required + '\'' +
                ", version=" + version +
                ", url='" + url + '\'' +
                '}';
    }
}
