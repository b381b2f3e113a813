package cn.rongcloud.wrapper;

import android.annotation.SuppressLint;

/**
 * Global switches read by RongCrashHandler during init. Changes made after the first setup do not
 * reconfigure capture.
 */
public final class CrashConfig {

    private static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final CrashConfig INSTANCE = new CrashConfig();
    }

    public static CrashConfig getInstance() {
        return CrashConfig.InstanceHolder.INSTANCE;
    }

    //是否允许崩溃捕获
    private boolean allowCrashCatch = true;

    //是否开启 java 崩溃捕获
    private boolean javaCrashHandler = true;

    //是否开启 native 崩溃捕获
    private boolean nativeCrashHandler = true;

    //是否开启 anr 崩溃捕获
    private boolean anrCrashHandler = false;

    /**
     * 判断是否开启 ANR Handler
     * @return 是否开启
     */
    public boolean isAnrCrashHandler() {
        // When false, init starts AnrWatchDog instead.
        return anrCrashHandler;
    }

    public boolean isAllowCrashCatch() {
        return allowCrashCatch;
    }

    public boolean isJavaCrashHandler() {
        return javaCrashHandler;
    }

    public boolean isNativeCrashHandler() {
        return nativeCrashHandler;
    }

    /**
     * 是否开启anr Crash处理, 默认 false
     * @param anrCrashHandler 是否开启
     * @return instance
     */
    public CrashConfig setAnrCrashHandler(boolean anrCrashHandler) {
        // Each setter returns this so calls can be chained before init.
        this.anrCrashHandler = anrCrashHandler;
        return this;
    }

    public CrashConfig setAllowCrashCatch(boolean allowCrashCatch) {
        // When false, init returns at once: nothing is set up and no delayed report is posted.
        this.allowCrashCatch = allowCrashCatch;
        return this;
    }


    /**
     * 是否开启 java Crash 处理, 默认 true
     * @param javaCrashHandler 是否开启
     * @return instance
     */
    public CrashConfig setJavaCrashHandler(boolean javaCrashHandler) {
        this.javaCrashHandler = javaCrashHandler;
        return this;
    }


    /**
     * 是否开启 native Crash 处理, 默认 true
     * @param nativeCrashHandler 是否开启
     * @return instance
     */
    public CrashConfig setNativeCrashHandler(boolean nativeCrashHandler) {
        this.nativeCrashHandler = nativeCrashHandler;
        return this;
    }
}
