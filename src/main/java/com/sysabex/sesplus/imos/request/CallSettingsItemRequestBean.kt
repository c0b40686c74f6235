package com.sysabex.sesplus.imos.request

/**
 * Responsible for creating request bean to use on
 * fetching call settings.
 * @param version version of config
 */
data class CallSettingsItemRequestBean(
		val version: Int
)
