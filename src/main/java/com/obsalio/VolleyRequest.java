package com.obsalio;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import unnamed.abr;
import unnamed.abw;
import unnamed.acc;
import unnamed.acg;
import unnamed.aci;
import unnamed.acy;
import unnamed.adg;

public class VolleyRequest extends adg<String> {

    private RequestSpec requestSpec;

    VolleyRequest(RequestSpec requestSpec, VolleyListener listener) {
        // Base URL and path are joined with no separator, so one of them must supply the slash.
        super(requestSpec.getHttpMethod(), requestSpec.getBaseUrl() + requestSpec.getPath(), requestSpec.getBody(), listener, listener);
        setRetryPolicy(new abw(requestSpec.getTimeout(), 1, 0f));
        this.requestSpec = requestSpec;
    }

    @Override
    public Map<String, String> getHeaders() throws abr {
        return requestSpec.getHeaders();
    }

    @Override
    public acg.c getPriority() {
        // Codes 0 to 3 map from LOW up to IMMEDIATE. Any other value falls back to NORMAL.
        switch (requestSpec.getPriority()) {
            case 0:
                return acg.c.LOW;
            case 1:
                return acg.c.NORMAL;
            case 2:
                return acg.c.HIGH;
            case 3:
                return acg.c.IMMEDIATE;
        }
        return acg.c.NORMAL;
    }

    @Override
    public aci<String> parseNetworkResponse(acc response) {
        // An unsupported charset name becomes a VolleyParseError, which the listener reports as an
        // invalid response.
        try {
            String parsed = new String(response.b, acy.a(response.c, "utf-8"));
            return aci.a(parsed, acy.a(response));
        } catch (UnsupportedEncodingException e) {
            return aci.a(new VolleyParseError(response));
        }
    }
}
