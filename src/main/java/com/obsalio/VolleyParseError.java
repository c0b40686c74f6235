/*
 * Error for a response whose body could not be decoded.
 */
package com.obsalio;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

class VolleyParseError extends VolleyError {
    VolleyParseError(NetworkResponse response) {
        super(response);
    }
}
