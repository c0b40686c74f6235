/*
 * Tracking event "n:vat": setActionType stores the integer from ViewActionType under "ed", and
 * setPath fills "eb"; both start null and keep that value until their setters run.
 */
package com.obsalio.events.tracking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

internal class ViewActionTestEvent : ObsalioEvent() {

    @Expose
    @SerializedName("ed")
    private var actionType: Int? = null

    @Expose
    @SerializedName("eb")
    private var path: String? = null


    override fun eventCode(): String {
        return "n:vat"
    }

    fun setActionType(actionType: ViewActionType) {
        this.actionType = actionType.getValue()
    }

    fun setPath(path: String) {
        this.path = path
    }

}
