/*
 * Wraps one referenceId in a request built on BaseRequestBean; the field is final and set only by
 * the constructor.
 */
package com.sysabex.sesplus.imos.request.callwithpicture;

import com.sysabex.sesplus.imos.request.BaseRequestBean;

public final class ReadyCallWithPictureRequestBean extends BaseRequestBean {
    private final String referenceId;

    public ReadyCallWithPictureRequestBean(String referenceId) {
        this.referenceId = referenceId;
    }
}
