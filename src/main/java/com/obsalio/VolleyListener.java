package com.obsalio;

import unnamed.acd;
import unnamed.aci;
import unnamed.acn;

/**
 * Success and failure both go through the one callback: either a response with a null error, or a
 * null response with an error.
 */
class VolleyListener implements aci.a, aci.b<String> {

    private NetworkCallback callback;

    VolleyListener(NetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResponse(response, null);
    }

    @Override
    public void onErrorResponse(acn volleyError) {
        ObsalioError e;
        // Specific error types are checked before networkResponse. A subtype that also carries a
        // response is therefore still mapped by its type.
        if (volleyError == null)
            e = ObsalioError.generalInstance();
        else if (volleyError instanceof VolleyCancelError)
            e = ObsalioError.cancelInstance();
        else if (volleyError instanceof acd)
            e = ObsalioError.noConnectionInstance();
        else if (volleyError instanceof VolleyParseError)
            e = ObsalioError.invalidResponseInstance();
        else if (volleyError.networkResponse != null)
            e = ObsalioError.serverErrorInstance(volleyError.getMessage(), volleyError.networkResponse.a, volleyError.networkResponse.b);
        else
            e = ObsalioError.generalInstance(volleyError.getMessage());
        callback.onResponse(null, e);
    }
}
