package com.sysabex.sesplus.imos.request

/**
 * Responsible for setting VoiceMail endpoint param
 */
data class CallSettingsVoiceMailRequestBean(
		private val enabled: Boolean
) : BaseRequestBean()
