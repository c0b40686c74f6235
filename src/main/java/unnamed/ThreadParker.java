package unnamed;

import java.util.concurrent.locks.LockSupport;

@SchemaMarker
public final class ThreadParker {
    public static final long MAX_PARK_NANOS = 2147483647999999999L;

    // Parks the current thread, capping the wait at MAX_PARK_NANOS.
    public static void parkNanos(@Nullable2 Object blocker, long nanos) {
        // Requests longer than MAX_PARK_NANOS are cut to it; shorter ones pass through unchanged.
        LockSupport.parkNanos(blocker, Math.min(nanos, MAX_PARK_NANOS));
    }
}
