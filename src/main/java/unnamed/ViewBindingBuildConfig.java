/*
 * Build constants for the view binding library package: debug off, release build type.
 */
package unnamed;

public final class ViewBindingBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "androidx.viewbinding";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
}
