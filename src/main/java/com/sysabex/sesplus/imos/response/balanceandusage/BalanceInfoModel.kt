/*
 * Holds one balance entry as nullable strings: a value with its heading, title and unit, plus
 * footer title and value.
 */
package com.sysabex.sesplus.imos.response.balanceandusage

data class BalanceInfoModel(
    val value: String?,
    val heading: String?,
    val valueTitle: String?,
    val valueUnit: String?,
    val footerTitle: String?,
    val footerValue: String?
)
