/*
 * Default task runner behind the executor facade. Disk work goes to a fixed pool of four threads,
 * and the main-thread check compares the current thread with the main looper's thread. Main-thread
 * posts go through one Handler that is created on the first post and reused afterwards. Where the
 * platform allows, that Handler is asynchronous, so its messages are not held back by
 * synchronization barriers; otherwise a plain Handler is used. The pool exists from construction,
 * so no call order is required.
 */
package androidx.arch.core.executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class d_2 extends TaskExecutor {
    private final Object lock = new Object();
    /**
     * Each new thread gets the prefix plus a counter that starts at 0. The first four threads are
     * therefore suffixed 0 to 3, and any replacement thread continues the count.
     */
    private final ExecutorService diskIoExecutor = Executors.newFixedThreadPool(4,
            new ThreadFactory() {
                private static final String THREAD_NAME_PREFIX = "arch_disk_io_";
                private final AtomicInteger threadCount = new AtomicInteger(0);

                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    thread.setName(THREAD_NAME_PREFIX + threadCount.getAndIncrement());
                    return thread;
                }
            }
    );

    /**
     * Volatile, so the double-checked lock in postToMainThread publishes a fully built Handler.
     * The lock ensures that concurrent first posts create only one Handler.
     */
    @Nullable
    private volatile Handler mainHandler;


    /** Creates an async handler; before API 28 through the hidden constructor, else a plain one. */
    @NonNull
    private static Handler createHandler(@NonNull Looper looper) {
        // The API 28 call sits in a nested class, so older platforms never have to resolve it.
        if (Build.VERSION.SDK_INT >= 28) {
            return b_2.create(looper);
        }
        // The final true argument asks for an async Handler. Each of the four reflective failures
        // falls back to a synchronous Handler on the same looper.
        try {
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class,
                    boolean.class).newInstance(looper, null, true);
        } catch (IllegalAccessException e) {
            return new Handler(looper);
        } catch (InstantiationException e) {
            return new Handler(looper);
        } catch (NoSuchMethodException e) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        diskIoExecutor.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        //noinspection ConstantConditions
        mainHandler.post(runnable);
    }

    @RequiresApi(28)
    private static class b_2 {
        @NonNull
        public static Handler create(@NonNull Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
