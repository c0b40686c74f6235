/*
 * Wraps a call service log message with nullable type and subtype strings.
 */
package com.sysabex.sesplus.remote.hermes.models

data class CallServiceLogModel(
    val type: String?,
    val subtype: String?,
    val message: CallServiceLogMessageModel?
)
