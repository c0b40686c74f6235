package com.sysabex.sesplus.sesplus.activities;

import android.content.Intent;

/**
 * Opens the BiP messenger (package com.sysabex.bip) from the call screen, so the user can write
 * to the caller there. Posted after the click handler has returned.
 */
class OpenBipRunnable implements Runnable {

    private static final String BIP_PACKAGE = "com.sysabex.bip";

    private final CallActivity activity;

    OpenBipRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(BIP_PACKAGE);
        if (launch != null) {
            activity.startActivity(launch);
        }
    }
}
