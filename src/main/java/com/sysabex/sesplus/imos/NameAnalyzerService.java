package com.sysabex.sesplus.imos;

import com.sysabex.sesplus.imos.request.Search118RequestBean;
import com.sysabex.sesplus.imos.request.SearchRequestBean;
import com.sysabex.sesplus.imos.response.Search118ResponseBean;
import com.sysabex.sesplus.imos.response.SearchResponseBean;

import unnamed.le4;
import unnamed.s00;
import unnamed.wf5;

/**
 * Each call takes its request bean as the body and returns the matching response bean: Search118
 * with Search118, Search with Search.
 */
public interface NameAnalyzerService {
    @wf5("unknown")
    le4<Search118ResponseBean> search118(@s00 Search118RequestBean body);

    @wf5("upcall")
    le4<SearchResponseBean> searchUpcall(@s00 SearchRequestBean body);
}
