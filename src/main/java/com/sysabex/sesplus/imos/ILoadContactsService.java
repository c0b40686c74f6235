package com.sysabex.sesplus.imos;

import com.sysabex.sesplus.imos.request.LoadContactsRequestBean;
import com.sysabex.sesplus.imos.response.LoadContactsResponseBean;

import unnamed.ApiCall;
import unnamed.Body;
import unnamed.POST;

/**
 * Holds only the contacts upload, kept apart from the endpoints in IImosService.
 */
public interface ILoadContactsService {

    /**
     * Send new user's contacts to server
     */
    @POST("user/loadcontacts")
    ApiCall<LoadContactsResponseBean> loadContacts(@Body LoadContactsRequestBean model);
}
