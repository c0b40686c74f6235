package com.obsalio;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Base of every event sent with Obsalio.sendEvent. A subclass names its code and declares its
 * attributes as fields; the @SerializedName of each field is the key it is sent under, and null
 * fields are left out.
 */
public abstract class ObsalioEvent {

    private static final Gson GSON = new Gson();

    public abstract String eventCode();

    /**
     * The event as one JSON object: the attributes plus the event code under "code".
     */
    public JsonObject toJson() {
        JsonObject json = GSON.toJsonTree(this).getAsJsonObject();
        json.addProperty("code", eventCode());
        return json;
    }
}
