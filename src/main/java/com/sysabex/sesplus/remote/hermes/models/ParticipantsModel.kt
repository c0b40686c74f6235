/*
 * One group call participant; number is the only field that cannot be null.
 */
package com.sysabex.sesplus.remote.hermes.models

data class ParticipantsModel(
    val name: String?,
    val number: String,
    val status: String?,
    val duration: String?
)
