/*
 * Result of setting tones, adding only a nullable information text to BaseResponse.
 */
package com.sysabex.sesplus.imos.response.callforgood

import com.sysabex.sesplus.imos.response.BaseResponse

data class SetCallForGoodTonesResponseBean(
    val informationText: String?
) : BaseResponse()
