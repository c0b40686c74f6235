package com.sysabex.sesplus.imos;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * An initial call plus at most 5 retries, 6 attempts in all, with a 1000 ms wait before each
 * retry. That means up to about 5 s of extra waiting.
 */
public abstract class RetryingRequest<T> {

    private static final String TAG = "RetryingRequest";

    public RetryingRequestCallable<T> callable;
    private int retryCount;
    private int maxRetryCount;
    private long sleepTime;

    private Callback<T> callback = new Callback<T>() {
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Log.e(TAG, "Failure. RetryCount:" + retryCount);
            // callable.onFailure is reached only after maxRetryCount retries have been used.
            // retryCount goes back to 0 only on a successful response.
            if (retryCount >= maxRetryCount) {
                callable.onFailure(call, t);
            } else {
                retryCount++;
                retry();
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            Log.d(TAG, "onSpeedDialChange(), code: " + response.code());
            if (response.isSuccessful()) {
                Log.i(TAG, "Succeeded");
                retryCount = 0;
                callable.onSuccess(call, response);
            } else {
                // An error status is retried like a failed call.
                onFailure(call, new HttpException(response));
            }
        }
    };

    public RetryingRequest(RetryingRequestCallable<T> callable) {
        this.callable = callable;
        this.retryCount = 0;
        this.maxRetryCount = 5;
        this.sleepTime = 1000;
    }


    /**
     * Waits on the main looper, so a failure delivered on the main thread does not block it.
     */
    private void retry() {
        new Handler(Looper.getMainLooper()).postDelayed(this::perform, sleepTime);
    }

    public void perform() {
        // If serviceCall throws, the exception is only printed and neither callback method runs.
        try {
            callable.serviceCall(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract int getErrorCode();

    public interface RetryingRequestCallable<T> {
        void serviceCall(Callback<T> callback) throws Exception;

        void onSuccess(Call<T> call, Response response);

        void onFailure(Call<T> call, Throwable t);
    }
}
