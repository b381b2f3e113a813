/*
 * Reports the process ABI as "arm64", "arm-v7a" or "unknown" by trying three probes in turn and
 * caching the first answer that is not "unknown" in a static field. Two probes ask the runtime by
 * reflection whether it is 64-bit. The third looks at the native library directory of the context
 * held by RongCrashHandler. A 64-bit answer maps to "arm64" and any other answer to "arm-v7a".
 */
package app.crashreport.util;

import android.content.Context;

import cn.rongcloud.wrapper.RongCrashHandler;

import java.lang.reflect.Method;

/**
 * ABI工具类
 */
public final class AbiUtils {
    // ABI缓存
    private static String cachedAbi = "unknown";

    private static final String ARM_V7A_ABI = "arm-v7a";
    private static final String ARM64_ABI = "arm64";
    private static final String UNKNOWN_ABI = "unknown";

    /**
     * 尝试通过VMRuntime检测ABI
     */
    private static String detectAbiFromVmRuntime() {
        // Any failure, from a missing class to a failed invoke, falls to the catch and yields
        // UNKNOWN_ABI, so getAbi moves on to the next probe.
        try {
            Class<?> vmRuntimeClass = Class.forName("dalvik.system.VMRuntime");

            Method getRuntimeMethod = vmRuntimeClass.getMethod("getRuntime");
            getRuntimeMethod.setAccessible(true);
            Object vmRuntime = getRuntimeMethod.invoke(null);

            Method is64BitMethod = vmRuntimeClass.getMethod("is64Bit");
            is64BitMethod.setAccessible(true);
            boolean is64 = (boolean) is64BitMethod.invoke(vmRuntime);

            return is64 ? ARM64_ABI : ARM_V7A_ABI;
        } catch (Exception e) {
            return UNKNOWN_ABI;
        }
    }

    /**
     * 尝试通过Unsafe检测ABI
     */
    private static String detectAbiFromUnsafe() {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");

            Method getUnsafeMethod = unsafeClass.getMethod("getUnsafe");
            getUnsafeMethod.setAccessible(true);
            Object unsafeInstance = getUnsafeMethod.invoke(null);

            Method addressSizeMethod = unsafeClass.getMethod("addressSize");
            addressSizeMethod.setAccessible(true);
            int addressSize = (int) addressSizeMethod.invoke(unsafeInstance);

            // addressSize is the pointer width in bytes: 8 gives "arm64", and any other value,
            // such as 4, gives "arm-v7a".
            return addressSize == 8 ? ARM64_ABI : ARM_V7A_ABI;
        } catch (Exception e) {
            return UNKNOWN_ABI;
        }
    }

    /**
     * 通过ApplicationInfo获取ABI
     */
    private static String detectAbiFromNativeLibDir(Context context) {
        if (context == null) return UNKNOWN_ABI;
        try {
            String nativeLibDir = context.getApplicationInfo().nativeLibraryDir;
            // This is a plain substring test, so a path containing "arm64" anywhere gives "arm64"
            // and every other path gives "arm-v7a". A null path throws inside the try and ends as
            // UNKNOWN_ABI.
            if (nativeLibDir.contains("arm64")) {
                return ARM64_ABI;
            }
            return ARM_V7A_ABI;
        } catch (Exception e) {
            return UNKNOWN_ABI;
        }
    }

    /**
     * 获取应用ABI
     */
    public static String getAbi() {
        // 1. 先尝试从缓存获取
        if (!cachedAbi.equals(UNKNOWN_ABI)) {
            return cachedAbi;
        }

        // 2. 尝试通过VMRuntime获取
        cachedAbi = detectAbiFromVmRuntime();
        // Each probe writes straight into cachedAbi, so a hit is returned by the cache check on
        // later calls. If all three probes miss, cachedAbi stays "unknown" and the next call runs
        // them again.
        if (!UNKNOWN_ABI.equals(cachedAbi)) {
            return cachedAbi;
        }

        // 3. 尝试通过Unsafe获取
        cachedAbi = detectAbiFromUnsafe();
        if (!UNKNOWN_ABI.equals(cachedAbi)) {
            return cachedAbi;
        }

        // 4. 尝试通过应用路径获取
        cachedAbi = detectAbiFromNativeLibDir(RongCrashHandler.getInstance().getContext());
        if (!UNKNOWN_ABI.equals(cachedAbi)) {
            return cachedAbi;
        }

        return UNKNOWN_ABI;
    }
}
