/*
 * Holds a messageId plus nullable vm, callLog and postCall lists, so callers must null-check each
 * list before use.
 */
package com.sysabex.sesplus.remote.hermes.models

import com.sysabex.sesplus.imos.response.BaseResponse

data class CallLogQueryResponseModel(
    val messageId: String?,
    val vm: List<VoiceMailLogModel>?,
    val callLog: List<CallServiceLogModel>?,
    val postCall: List<PostGroupCallLogModel>?,
) : BaseResponse()
