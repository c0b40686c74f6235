package unnamed

import android.content.Context

/**
 * Makes the location client for the device's mobile services (see Callbacks.ProviderResolver).
 */
object LocationProviderFactory {
    fun create(context: Context): LocationProviderHelper {
        return LocationProviderHelper(context, Callbacks.INSTANCE.getMapProvider(context))
    }
}
