package com.sysabex.sesplus.imos.request.callwithpicture;

import com.sysabex.sesplus.imos.request.BaseRequestBean;

public final class StartCallWithPictureRequestBean extends BaseRequestBean {
    /**
     * The called number and the url of the predefined picture; fixed by the constructor.
     */
    private final String msisdn;
    private final String imageUrl;

    public StartCallWithPictureRequestBean(String msisdn, String imageUrl) {
        this.msisdn = msisdn;
        this.imageUrl = imageUrl;
    }
}
