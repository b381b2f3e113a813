/*
 * Fixed release build constants: debugging off, the build type and the application id.
 */
package app.config.release;

public final class AppBuildConfig {

    public static final boolean DEBUG_ENABLED = false;

    public static final String BUILD_TYPE = "release";

    public static final String APPLICATION_ID = "com.example.trainer";

}
