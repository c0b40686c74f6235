/*
 * Reports whether ActivityManager considers the device low on RAM.
 */
package unnamed;

import android.app.ActivityManager;

public final class DeviceMemory {
    
    public static boolean isLowRam(@NonNull ActivityManager manager) {

            return manager.isLowRamDevice();

    }
}
