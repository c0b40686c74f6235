package com.sysabex.sesplus.imos.request

/**
 * Responsible for creating request bean to use on
 * checking whether a user is active.
 * @param number number to check
 */
data class IsActiveUserRequestBean(
		val number: String
)
