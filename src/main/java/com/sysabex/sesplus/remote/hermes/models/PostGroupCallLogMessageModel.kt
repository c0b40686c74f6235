/*
 * Post group call payload with ids, a connected flag, time and a nullable participants list.
 */
package com.sysabex.sesplus.remote.hermes.models

data class PostGroupCallLogMessageModel(
    val clientRefId: String?,
    val callConnected: Boolean?,
    val txnId: String?,
    val time: Long?,
    val participants: List<ParticipantsModel>?
)
