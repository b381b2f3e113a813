// Stand-in for the IM SDK's crash capture (cn.rongcloud.xcrash): a Java uncaught-exception handler
// that writes each crash as a tombstone file (header fields and sections, read back by
// TombstoneManager) into the log directory, keeps at most the configured number of them, tells
// the Java callback and then passes the crash on to the previous handler when rethrow is set.
// Native and ANR capture need signal hooks that Java code cannot install: their settings are kept
// but capture nothing (the wrapper watches ANRs with its own AnrWatchDog).
package cn.rongcloud.xcrash;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public final class XCrash {
    public static final String JAVA = "java";
    public static final String NATIVE = "native";
    public static final String ANR = "anr";
    static final String SUFFIX = ".xcrash";

    private static final AtomicInteger SEQ = new AtomicInteger();
    private static InitParameters params;
    private static Context appContext;

    private XCrash() {
    }

    /** Only the first call takes effect. */
    public static synchronized void init(Context context, InitParameters parameters) {
        if (params != null) {
            return;
        }
        params = parameters;
        appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ActivityStack.getInstance().register((Application) appContext);
        }
        if (parameters.javaEnabled) {
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                try {
                    handleJavaCrash(thread, throwable);
                } finally {
                    if (parameters.javaRethrow && previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                }
            });
        }
    }

    static File logDir() {
        InitParameters p = params;
        if (p == null) return null;
        return new File(p.logDir != null ? p.logDir : appContext.getFilesDir() + "/tombstones");
    }

    private static void handleJavaCrash(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        Map<String, String> sections = new java.util.LinkedHashMap<>();
        sections.put("java stacktrace", trace.toString());
        sections.put("other threads", dumpThreads(thread, params.javaIgnoredThreads, params.javaDumpAllThreadsCountMax));
        File file = null;
        String emergency = null;
        try {
            file = writeTombstone(JAVA, sections, params.javaLogCountMax);
        } catch (IOException e) {
            emergency = trace.toString();
        }
        if (params.javaCallback != null) {
            params.javaCallback.onCrash(file == null ? null : file.getAbsolutePath(), emergency);
        }
    }

    /**
     * Stack traces of the live threads other than skip, each headed by its name, leaving out
     * names matching one of the ignored patterns; at most countMax threads (0 means no limit).
     */
    public static String dumpThreads(Thread skip, String[] ignored, int countMax) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == skip || matches(t.getName(), ignored)) continue;
            if (countMax > 0 && count >= countMax) break;
            appendThread(sb, t, e.getValue());
            count++;
        }
        return sb.toString();
    }

    /** One thread as its header line ("name" tid N) and one "at" line per frame. */
    public static void appendThread(StringBuilder sb, Thread t, StackTraceElement[] frames) {
        sb.append('"').append(t.getName()).append("\" tid ").append(t.getId()).append('\n');
        for (StackTraceElement f : frames) {
            sb.append("    at ").append(f).append('\n');
        }
    }

    private static boolean matches(String name, String[] patterns) {
        if (patterns == null) return false;
        for (String p : patterns) {
            if (Pattern.matches(p, name)) return true;
        }
        return false;
    }

    /**
     * Writes a tombstone of the given kind (JAVA, NATIVE or ANR) with the header fields and the
     * sections, then deletes the oldest ones of that kind beyond countMax (0 means no limit).
     */
    public static File writeTombstone(String kind, Map<String, String> sections, int countMax) throws IOException {
        File dir = logDir();
        if (dir == null) throw new IOException("not initialized");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        long now = System.currentTimeMillis();
        File file = new File(dir, String.format(Locale.US, "tombstone_%020d_%05d.%s%s",
                now, SEQ.incrementAndGet(), kind, SUFFIX));
        try (Writer w = new FileWriter(file)) {
            w.write(field("Crash type", kind));
            w.write(field("Crash time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(now))));
            w.write(field("App version", params.appVersion));
            w.write(field("Process name", processName()));
            w.write(field("Foreground", ActivityStack.getInstance().isForeground() ? "yes" : "no"));
            for (Map.Entry<String, String> s : sections.entrySet()) {
                // A blank line ends a section, so the body keeps none.
                String body = s.getValue() == null ? "" : s.getValue().replaceAll("\n\\s*(?=\n)", "").trim();
                w.write("\n" + s.getKey() + ":\n" + body + "\n");
            }
        }
        File[] all = TombstoneManager.list(kind);
        for (int i = 0; countMax > 0 && i < all.length - countMax; i++) {
            all[i].delete();
        }
        return file;
    }

    private static String field(String key, String value) {
        return key + ": '" + (value == null ? "" : value.replace('\n', ' ')) + "'\n";
    }

    private static String processName() {
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : appContext.getPackageName();
    }

    public static final class InitParameters {
        String appVersion;
        String logDir;
        boolean javaEnabled = true;
        boolean javaRethrow = true;
        int javaLogCountMax = 10;
        int javaDumpAllThreadsCountMax;
        String[] javaIgnoredThreads;
        ICrashCallback javaCallback;
        boolean nativeEnabled = true;
        boolean nativeRethrow = true;
        int nativeLogCountMax = 10;
        int nativeDumpAllThreadsCountMax;
        String[] nativeIgnoredThreads;
        ICrashCallback nativeCallback;
        boolean anrEnabled = true;
        boolean anrRethrow = true;
        int anrLogCountMax = 10;
        ICrashCallback anrCallback;
        int placeholderCountMax;
        int placeholderSizeKb;

        public InitParameters setAppVersion(String appVersion) { this.appVersion = appVersion; return this; }
        public InitParameters setLogDir(String logDir) { this.logDir = logDir; return this; }
        /** Kept only: no space is set aside in advance here. */
        public InitParameters setPlaceholderCountMax(int n) { this.placeholderCountMax = n; return this; }
        public InitParameters setPlaceholderSizeKb(int kb) { this.placeholderSizeKb = kb; return this; }

        public InitParameters enableJavaCrashHandler() { javaEnabled = true; return this; }
        public InitParameters disableJavaCrashHandler() { javaEnabled = false; return this; }
        public InitParameters setJavaRethrow(boolean rethrow) { javaRethrow = rethrow; return this; }
        public InitParameters setJavaLogCountMax(int n) { javaLogCountMax = n; return this; }
        public InitParameters setJavaDumpAllThreadsCountMax(int n) { javaDumpAllThreadsCountMax = n; return this; }
        public InitParameters setJavaIgnoredThreads(String[] regex) { javaIgnoredThreads = regex == null ? null : Arrays.copyOf(regex, regex.length); return this; }
        public InitParameters setJavaCallback(ICrashCallback cb) { javaCallback = cb; return this; }

        public InitParameters enableNativeCrashHandler() { nativeEnabled = true; return this; }
        public InitParameters disableNativeCrashHandler() { nativeEnabled = false; return this; }
        public InitParameters setNativeRethrow(boolean rethrow) { nativeRethrow = rethrow; return this; }
        public InitParameters setNativeLogCountMax(int n) { nativeLogCountMax = n; return this; }
        public InitParameters setNativeDumpAllThreadsCountMax(int n) { nativeDumpAllThreadsCountMax = n; return this; }
        public InitParameters setNativeIgnoredThreads(String[] regex) { nativeIgnoredThreads = regex == null ? null : Arrays.copyOf(regex, regex.length); return this; }
        public InitParameters setNativeCallback(ICrashCallback cb) { nativeCallback = cb; return this; }

        public InitParameters enableAnrCrashHandler() { anrEnabled = true; return this; }
        public InitParameters disableAnrCrashHandler() { anrEnabled = false; return this; }
        public InitParameters setAnrRethrow(boolean rethrow) { anrRethrow = rethrow; return this; }
        public InitParameters setAnrLogCountMax(int n) { anrLogCountMax = n; return this; }
        public InitParameters setAnrCallback(ICrashCallback cb) { anrCallback = cb; return this; }
    }
}
