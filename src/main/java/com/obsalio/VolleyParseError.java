package com.obsalio;

import unnamed.acc;
import unnamed.acn;

/**
 * Produced when the response body cannot be decoded. VolleyListener reports it as
 * invalidResponseInstance().
 */
class VolleyParseError extends acn {
    VolleyParseError(acc response) {
        super(response);
    }
}
