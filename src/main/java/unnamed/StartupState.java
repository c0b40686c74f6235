package unnamed;

/**
 * Process-wide startup flag. SplashScreen clears it on each launch.
 */
public final class StartupState {

    private static volatile boolean enabled = true;

    private StartupState() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
