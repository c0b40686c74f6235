package com.sysabex.sesplus.imos.response;

/**
 * Answer of the plain premium service update.
 */
public class ProcessAdditionalFeaturesActionResponse extends BaseResponse {
}
