/*
 * Build constants for the remote config library package: debug off, release build type, version
 * name.
 */
package unnamed;

public final class RemoteConfigBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.google.firebase.remoteconfig";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "21.6.1";
}
