/*
 * Gson maps the JSON isSpam field into this BaseResponse subtype; the constructor default is
 * false.
 */
package com.sysabex.sesplus.activities.profile.model

import com.google.gson.annotations.SerializedName
import com.sysabex.sesplus.imos.response.BaseResponse

data class IsSpamResponseModel(
        @SerializedName(value = "isSpam")
        @JvmField
        val isSpam: Boolean = false
) : BaseResponse()
