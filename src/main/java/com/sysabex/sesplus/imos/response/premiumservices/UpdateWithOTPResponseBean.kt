/*
 * BaseResponse subtype adding one nullable Boolean, twoFARequired, which callers must null-check.
 */
package com.sysabex.sesplus.imos.response.premiumservices

import com.sysabex.sesplus.imos.response.BaseResponse

data class UpdateWithOTPResponseBean(
    val twoFARequired: Boolean?
) : BaseResponse()
