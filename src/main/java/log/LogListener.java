package log;

/**
 * Receives the crash wrapper's log records: keys names the values, separated by '|'.
 */
public interface LogListener {
    void onLog(int priority, String tag, String keys, Object... values);
}
