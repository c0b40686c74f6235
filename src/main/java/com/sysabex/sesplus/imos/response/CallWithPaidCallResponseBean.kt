/*
 * Response with a nullable result flag that stays null when the payload leaves it out.
 */
package com.sysabex.sesplus.imos.response

data class CallWithPaidCallResponseBean(
        val result: Boolean? = null
) : BaseResponse()
