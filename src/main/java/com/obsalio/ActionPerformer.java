/*
 * Declares a callback that runs an action from a context and optional JSON data.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.JsonObject;

import unnamed.Nullable;

interface ActionPerformer {

    void performAction(Context context, @Nullable JsonObject actionData);

}
