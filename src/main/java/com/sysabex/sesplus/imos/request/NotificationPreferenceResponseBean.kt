/*
 * Response carrying a nullable notification preference string alongside the BaseResponse fields.
 */
package com.sysabex.sesplus.imos.request

import com.sysabex.sesplus.imos.response.BaseResponse

data class NotificationPreferenceResponseBean(val preference: String? = null): BaseResponse()
