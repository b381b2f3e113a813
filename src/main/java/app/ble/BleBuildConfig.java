/*
 * Compile-time build constants: release type with debugging disabled.
 */
package app.ble;

public final class BleBuildConfig {
  public static final boolean DEBUG_ENABLED = false;
  public static final String PACKAGE_NAME = "com.example.lib_ble";
  public static final String BUILD_TYPE = "release";
}
