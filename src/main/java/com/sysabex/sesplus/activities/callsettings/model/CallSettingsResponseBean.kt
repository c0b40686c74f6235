/*
 * Groups nineteen optional call settings, each a CallSettingModel, into one data class that
 * extends BaseResponse, with the four call-forwarding variants listed last.
 */
package com.sysabex.sesplus.activities.callsettings.model

import com.sysabex.sesplus.imos.response.BaseResponse

/**
 * Every field defaults to null, so an instance can hold only the settings that are present, and
 * readers must null-check each one. The generated equals, hashCode and copy cover only these
 * constructor fields, not anything inherited from BaseResponse.
 */
data class CallSettingsResponseBean(
        val incomingCallAllowed : CallSettingModel? = null,
        val outgoingCallAllowed : CallSettingModel? = null,
        val intCallAllowed : CallSettingModel? = null,
        val roamingAllowed : CallSettingModel? = null,
        val clirEnabled : CallSettingModel? = null,
        val addressBookSet : CallSettingModel? = null,
        val acrEnabled : CallSettingModel? = null,
        val smartWarningSet: CallSettingModel? = null,
        val voiceMailEnabled : CallSettingModel? = null,
        val rbtEnabled : CallSettingModel? = null,
        val beepMeSet : CallSettingModel? = null,
        val balanceTransferEnabled : CallSettingModel? = null,
        val collectCallEnabled : CallSettingModel? = null,
        val usageWarningSet : CallSettingModel? = null,
        val endOfCallSet : CallSettingModel? = null,
        val callForwardUnconditional : CallSettingModel? = null,
        val callForwardBusy : CallSettingModel? = null,
        val callForwardNotReachable : CallSettingModel? = null,
        val callForwardNoReply: CallSettingModel? = null
) : BaseResponse()
