package com.sysabex.sesplus.imos.request

/**
 * Responsible for setting ACR endpoint param
 */
data class CallSettingsACRRequestBean(
		private val enabled: Boolean
) : BaseRequestBean()
