/*
 * Empty response bean that takes all of its fields and behaviour from BaseResponse.
 */
package com.sysabex.sesplus.imos.response.callwithpicture;

import com.sysabex.sesplus.imos.response.BaseResponse;

public class StartCallWithPictureResponseBean extends BaseResponse {

    public StartCallWithPictureResponseBean() {
    }


}
