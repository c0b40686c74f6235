/*
 * Pairs type and subtype strings with one voicemail message; all three fields may be null.
 */
package com.sysabex.sesplus.remote.hermes.models

data class VoiceMailLogModel(
    val type: String?,
    val subtype: String?,
    val message: VoiceMailLogMessageModel?
)
