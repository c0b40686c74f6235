/*
 * Build-time constants for a release, non-debug library build. As compile-time constants they are
 * inlined into the code that reads them, so a changed value reaches callers only when they are
 * recompiled.
 */
package unnamed;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.secure.android.common.ssl";
    /**
     * @deprecated Use {@link #LIBRARY_PACKAGE_NAME} instead
     */
    @Deprecated
    public static final String LEGACY_LIBRARY_PACKAGE_NAME = "com.huawei.secure.android.common.ssl";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 10200303;
    public static final String VERSION_NAME = "";
}
