/*
 * Adapts location updates from Google Play services or Huawei Mobile Services into one abstract
 * hook, onLocationReceived, which subclasses implement. The constructor asks Callbacks for the map
 * provider of the given context and builds only the matching provider callback, storing it through
 * its setter. Callers then fetch it through getGmsLocationCallback or getHmsLocationCallback. The
 * getter for the provider that was not chosen throws. Neither field is set when the provider type
 * is neither GOOGLE nor HUAWEI.
 */
package com.sysabex.sesplus.UCLocation;

import android.content.Context;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.Callbacks;

abstract public class UCLocationCallback {
    @NotNull
    public Context context;
    public com.huawei.hms.location.LocationCallback hmsLocationCallback;
    public LocationCallback gmsLocationCallback;

    public UCLocationCallback(@NotNull Context context) {
        this.context = context;
        // The provider type is read once per branch, and the Huawei branch is reached only when
        // the first read is not GOOGLE.
        if (Callbacks.INSTANCE.getMapProviderType(context) == Callbacks.MapProviderType.GOOGLE) {
            setGmsLocationCallback(new LocationCallback() {
                @Override
                public void onLocationResult(@NotNull LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // The LocationResult is not passed on, so subclasses only learn that an update
                    // arrived.
                    onLocationReceived();
                }
            });
        } else if (Callbacks.INSTANCE.getMapProviderType(context) == Callbacks.MapProviderType.HUAWEI) {
            setHmsLocationCallback(new com.huawei.hms.location.LocationCallback() {
                @Override
                public void onLocationResult(@Nullable com.huawei.hms.location.LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    onLocationReceived();
                }
            });
        }
    }

    abstract public void onLocationReceived();

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    @NotNull
    public final com.huawei.hms.location.LocationCallback getHmsLocationCallback() {
        // Reading the unset field throws UninitializedPropertyAccessException, so this getter
        // works only when the constructor took the Huawei branch. The return null after that call
        // is never reached, because the call always throws.
        final com.huawei.hms.location.LocationCallback objAsNONNULL = this.hmsLocationCallback;
        if (objAsNONNULL != null) {
            return objAsNONNULL;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("hmsLocationCallback");
            return null;
        }
    }

    public final void setHmsLocationCallback(@NotNull com.huawei.hms.location.LocationCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.hmsLocationCallback = callback;
    }

    @NotNull
    public final LocationCallback getGmsLocationCallback() {
        final LocationCallback objAsNONNULL = this.gmsLocationCallback;
        if (objAsNONNULL != null) {
            return objAsNONNULL;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("gmsLocationCallback");
            return null;
        }
    }

    public final void setGmsLocationCallback(@NotNull LocationCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.gmsLocationCallback = callback;
    }
}
