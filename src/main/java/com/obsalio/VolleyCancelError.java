package com.obsalio;

import com.android.volley.VolleyError;

/**
 * Marker type. VolleyListener maps it to ObsalioError.cancelInstance().
 */
class VolleyCancelError extends VolleyError {
}
