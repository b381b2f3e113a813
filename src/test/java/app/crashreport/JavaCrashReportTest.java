package app.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.rongcloud.wrapper.CrashConstants;
import cn.rongcloud.wrapper.RongCrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Application starts the crash wrapper: a Java crash is written to disk, and 10 s after the
 * next start only the crashes that concern the IM SDK (by their stack trace) reach the
 * LogListener, each once. Test frames are in this package, not the SDK's.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaCrashReportTest {

    private static void crashInThread(RuntimeException e) throws InterruptedException {
        Thread t = new Thread(() -> {
            throw e;
        });
        t.start();
        t.join();
    }

    @Test
    public void sdkJavaCrashIsReportedOnceAtNextStartAndAppCrashIsNot() throws Exception {
        List<Object[]> records = new ArrayList<>();
        RongCrashHandler handler = RongCrashHandler.getInstance();
        // Only Java crash records count here; the ANR watchdog may report too.
        handler.setCallback((priority, tag, keys, values) -> {
            if (CrashConstants.JAVA_CRASH_TAG.equals(tag)) {
                records.add(values);
            }
        });

        crashInThread(new IllegalStateException("io.rong.imlib lost the connection"));
        crashInThread(new IllegalStateException("app bug"));

        handler.init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, records.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, records.size());
        Object[] values = records.get(0);
        assertEquals(15, values.length);
        assertTrue(String.valueOf(values[14]).contains("io.rong.imlib lost the connection"));

        handler.init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, records.size());
    }
}
