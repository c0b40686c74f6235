/*
 * Turns a RequestSpec into a Volley request that sends the spec's body to its base URL plus path
 * and delivers the body as a string. One VolleyListener receives both success and error, while
 * headers, priority and timeout are read from the spec on demand.
 */
package com.obsalio;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

public class VolleyRequest extends JsonRequest<String> {

    private RequestSpec requestSpec;

    VolleyRequest(RequestSpec requestSpec, VolleyListener listener) {
        super(requestSpec.getHttpMethod(), requestSpec.getBaseUrl() + requestSpec.getPath(), requestSpec.getBody(), listener, listener);
        // The spec's timeout in milliseconds, one retry, and backoff multiplier 0, so the retry
        // keeps the same timeout.
        setRetryPolicy(new DefaultRetryPolicy(requestSpec.getTimeout(), 1, 0f));
        this.requestSpec = requestSpec;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return requestSpec.getHeaders();
    }

    @Override
    public Request.Priority getPriority() {
        // Values 0 to 3 map from lowest to highest priority; any other value, such as 7, falls
        // back to NORMAL.
        switch (requestSpec.getPriority()) {
            case 0:
                return Request.Priority.LOW;
            case 1:
                return Request.Priority.NORMAL;
            case 2:
                return Request.Priority.HIGH;
            case 3:
                return Request.Priority.IMMEDIATE;
        }
        return Request.Priority.NORMAL;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, defaulting to UTF-8; an unknown
            // charset yields a VolleyParseError.
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new VolleyParseError(response));
        }
    }
}
