/*
 * Fixed release build constants for the router library: debug off, its package name, and
 * placeholder version values.
 */
package app.config.arouter;

public final class ArouterBuildConfig {

    public static final boolean DEBUG_ENABLED = false;

    public static final String AROUTER_PACKAGE = "com.alibaba.android.arouter";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = -1;

    public static final String VERSION_NAME = "";
}
