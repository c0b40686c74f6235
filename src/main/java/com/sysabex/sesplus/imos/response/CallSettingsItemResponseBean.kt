/*
 * Gathers six call settings items, each read from its own upper-case JSON key; a key absent from
 * the payload leaves that property null.
 */
package com.sysabex.sesplus.imos.response

import com.google.gson.annotations.SerializedName

data class CallSettingsItemResponseBean(
        @field:SerializedName("ACR")
        val acr: CallSettingsItemSubModel?,
        @field:SerializedName("CLIR")
        val clir: CallSettingsItemSubModel?,
        @field:SerializedName("CFU")
        val cfu: CallSettingsItemSubModel?,
        @field:SerializedName("CWAIT")
        val cwait: CallSettingsItemSubModel?,
        @field:SerializedName("ODBROAM")
        val odbroam: CallSettingsItemSubModel?,
        @field:SerializedName("ODBOC")
        val odboc: CallSettingsItemSubModel?
) : BaseResponse()
