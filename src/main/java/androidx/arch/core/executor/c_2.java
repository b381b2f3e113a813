package androidx.arch.core.executor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

/**
 * Provides a main thread executor that you can use to post tasks to the main thread and an
 * IO thread executor that you can use to run work on a background thread.
 * <p>
 * All work is passed on to a delegate {@link TaskExecutor}, which can be replaced by calling
 * {@link #setDelegate(TaskExecutor)}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class c_2 extends TaskExecutor {
    /**
     * Both static executors look up the singleton on every call, so they follow whatever delegate
     * is set at that moment.
     */
    @NonNull
    private static final Executor MAIN_THREAD_EXECUTOR = new Executor() {
        public void execute(Runnable command) {
            postToMain(command);
        }
    };
    @NonNull
    private static final Executor DISK_IO_EXECUTOR = new Executor() {
        public void execute(Runnable command) {
            executeOnDisk(command);
        }
    };
    @NonNull
    private final TaskExecutor defaultRunner = new d_2();
    @NonNull
    private TaskExecutor delegate;
    /**
     * Volatile, so the double-checked init in getInstance publishes a fully built instance.
     */
    private static volatile c_2 instance;

    private c_2() {
        delegate = defaultRunner;
    }


    /**
     * Returns the IO thread executor.
     *
     * @return The IO thread executor.
     */
    @NonNull
    public static Executor getDiskIoExecutor() {
        return DISK_IO_EXECUTOR;
    }

    /**
     * Returns an instance of the task dispatcher that can be used to perform background work.
     *
     * @return A global instance
     */
    @NonNull
    public static c_2 getInstance() {
        // The fast path skips locking once the instance exists. The second null check inside the
        // lock stops two threads from creating separate instances.
        if (instance != null) {
            return instance;
        }
        synchronized (c_2.class) {
            if (instance == null) {
                instance = new c_2();
            }
        }
        return instance;
    }

    /**
     * @return A global Executor that runs tasks on the main thread.
     */
    @NonNull
    public static Executor getMainThreadExecutor() {
        return MAIN_THREAD_EXECUTOR;
    }

    private static void postToMain(Runnable command) {
        getInstance().postToMainThread(command);
    }

    private static void executeOnDisk(Runnable command) {
        getInstance().executeOnDiskIO(command);
    }

    /**
     * executeOnDiskIO, isMainThread and postToMainThread only forward. With the default d_2, the
     * first runs on the disk pool, the second tests for the main thread and the third posts to the
     * main looper.
     */
    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    /**
     * Sets the delegate {@link TaskExecutor} to handle task requests. Passing null restores
     * the default {@link d_2}.
     */
    public void setDelegate(@Nullable TaskExecutor taskRunner) {
        delegate = taskRunner == null ? defaultRunner : taskRunner;
    }
}
