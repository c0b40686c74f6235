/*
 * Analytics event with code "vbg" carrying an item count under "eo" and two Integer flags, isName
 * under "ec" and isNumber under "ed", all set by the constructor and replaceable by setters.
 */
package com.sysabex.sesplus.sesplus.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class Search extends ObsalioEvent {
    private static final String EVENT_CODE = "vbg";

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }

    /**
     * Keys are per event: "eo" here is the item count, while CallReceived uses it for the spam
     * flag.
     */
    @SerializedName("eo")
    private Integer itemCount;

    @SerializedName("ec")
    private Integer isName;

    @SerializedName("ed")
    private Integer isNumber;


    public Search(Integer itemCount, Integer isName, Integer isNumber) {
        this.itemCount = itemCount;
        this.isName = isName;
        this.isNumber = isNumber;
    }

    public void setIsName(Integer isName) {
        this.isName = isName;
    }

    public void setIsNumber(Integer isNumber) {
        this.isNumber = isNumber;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }
}
