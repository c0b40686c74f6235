/*
 * Payload of one call service log entry; every field, including time and isSpam, is nullable.
 */
package com.sysabex.sesplus.remote.hermes.models

data class CallServiceLogMessageModel(
    val txnId: String?,
    val number: String?,
    val name: String?,
    val duration: String?,
    val isSpam: Boolean?,
    val time: Long?
)
