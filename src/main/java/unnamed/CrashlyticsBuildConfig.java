/*
 * Holds fixed build-time constants for a library package. ENABLED is a false compile-time
 * constant, so the compiler can drop code branches guarded by it.
 */
package unnamed;

public final class CrashlyticsBuildConfig {
    public static final boolean ENABLED = false;
    public static final String PACKAGE_NAME = "com.google.firebase.crashlytics";

    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "18.6.2";
}
