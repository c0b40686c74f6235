package com.sysabex.sesplus.host;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services on the phone: it hands out the Firebase token that the host was given (the
 * token step), or fails as it does while it has none.
 */
@Implements(FirebaseInstanceId.class)
public class HostFirebaseShadow {
    static volatile String token;

    @Implementation
    public Task<InstanceIdResult> getInstanceId() {
        final String current = token;
        if (current == null) return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return "host";
            }

            @Override
            public String getToken() {
                return current;
            }
        });
    }
}
