/*
 * Adapts Volley's success and error callbacks into one NetworkCallback, which gets either the
 * response string with a null error or a null response with an ObsalioError.
 */
package com.obsalio;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class VolleyListener implements Response.ErrorListener, Response.Listener<String> {

    private NetworkCallback callback;

    VolleyListener(NetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResponse(response, null);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ObsalioError e;
        // Order matters: VolleyParseError carries the NetworkResponse, so if the networkResponse
        // check came first it would be reported as a server error instead of an invalid response.
        // A null error maps to a general error.
        if (volleyError == null)
            e = ObsalioError.generalInstance();
        else if (volleyError instanceof VolleyCancelError)
            e = ObsalioError.cancelInstance();
        else if (volleyError instanceof NoConnectionError)
            e = ObsalioError.noConnectionInstance();
        else if (volleyError instanceof VolleyParseError)
            e = ObsalioError.invalidResponseInstance();
        else if (volleyError.networkResponse != null)
            e = ObsalioError.serverErrorInstance(volleyError.getMessage(), volleyError.networkResponse.statusCode, volleyError.networkResponse.data);
        else
            e = ObsalioError.generalInstance(volleyError.getMessage());
        callback.onResponse(null, e);
    }
}
