package com.sysabex.sesplus.push;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The alert of a push message: a localization key and its arguments (title, text and, for
 * commands, a JSON object at index 2).
 */
public class ApsAlertResponseBean {

    @SerializedName(value = "loc-key", alternate = {"localizationKey"})
    public String localizationKey;

    @SerializedName(value = "loc-args", alternate = {"localizationArgs"})
    public List<String> localizationArgs = new ArrayList<>();

    @Override
    public String toString() {
        return "ApsAlertResponseBean{localizationKey=" + localizationKey + ", localizationArgs=" + localizationArgs + "}";
    }
}
