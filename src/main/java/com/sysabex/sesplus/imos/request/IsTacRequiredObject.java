/*
 * Holds the answer to a terms-and-conditions query: whether acceptance is required, a version and
 * a URL. The no-argument constructor fills sentinel values that isTacQueryFailed recognises, and
 * setAll overwrites all three at once.
 */
package com.sysabex.sesplus.imos.request;

import java.io.Serializable;

public class IsTacRequiredObject implements Serializable {
    private boolean istacrequired;
    private int version;
    private String url;

    public static final String objectName = "isTacrequired";

    /**
     * The sentinel values are false, -1 and "". Any object still holding exactly these reads as a
     * failed query.
     */
    public IsTacRequiredObject() {
        this.istacrequired = false;
        this.version = -1;
        this.url = "";
    }

    public void setAll(boolean istacrequired, int version, String url) {
        this.istacrequired = istacrequired;
        this.version = version;
        this.url = url;
    }

    public IsTacRequiredObject(boolean istacrequired, int version, String url) {
        this.istacrequired = istacrequired;
        this.version = version;
        this.url = url;
    }

    public boolean getIstacreqiured() {
        return istacrequired;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    /**
     * True only when all three fields equal the sentinels, so an object built with (false, -1, "")
     * by the three-argument constructor also reports failure. A null url throws
     * NullPointerException on isEmpty.
     */
    public boolean isTacQueryFailed() {
        return !istacrequired && version == -1 && url.isEmpty();
    }

    @Override
    public String toString() {
        return "IsTacRequiredObject{" +
                "istacrequired=" + istacrequired +
                ", version=" + version +
                ", url='" + url + '\'' +
                '}';
    }
}
