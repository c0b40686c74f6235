/*
 * Holds one usage entry: remaining and total as text and a nullable integer percent, plus the same
 * nullable heading, title, unit and footer strings as the balance entry.
 */
package com.sysabex.sesplus.imos.response.balanceandusage

data class UsageInfoModel(
    val remaining: String?,
    val total: String?,
    val percent: Int?,
    val description: String?,
    val heading: String?,
    val valueTitle: String?,
    val valueUnit: String?,
    val footerTitle: String?,
    val footerValue: String?
)
