/*
 * Response that extends BaseResponse and pairs an optional balance entry with an optional list of
 * usage entries.
 */
package com.sysabex.sesplus.imos.response.balanceandusage

import com.sysabex.sesplus.imos.response.BaseResponse

data class BalanceUsageCardResponseBean(
    val balance: BalanceInfoModel?,
    val usageInfoList: List<UsageInfoModel>?
) : BaseResponse()
