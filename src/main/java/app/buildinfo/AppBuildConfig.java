/*
 * Compile-time build constants: release type, debugging disabled, package name, and version code 1
 * named 1.0.
 */
package app.buildinfo;

public final class AppBuildConfig {
  public static final boolean DEBUG_ENABLED = false;
  public static final String PACKAGE_NAME = "me.everything";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
