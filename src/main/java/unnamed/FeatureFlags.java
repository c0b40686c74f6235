/*
 * Holds one shared instance and a constant false flag; reset does nothing.
 */
package unnamed;

@InternalApi
public final class FeatureFlags {
    @NotNull
    public static final FeatureFlags INSTANCE = new FeatureFlags();
    @ThreadSafe
    public static final boolean ENABLED = false;

    /** No-op. */
    @InternalApi
    public static void reset() {
    }

}
