package com.sysabex.sesplus.imos.response.callwithpicture;

import com.sysabex.sesplus.imos.response.BaseResponse;

/**
 * ableToCwp may be null; callers treat null as not able.
 */
public class CheckCallWithPictureAbilityResponseBean extends BaseResponse {
    private Boolean ableToCwp;

    public CheckCallWithPictureAbilityResponseBean() {
    }

    public Boolean getAbleToCwp() {
        return ableToCwp;
    }

    public void setAbleToCwp(Boolean ableToCwp) {
        this.ableToCwp = ableToCwp;
    }
}
