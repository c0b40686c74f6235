package com.sysabex.sesplus.imos.request

/**
 * Responsible for creating call with PaidCall
 * @param msisdn number to call
 */
data class CallWithPaidCallRequestBean(
		private val msisdn: String
) : BaseRequestBean()
