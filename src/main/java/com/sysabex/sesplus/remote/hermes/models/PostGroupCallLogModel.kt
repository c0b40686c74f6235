/*
 * Wraps a post group call message with nullable type and subtype, like CallServiceLogModel.
 */
package com.sysabex.sesplus.remote.hermes.models

data class PostGroupCallLogModel(
    val type: String?,
    val subtype: String?,
    val message: PostGroupCallLogMessageModel?
)
