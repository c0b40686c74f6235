package com.sysabex.sesplus.activities.register

import com.sysabex.sesplus.imos.response.BaseResponse
import unnamed.ClientConfigParam

/**
 * Responsible for converting fetch config response received from IMOS
 * @param version version of fetch config
 * @param params params as list
 */
data class ClientConfigResponse(
        val params: List<ClientConfigParam>?,
        val version: Int
) : BaseResponse()
