/*
 * Holds one call setting's details, with status codes kept as raw integers and exposed as
 * booleans.
 */
package com.sysabex.sesplus.imos.response

data class CallSettingsItemSubModel(val networkName: String,
                                    val description: String,
                                    val authorizationStatus: Int,
                                    val activationStatus: Int,
                                    val price: String,
                                    val msisdn: String) {
    /**
     * Only the exact value 1 counts as true; 0, 2 or any other integer gives false, and
     * isAuthorized follows the same rule.
     */
    fun isActivated(): Boolean = activationStatus == 1
    fun isAuthorized(): Boolean = authorizationStatus == 1
}
