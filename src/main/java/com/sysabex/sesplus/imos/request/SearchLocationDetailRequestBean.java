package com.sysabex.sesplus.imos.request;

/**
 * Body of the location detail search.
 */
public class SearchLocationDetailRequestBean extends BaseRequestBean {
}
