/*
 * Carries the tone list and the duration options together, both nullable, on top of the
 * BaseResponse fields.
 */
package com.sysabex.sesplus.imos.response.callforgood

import com.sysabex.sesplus.imos.response.BaseResponse

data class GetCallForGoodTonesResponseBean(
    val toneList: List<CallForGoodToneModel>?,
    val optionList: List<CallForGoodDurationOptionModel>?,
): BaseResponse()
