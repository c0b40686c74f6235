/*
 * Plain data for one call setting, with nullable changeable and active flags.
 */
package com.sysabex.sesplus.activities.callsettings.model

data class CallSettingModel(
    val isChangeable: Boolean?,
    val isActive: Boolean?
)
