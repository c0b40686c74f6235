/*
 * Tracking event "n:va": setActionType stores the integer from ViewActionType, serialized under
 * "ed", and setCode fills "ea"; either stays null if unset.
 */
package com.obsalio.events.tracking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

internal class ViewActionEvent : ObsalioEvent() {

    @Expose
    @SerializedName("ed")
    private var actionType: Int? = null

    @Expose
    @SerializedName("ea")
    private var code: String? = null

    override fun eventCode(): String {
        return "n:va"
    }

    fun setActionType(actionType: ViewActionType) {
        this.actionType = actionType.getValue()
    }

    fun setCode(code: String) {
        this.code = code
    }

}
