/*
 * An ad-block API response with nullable subscribed and active flags on BaseResponse.
 */
package com.sysabex.sesplus.activities.adblocking

import com.sysabex.sesplus.imos.response.BaseResponse

data class GetAdBlockResponse(
    var subscribed: Boolean?,
    var active: Boolean?
) : BaseResponse()
