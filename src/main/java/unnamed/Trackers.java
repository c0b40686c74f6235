/*
 * Lazily built, process-wide holder of battery, storage, network and constraint trackers. All four
 * share the application context and one task executor. getInstance creates the holder on the first
 * call, and later calls ignore their arguments. setInstance replaces it for tests.
 */
package unnamed;

import android.content.Context;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Trackers {

    public static Trackers instance;
    public BatteryTracker batteryTracker;
    public StorageTracker storageTracker;
    public NetworkTracker networkTracker;
    public ConstraintStateTracker constraintTracker;

    public Trackers(@NonNull Context context, @NonNull TaskExecutor taskExecutor) {
        // Each tracker receives the application context, not the context the caller passed.
        context = context.getApplicationContext();
        this.batteryTracker = new BatteryTracker(context, taskExecutor);
        this.storageTracker = new StorageTracker(context, taskExecutor);
        this.networkTracker = new NetworkTracker(context, taskExecutor);
        this.constraintTracker = new ConstraintStateTracker(context, taskExecutor);
    }

    @NonNull
    public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor) {
        // Under the class lock only one instance is ever built. Arguments from later calls are
        // discarded.
        if (instance == null) {
            instance = new Trackers(context, taskExecutor);
        }
        return instance;
    }

    @VisibleForTesting
    public static synchronized void setInstance(@NonNull Trackers trackers) {
        // Replaces the shared instance, so every later getInstance call returns trackers.
        instance = trackers;
    }

    @NonNull
    public BatteryTracker getBatteryTracker() {
        return this.batteryTracker;
    }

    @NonNull
    public StorageTracker getStorageTracker() {
        return this.storageTracker;
    }

    @NonNull
    public NetworkTracker getNetworkTracker() {
        return this.networkTracker;
    }

    @NonNull
    public ConstraintStateTracker getConstraintTracker() {
        return this.constraintTracker;
    }
}
