/*
 * Response pairing an optional action string with a required upcallDoluDolu flag.
 */
package com.sysabex.sesplus.imos.response

data class AppAwakeResponseBean(
        val action: String? = null,
        val upcallDoluDolu: Boolean
): BaseResponse()
