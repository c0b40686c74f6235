/*
 * Adds an Authorization header and a JSON content type to every outgoing request, then retries it
 * after I/O failures. The header value comes from default shared preferences and the chosen auth
 * type. doRequest turns an IOException into a null response and stores the exception for the
 * current thread. intercept retries while the response is null, then rethrows the stored exception
 * if every attempt failed.
 */
package com.sysabex.sesplus.imos;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AuthHeaders;
import unnamed.SesPlusUtils;

public class ApiRequestInterceptor implements Interceptor {

    private AuthHeaders.AuthType authType;
    private SharedPreferences sharedPref;
    private Context context;
    /**
     * Number of extra attempts after the first. The three-argument constructor takes it as given;
     * the other two constructors use 3.
     */
    private int retryCount;
    /**
     * Holds the last IOException seen on any thread.
     */
    private IOException exception;
    /**
     * Holds the last IOException seen on the calling thread. It is rethrown when every attempt fails.
     */
    private final ThreadLocal<IOException> threadException = new ThreadLocal<>();

    public ApiRequestInterceptor(Context context, AuthHeaders.AuthType authType) {
        this.authType = authType;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
        this.retryCount = 3;
    }

    public ApiRequestInterceptor(Context context, boolean publicAPI) {
        authType = (publicAPI) ? AuthHeaders.AuthType.PUBLIC : AuthHeaders.AuthType.PRIVATE_JID;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
        this.retryCount = 3;
    }

    public ApiRequestInterceptor(Context context, boolean publicAPI, int retryCount) {
        authType = (publicAPI) ? AuthHeaders.AuthType.PUBLIC : AuthHeaders.AuthType.PRIVATE_JID;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
        this.retryCount = retryCount;
    }

    /**
     * Returns null instead of throwing, so the retry loop can test the result. The failure is
     * reported and kept in threadException.
     */
    private Response doRequest(Chain chain, Request request) {
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            SesPlusUtils.reportCrash(context, e);
            exception = e;
            threadException.set(e);
        }
        return response;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String authHeaderValue = AuthHeaders.authorizationHeader(sharedPref, authType);
        Request newRequest = chain.request().newBuilder()
                .addHeader("Authorization", authHeaderValue)
                .addHeader("Content-type", "application/json")
                .build();

        Response response = doRequest(chain, newRequest);

        // Stops at the first non-null response. With the default of 3, a request is sent up to 4
        // times; zero or less means one attempt only.
        for (int i = 0; response == null && i < retryCount; i++) {

            response = doRequest(chain, newRequest);

        }

        IOException lastException = threadException.get();
        // Clears the slot even when a retry succeeded, so an older failure is not rethrown by a
        // later call on this thread.
        threadException.remove();
        if (response == null) {
            throw lastException;
        }

        return response;
    }
}
