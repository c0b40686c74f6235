/*
 * Compile-time constants describing a release build with debugging off and an empty flavor; the
 * values are inlined wherever they are referenced.
 */
package unnamed;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String PACKAGE_NAME = "com.github.paolorotolo.appintro";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "3.3.0";
}
