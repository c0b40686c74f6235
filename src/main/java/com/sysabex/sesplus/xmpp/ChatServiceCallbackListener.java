/*
 * Adapts local broadcasts from the chat service into ChatServiceListener calls. register builds a
 * filter from ACTIONS and attaches this receiver, onReceive unpacks the PARAM_ extras of each
 * action and calls the matching listener method, and unregister detaches the receiver. ACTIONS and
 * the switch cases must name the same strings, because an action missing from either never reaches
 * the listener.
 */
package com.sysabex.sesplus.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import unnamed.ChatServiceListener;
import unnamed.ConnectionState;

/**
 * Turns the chat service's local broadcasts back into ChatServiceListener calls.
 */
public class ChatServiceCallbackListener extends BroadcastReceiver {

    /**
     * Every entry needs a case in onReceive, because a string listed here without one is received
     * and silently dropped.
     */
    public static final String[] ACTIONS = {
            "ACTION_NEW_MESSAGE",
            "ACTION_MESSAGE_ERROR",
            "ACTION_CHAT_STATE_RECEIVED",
            "ACTION_GROUP_SUBJECT_CHANGE",
            "ACTION_AVATAR_CHANGED",
            "ACTION_PRESENCE_CHANGED",
            "ACTION_CONNECTION_STATE_CHANGED",
            "ACTION_INVALID_TIMS_USER"
    };

    private final ChatServiceListener listener;

    public ChatServiceCallbackListener(ChatServiceListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        // Using the application context makes register and unregister reach the same
        // LocalBroadcastManager even when they are called with different contexts.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "ACTION_NEW_MESSAGE":
                // The arguments go PARAM_1, PARAM_3, then the PARAM_2 flag, so the extra numbering
                // does not follow argument order. A missing flag reads as false.
                listener.onNewMessage(intent.getStringExtra("PARAM_1"), intent.getStringExtra("PARAM_3"),
                        intent.getBooleanExtra("PARAM_2", false));
                break;
            case "ACTION_MESSAGE_ERROR":
                listener.onMessageError(intent.getStringExtra("PARAM_1"), intent.getStringExtra("PARAM_3"),
                        intent.getBooleanExtra("PARAM_2", false));
                break;
            case "ACTION_CHAT_STATE_RECEIVED":
                listener.onChatStateReceived(intent.getStringExtra("PARAM_1"), intent.getStringExtra("PARAM_2"));
                break;
            case "ACTION_GROUP_SUBJECT_CHANGE":
                listener.onGroupSubjectChanged(intent.getStringExtra("PARAM_1"), intent.getStringExtra("PARAM_2"));
                break;
            case "ACTION_AVATAR_CHANGED":
                listener.onAvatarChanged(intent.getStringExtra("PARAM_1"), intent.getStringExtra("PARAM_2"));
                break;
            case "ACTION_PRESENCE_CHANGED":
                listener.onPresenceChanged(intent.getStringExtra("PARAM_1"), intent.getBooleanExtra("PARAM_2", false));
                break;
            case "ACTION_CONNECTION_STATE_CHANGED":
                // The state travels as an enum ordinal, so sender and receiver depend on the same
                // constant order. A missing extra becomes OFFLINE, and a value outside the range
                // of values() throws ArrayIndexOutOfBoundsException.
                int state = intent.getIntExtra("PARAM_1", ConnectionState.OFFLINE.ordinal());
                listener.onConnectionStateChanged(ConnectionState.values()[state]);
                break;
            case "ACTION_INVALID_TIMS_USER":
                listener.onInvalidTimsUser();
                break;
            default:
                break;
        }
    }
}
