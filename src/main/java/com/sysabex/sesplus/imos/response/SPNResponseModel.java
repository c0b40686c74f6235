/*
 * Wraps a current SPN value together with a url and an integer version. Data counts as present
 * only when the url is filled in.
 */
package com.sysabex.sesplus.imos.response;

public class SPNResponseModel extends BaseResponseModel {

    private String currentSpnValue;
    private String url;

    private int version;

    /**
     * The only constructor, so every instance starts with a current SPN value. url stays null and
     * version stays 0 until their setters run.
     */
    public SPNResponseModel(String currentSpnValue) {

        this.currentSpnValue = currentSpnValue;
    }

    public String getCurrentSpnValue() {
        return currentSpnValue;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public void setCurrentSpnValue(String currentSpnValue) {
        this.currentSpnValue = currentSpnValue;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns true only for a non-null, non-empty url. A current SPN value alone, or a url of "",
     * counts as no data.
     */
    @Override
    public boolean isDataExist() {
        return url != null && !url.isEmpty();
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "SPNResponseModel{" +
                "currentSpnValue='" + currentSpnValue + '\'' +
                ", url='" + url + '\'' +
                ", version=" + version +
                '}';
    }
}
