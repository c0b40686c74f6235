package com.obsalio;

import unnamed.acb;

/**
 * Marker type. VolleyListener maps it to ObsalioError.cancelInstance().
 */
class VolleyCancelError extends acb {
}
