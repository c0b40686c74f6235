/*
 * Carries one voicemail entry's caller, timing, link and spam details; every field may be null.
 */
package com.sysabex.sesplus.remote.hermes.models

data class VoiceMailLogMessageModel(
    val txnId: String?,
    val number: String?,
    val name: String?,
    val time: Long?,
    val lastValidTime: Long?,
    val url: String?,
    val isSpam: Boolean?,
    val vmDuration: Double?
)
