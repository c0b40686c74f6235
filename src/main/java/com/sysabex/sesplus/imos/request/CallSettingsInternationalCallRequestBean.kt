package com.sysabex.sesplus.imos.request

/**
 * Responsible for setting International Call endpoint param
 */
data class CallSettingsInternationalCallRequestBean(
		private val enabled: Boolean
) : BaseRequestBean()
