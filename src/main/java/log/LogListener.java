package log;

/**
 * Receives the crash handler's log lines: an android.util.Log priority, a tag, a format text and
 * its arguments.
 */
public interface LogListener {
    void onLog(int priority, String tag, String csv, Object... objs);
}
