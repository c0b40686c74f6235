package com.sysabex.sesplus.imos.request;

/**
 * Body of the plain premium service update.
 */
public class ProcessAdditionalFeaturesActionRequest extends BaseRequestBean {
}
