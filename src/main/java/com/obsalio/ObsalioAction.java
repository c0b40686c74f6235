/*
 * Holds the JSON data of an action and returns the same object through getData.
 */
package com.obsalio;

import com.google.gson.JsonObject;

import unnamed.dq;

class ObsalioAction {

    private JsonObject data;

    ObsalioAction(@dq JsonObject data) {
        this.data = data;
    }

    JsonObject getData() {
        return data;
    }
}
