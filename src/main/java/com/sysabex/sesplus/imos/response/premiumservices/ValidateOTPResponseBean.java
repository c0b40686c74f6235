package com.sysabex.sesplus.imos.response.premiumservices;

import com.sysabex.sesplus.imos.response.BaseResponse;

/**
 * Answer of the premium service OTP check; the error part tells the outcome.
 */
public class ValidateOTPResponseBean extends BaseResponse {
}
