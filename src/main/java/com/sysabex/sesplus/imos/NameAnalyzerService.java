/*
 * Declares the two name-analyzer calls as POST requests whose bodies are the given request beans.
 * Each returns an RxJava Observable that emits the decoded response bean, and each path is
 * relative to the client's base URL.
 */
package com.sysabex.sesplus.imos;

import com.sysabex.sesplus.imos.request.Search118RequestBean;
import com.sysabex.sesplus.imos.request.SearchRequestBean;
import com.sysabex.sesplus.imos.response.Search118ResponseBean;
import com.sysabex.sesplus.imos.response.SearchResponseBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NameAnalyzerService {
    @POST("unknown")
    Observable<Search118ResponseBean> search118(@Body Search118RequestBean body);

    @POST("upcall")
    Observable<SearchResponseBean> searchUpcall(@Body SearchRequestBean body);
}
