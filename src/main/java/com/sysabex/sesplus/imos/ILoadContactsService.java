/*
 * Declares one Retrofit endpoint that POSTs a LoadContactsRequestBean to user/loadcontacts and
 * returns a Call of LoadContactsResponseBean.
 */
package com.sysabex.sesplus.imos;

import com.sysabex.sesplus.imos.request.LoadContactsRequestBean;
import com.sysabex.sesplus.imos.response.LoadContactsResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ILoadContactsService {

    /**
     * Send new user's contacts to server
     */
    @POST("user/loadcontacts")
    Call<LoadContactsResponseBean> loadContacts(@Body LoadContactsRequestBean model);
}
