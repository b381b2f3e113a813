/*
 * Contract for running Runnables in the background, serially, on the UI thread or after a delay.
 * It also starts, wraps or synchronously runs xUtils AbsTask instances, with batch results
 * reported per item.
 */
package app.task;

public interface TaskExecutor {
    void execute(Runnable runnable);
    void executeSerially(Runnable runnable);
    void executeOnUi(Runnable runnable);
    void post(Runnable runnable);
    <T extends org.xutils.common.task.AbsTask<?>> TaskCallbacks.Cancelable start(TaskCallbacks.ItemCallback<T> itemCallback, T... tasks);
    <T> T runSync(org.xutils.common.task.AbsTask<T> task) throws Throwable;
    void postDelayed(Runnable runnable, long delayMillis);
    <T> org.xutils.common.task.AbsTask<T> wrapTask(org.xutils.common.task.AbsTask<T> task);
}
