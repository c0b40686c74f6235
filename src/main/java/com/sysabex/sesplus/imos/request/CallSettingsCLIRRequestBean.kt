package com.sysabex.sesplus.imos.request

/**
 * Responsible for setting CLIR endpoint param
 */
data class CallSettingsCLIRRequestBean(
		private val enabled: Boolean
) : BaseRequestBean()
