/*
 * BaseRequestBean subtype carrying one nullable messageId for a call log query.
 */
package com.sysabex.sesplus.remote.hermes.models

import com.sysabex.sesplus.imos.request.BaseRequestBean

data class CallLogQueryRequestModel(
    val messageId: String?
) : BaseRequestBean()
