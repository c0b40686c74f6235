/*
 * Request body with nullable tone, option and unset values, extending BaseRequestBean.
 */
package com.sysabex.sesplus.imos.request

data class SetCallForGoodRequestBean(
        private val toneId: String?,
        private val optionId: String?,
        private val unset: Boolean?
) : BaseRequestBean()
