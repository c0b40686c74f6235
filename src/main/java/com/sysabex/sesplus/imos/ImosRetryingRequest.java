/*
 * Concrete RetryingRequest that keeps the base retry behaviour and always reports error code 0.
 */
package com.sysabex.sesplus.imos;

public class ImosRetryingRequest<T> extends RetryingRequest<T> {

    public ImosRetryingRequest(RetryingRequestCallable<T> callable) {
        super(callable);
    }

    @Override
    public int getErrorCode() {
        return 0;
    }
}
