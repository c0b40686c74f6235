package com.sysabex.sesplus.imos.request

/**
 * Responsible for creating request bean to use on awake.
 * @param deviceId device id
 * @param configVersion config version param which needs
 * to be passed on app awake.
 */
data class AppAwakeRequestBean(
		private val deviceId: String,
		private val configVersion: Int
) : BaseRequestBean()
