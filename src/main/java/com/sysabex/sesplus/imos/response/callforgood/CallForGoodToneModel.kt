/*
 * Describes one tone; every field has a default, and only active, isPlaying and selectedOption can
 * change after creation.
 */
package com.sysabex.sesplus.imos.response.callforgood

data class CallForGoodToneModel(
    val id: String? = null,
    val name: String? = null,
    val detailText: String? = null,
    val logoUrl: String? = null,
    val toneUrl: String? = null,
    var active: Boolean = false,
    var isPlaying: Boolean = false,
    var selectedOption: String? = null
)
