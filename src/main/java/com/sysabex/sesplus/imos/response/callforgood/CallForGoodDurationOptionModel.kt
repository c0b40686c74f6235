/*
 * Describes one duration option; only its selection flag can change after creation.
 */
package com.sysabex.sesplus.imos.response.callforgood

data class CallForGoodDurationOptionModel(
    val optionId: String?,
    val optionText: String?,
    var isSelected: Boolean?,
    val defaultOption: Boolean?,
)
