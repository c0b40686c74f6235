/*
 * Request for updating the profile nickname and a flag saying whether the photo changed. It
 * extends the base multipart parts with these two, and the overridden getPartMap builds all five
 * parts. The rebuilt map is kept in a transient field, so standard serialization and Gson skip it.
 */
package com.sysabex.sesplus.imos.request;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProfileSetRequestBean extends BaseRequestBean {

    private String nick;
    private Boolean photoUpdated;
    /**
     * Replaced on every getPartMap call; it only caches the last map built.
     */
    private transient Map<String, RequestBody> partMap;

    public ProfileSetRequestBean(String nick, Boolean photoUpdated) {
        super();
        this.nick = nick;
        this.photoUpdated = photoUpdated;
    }

    @Override
    public Map<String, RequestBody> getPartMap() {
        // A new map is made on each call, so parts from an earlier call are never reused.
        partMap = new HashMap<>();
        // The base fields are private, so their values are read through the inherited getters.
        RequestBody txnidPart = RequestBody.create(MediaType.parse("multipart/form-data"), super.getTxnId());
        RequestBody versionPart = RequestBody.create(MediaType.parse("multipart/form-data"), super.getVersion());
        RequestBody langPart = RequestBody.create(MediaType.parse("multipart/form-data"), super.getLang());
        RequestBody nickPart = RequestBody.create(MediaType.parse("multipart/form-data"), this.getNick());
        // photoUpdated is sent as the text "true" or "false". A null photoUpdated throws
        // NullPointerException here, so it must be set before getPartMap is called.
        RequestBody photoUpdatedPart = RequestBody.create(MediaType.parse("multipart/form-data"), this.getPhotoUpdated().toString());
        partMap.put("txnId", txnidPart);
        partMap.put("version", versionPart);
        partMap.put("lang", langPart);
        partMap.put("nick", nickPart);
        partMap.put("photoUpdated", photoUpdatedPart);
        return partMap;
    }

    public String getNick() {
        return nick;
    }

    public Boolean getPhotoUpdated() {
        return photoUpdated;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPhotoUpdated(Boolean photoUpdated) {
        this.photoUpdated = photoUpdated;
    }

    @Override
    public String toString() {
        return "ProfileSetRequestBean{" +
                "nick='" + nick + '\'' +
                ", photoUpdated=" + photoUpdated +
                '}';
    }
}
