/*
 * Request for a notification preference string, on top of the fields inherited from
 * BaseRequestBean. A null preference is rejected when the object is built.
 */
package com.sysabex.sesplus.imos.request;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;


public final class NotificationPreferenceRequestBean extends BaseRequestBean {
    @NonNull
    private final String preference;

    public NotificationPreferenceRequestBean(@NonNull String preference) {
        super();
        // Kotlin's parameter check throws at once on null, so the final field never holds null.
        Intrinsics.checkNotNullParameter(preference, "preference");
        this.preference = preference;
    }
}
