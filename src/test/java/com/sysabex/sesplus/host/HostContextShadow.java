package com.sysabex.sesplus.host;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * A bind reaches the running service (created if need be) and hands the app its binder on the
 * main thread, as Android does. Android refuses to unbind a null connection with IllegalArgumentException, which the app
 * catches; Robolectric's own shadow instead fails later on the main looper.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostContextShadow extends ShadowContextImpl {
    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (intent.getComponent() == null) return super.bindService(intent, connection, flags);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                connection.onServiceConnected(intent.getComponent(), Host.bind(intent));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return true;
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        if (connection == null) throw new IllegalArgumentException("connection is null");
        super.unbindService(connection);
    }
}
