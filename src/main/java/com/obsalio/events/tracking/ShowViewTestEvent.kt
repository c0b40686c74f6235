/*
 * Gson-serialized tracking event with code "n:shvt" and a single optional path under "eb", which
 * stays null until setPath runs.
 */
package com.obsalio.events.tracking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

internal class ShowViewTestEvent : ObsalioEvent() {

    @Expose
    @SerializedName("eb")
    private var path: String? = null

    override fun eventCode(): String {
        return "n:shvt"
    }

    fun setPath(path: String) {
        this.path = path
    }

}
