package com.sysabex.sesplus.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the chat service when the network comes and goes, and when a push asks it to reconnect.
 * Only a change of the network state is reported.
 */
public abstract class ConnectionStateBroadcastReceiver extends BroadcastReceiver {

    public static final String GCM_RECONNECT_ACTION = "com.sysabex.bip.gcm.reconnect";

    private static boolean networkConnected;

    public abstract void onNetworkDisconnected();

    public abstract void onNetworkConnected();

    public abstract void onGcmReconnectIntent();

    /** Reads the current network state, the base the first change is measured against. */
    public static void initNetworkStatus(Context context) {
        networkConnected = isConnected(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SHUTDOWN.equals(action)) {
            networkConnected = false;
            onNetworkDisconnected();
        } else if (GCM_RECONNECT_ACTION.equals(action)) {
            onGcmReconnectIntent();
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            boolean connected = isConnected(context);
            if (connected != networkConnected) {
                networkConnected = connected;
                if (connected) {
                    onNetworkConnected();
                } else {
                    onNetworkDisconnected();
                }
            }
        }
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
