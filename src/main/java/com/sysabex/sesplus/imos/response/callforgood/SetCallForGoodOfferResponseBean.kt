/*
 * Result of setting an offer, adding only a nullable information text to BaseResponse.
 */
package com.sysabex.sesplus.imos.response.callforgood

import com.sysabex.sesplus.imos.response.BaseResponse

data class SetCallForGoodOfferResponseBean(
    val informationText: String?
) : BaseResponse()
