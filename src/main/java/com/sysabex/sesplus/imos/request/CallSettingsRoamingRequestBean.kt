package com.sysabex.sesplus.imos.request

/**
 * Responsible for setting Roaming endpoint param
 */
data class CallSettingsRoamingRequestBean(
		private val enabled: Boolean
) : BaseRequestBean()
