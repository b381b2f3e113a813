// Stand-in for the IM SDK's crash wrapper (cn.rongcloud.wrapper.watchdog): a daemon thread that
// posts a tick to the main thread and, when the tick is not run within the timeout, tells the
// listener once per hang, with the stacks of all threads (main first).
package cn.rongcloud.wrapper.watchdog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import cn.rongcloud.xcrash.XCrash;

public class AnrWatchDog extends Thread {
    private static final long TIMEOUT_MS = 5000;

    private final AnrListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile long ticks;

    public AnrWatchDog(AnrListener listener, Context context) {
        super("AnrWatchDog");
        this.listener = listener;
        setDaemon(true);
    }

    @Override
    public void run() {
        boolean reported = false;
        while (!isInterrupted()) {
            long before = ticks;
            mainHandler.post(() -> ticks++);
            try {
                Thread.sleep(TIMEOUT_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (ticks != before) {
                reported = false;
            } else if (!reported) {
                reported = true;
                listener.onAppNotResponding(dumpThreads());
            }
        }
    }

    private static String dumpThreads() {
        Thread main = Looper.getMainLooper().getThread();
        StringBuilder sb = new StringBuilder();
        XCrash.appendThread(sb, main, main.getStackTrace());
        sb.append(XCrash.dumpThreads(main, null, 0));
        return sb.toString();
    }
}
