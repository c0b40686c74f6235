package com.sysabex.sesplus.imos.response;

/**
 * Base of the IMOS answers that carry one value of type T beside the error part.
 */
public abstract class ResponseModel<T> extends BaseResponse {
}
