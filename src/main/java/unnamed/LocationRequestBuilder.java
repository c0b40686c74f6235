package unnamed;

import android.content.Context;

import com.google.android.gms.location.LocationRequest;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import unnamed.Callbacks.MapProviderType;

/**
 * Holds one location request, either the GMS or the HMS class, for the provider found at
 * construction. Only the request matching that provider is created here, and the other field stays
 * null.
 */
public final class LocationRequestBuilder {

    @NotNull
    public Context context;

    @NotNull
    public MapProviderType locationProvider;

    public LocationRequest gmsLocationRequest;

    public com.huawei.hms.location.LocationRequest hmsLocationRequest;

    /**
     * Constructs a new LocationRequestBuilder and creates the location request of the detected provider.
     *
     * @param context The context.
     */
    public LocationRequestBuilder(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        MapProviderType mapProviderType = Callbacks.INSTANCE.getMapProviderType(context);
        this.locationProvider = mapProviderType;

        // Any provider value other than GOOGLE or HUAWEI creates no request. The fluent setters
        // then do nothing, and both getters throw.
        if (mapProviderType == MapProviderType.GOOGLE) {
            this.setGmsLocationRequest(new LocationRequest());
        } else if (mapProviderType == MapProviderType.HUAWEI) {
            this.setHmsLocationRequest(new com.huawei.hms.location.LocationRequest());
        }

    }

    /**
     * Sets the fastest location update interval on the provider's location request.
     *
     * @param fastInterval long: the fastest interval for updates
     * @return LocationRequestBuilder
     * @see LocationRequest#setFastestInterval(long)
     */
    @NotNull
    public final LocationRequestBuilder setFastestInterval(long fastInterval) {
        // Changes only the active provider's request and never creates one. It returns this for
        // chaining even when nothing was set.
        if (locationProvider == MapProviderType.GOOGLE) {
            getGmsLocationRequest().setFastestInterval(fastInterval);
        } else if (locationProvider == MapProviderType.HUAWEI) {
            getHmsLocationRequest().setFastestInterval(fastInterval);
        }

        return this;
    }

    /**
     * Sets the desired interval for location updates on the provider's location request.
     * A faster rate can be set using the {@link #setFastestInterval(long)} method.
     *
     * @param interval long: desired interval
     * @return LocationRequestBuilder
     * @see LocationRequest#setInterval(long)
     */
    @NotNull
    public final LocationRequestBuilder setInterval(long interval) {
        if (locationProvider == MapProviderType.GOOGLE) {
            getGmsLocationRequest().setInterval(interval);
        } else if (locationProvider == MapProviderType.HUAWEI) {
            getHmsLocationRequest().setInterval(interval);
        }

        return this;
    }

    /**
     * Sets the priority of the provider's location request.
     *
     * @param priority int: the priority of the request
     * @return LocationRequestBuilder
     * @see LocationRequest#setPriority(int)
     */
    @NotNull
    public final LocationRequestBuilder setPriority(int priority) {
        // The int goes to either library unchanged, so it must be a priority value that library
        // accepts.
        if (locationProvider == MapProviderType.GOOGLE) {
            getGmsLocationRequest().setPriority(priority);
        } else if (locationProvider == MapProviderType.HUAWEI) {
            getHmsLocationRequest().setPriority(priority);
        }

        return this;
    }

    /**
     * Sets the smallest displacement of the provider's location request.
     *
     * @param smallestDisplacement float the smallest displacement
     * @return LocationRequestBuilder
     * @see LocationRequest#setSmallestDisplacement(float)
     */
    @NotNull
    public final LocationRequestBuilder setSmallestDisplacement(float smallestDisplacement) {
        // If the active provider's request was never set, the getter throws instead of the call
        // being skipped.
        if (locationProvider == MapProviderType.GOOGLE) {
            getGmsLocationRequest().setSmallestDisplacement(smallestDisplacement);
        } else if (locationProvider == MapProviderType.HUAWEI) {
            getHmsLocationRequest().setSmallestDisplacement(smallestDisplacement);
        }

        return this;
    }

    /**
     * Returns the context.
     *
     * @return The context.
     */
    @NotNull
    public final Context getContext() {
        return context;
    }

    /**
     * Returns the current location request settings (GMS version).
     *
     * @return The current location request settings (GMS version).
     */
    @NotNull
    public final LocationRequest getGmsLocationRequest() {
        // The field is public and may be null. Reading it through this getter throws Kotlin's
        // UninitializedPropertyAccessException naming the property, rather than returning null.
        LocationRequest request = gmsLocationRequest;

        if (request == null)
            Intrinsics.throwUninitializedPropertyAccessException("gmsLocationRequest");

        return request;
    }

    /**
     * Returns the current location request settings (HMS version).
     *
     * @return The current location request settings (HMS version).
     */
    @NotNull
    public final com.huawei.hms.location.LocationRequest getHmsLocationRequest() {
        com.huawei.hms.location.LocationRequest request = hmsLocationRequest;
        if (request == null)
            Intrinsics.throwUninitializedPropertyAccessException("hmsLocationRequest");
        return request;
    }

    /**
     * The current location service provider.
     *
     * @return The current location service provider.
     */
    @NotNull
    public final MapProviderType getLocationProvider() {
        return locationProvider;
    }

    /**
     * Sets the context.
     *
     * @param context The new context.
     */
    public final void setContext(@NotNull Context context) {
        // Null is rejected with an exception before the field is assigned; "<set-?>" is the
        // parameter name reported in that message.
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    /**
     * Sets the current location request settings (GMS version).
     *
     * @param request The new location request settings (GMS version).
     */
    public final void setGmsLocationRequest(@NotNull LocationRequest request) {
        Intrinsics.checkNotNullParameter(request, "<set-?>");
        gmsLocationRequest = request;
    }

    /**
     * Sets the current location request settings (HMS version).
     *
     * @param request The new location request settings (HMS version).
     */
    public final void setHmsLocationRequest(@NotNull com.huawei.hms.location.LocationRequest request) {
        Intrinsics.checkNotNullParameter(request, "<set-?>");
        hmsLocationRequest = request;
    }

    /**
     * Sets the current location service provider.
     *
     * @param provider The new location service provider.
     */
    public final void setLocationProvider(@NotNull MapProviderType provider) {
        // Changing the provider does not create the matching request. Set that request first, or
        // the fluent setters will throw from its getter.
        Intrinsics.checkNotNullParameter(provider, "<set-?>");
        locationProvider = provider;
    }
}
