package com.sysabex.sesplus.host;

import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Android refuses to unbind a null connection with IllegalArgumentException, which the app
 * catches; Robolectric's own shadow instead fails later on the main looper.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostContextShadow extends ShadowContextImpl {
    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        if (connection == null) throw new IllegalArgumentException("connection is null");
        super.unbindService(connection);
    }
}
