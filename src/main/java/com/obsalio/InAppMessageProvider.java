/*
 * Contract for showing an in-app message and asking whether one is on screen.
 */
package com.obsalio;

import android.content.Context;

import unnamed.dq;

interface InAppMessageProvider {
    void show(@dq Context context, @dq InAppMessage inAppMessage);
    boolean isShown();
}
