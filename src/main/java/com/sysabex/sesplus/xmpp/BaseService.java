package com.sysabex.sesplus.xmpp;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.sysabex.sesplus.push.OfflineMessageHandler;

/**
 * Base of the chat service: the default preferences, and the notifications of a chat.
 */
public abstract class BaseService extends Service {

    public SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Removes the message notifications of the chat with this jid. */
    public void cancelNotification(String jid) {
        OfflineMessageHandler.cancelNotification(this, jid);
    }
}
