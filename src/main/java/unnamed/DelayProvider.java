package unnamed;

/**
 * Delays of staged UI work, such as revealing list rows one after another.
 */
public final class DelayProvider {

    /** Milliseconds between two reveal steps. */
    public static final int STEP_DELAY_MS = 40;

    private DelayProvider() {
    }

    public static int getDelay() {
        return STEP_DELAY_MS;
    }
}
