/*
 * Prepares a multipart request from a msisdn and a photo file. getPartMap adds the msisdn as a
 * text part to the map from BaseRequestBean, and getPhotoPart wraps the file as a part named file,
 * building new bodies on each call.
 */
package com.sysabex.sesplus.imos.request.callwithpicture;

import com.sysabex.sesplus.imos.request.BaseRequestBean;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class StartCustomImageCallWithPictureRequestBean extends BaseRequestBean {
    private final String msisdn;
    private final File photo;

    public StartCustomImageCallWithPictureRequestBean(String msisdn, File photo) {
        this.msisdn = msisdn;
        this.photo = photo;
    }

    @Override
    public Map<String, RequestBody> getPartMap() {
        Map<String, RequestBody> partMap = super.getPartMap();
        RequestBody msisdn = RequestBody.create(MediaType.parse("multipart/form-data"),
                this.msisdn);
        // The key is msisdn, so this replaces any entry of that name the base map already holds.
        partMap.put("msisdn", msisdn);
        return partMap;
    }

    public final MultipartBody.Part getPhotoPart() {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photo);
        // The upload name sent with the part is the file's own name, taken from getName.
        return MultipartBody.Part.createFormData("file", photo.getName(), requestFile);
    }
}
