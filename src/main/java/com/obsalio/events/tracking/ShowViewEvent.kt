/*
 * Gson-serialized tracking event with code "n:shv" and a single optional value under "ea", which
 * stays null until setCode runs.
 */
package com.obsalio.events.tracking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

internal class ShowViewEvent : ObsalioEvent() {

    @Expose
    @SerializedName("ea")
    private var code: String? = null

    override fun eventCode(): String {
        return "n:shv"
    }

    fun setCode(code: String) {
        this.code = code
    }

}
