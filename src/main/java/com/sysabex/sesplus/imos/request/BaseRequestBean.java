/*
 * Common base for multipart requests that carry a language, a fixed version string and a
 * transaction id. All three are fixed when the object is built, and getPartMap turns them into
 * form-data parts. ProfileSetRequestBean overrides getPartMap to add its own parts to the same
 * three.
 */
package com.sysabex.sesplus.imos.request;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.DeviceInfoProvider;

public class BaseRequestBean {
    /**
     * Taken from the default Locale when the object is built, so a later change of locale does not
     * affect an existing instance.
     */
    private String lang = Locale.getDefault().getLanguage();
    private String version = "5.36.1";
    /**
     * Each new instance asks DeviceInfoProvider for its own transaction id at construction.
     */
    private String txnId = DeviceInfoProvider.getInstance().generateTxnId();

    /**
     * Builds a new map on every call, holding exactly three parts keyed "txnId", "version" and
     * "lang", each sent as multipart/form-data text.
     */
    public Map<String, RequestBody> getPartMap() {
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody txnidPart = RequestBody.create(MediaType.parse("multipart/form-data"), this.txnId);
        RequestBody versionPart = RequestBody.create(MediaType.parse("multipart/form-data"), this.version);
        RequestBody langPart = RequestBody.create(MediaType.parse("multipart/form-data"), this.lang);
        map.put("txnId", txnidPart);
        map.put("version", versionPart);
        map.put("lang", langPart);
        return map;
    }

    public String getLang() {
        return lang;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "BaseRequestBean{" +
                "lang='" + lang + '\'' +
                ", version='" + version + '\'' +
                ", txnid='" + txnId + '\'' +
                '}';
    }
}
