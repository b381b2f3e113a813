package app.crashreport.trace;

/**
 * Reads thread dumps of ANR records: each thread starts with a line "name" tid N, followed by its
 * "at" lines.
 */
public final class TraceText {
    private static final String MAIN_HEADER = "\"main\" tid ";

    private TraceText() {
    }

    /**
     * The main thread's part of the dump. Null stays null; a dump without a main thread is
     * returned whole.
     */
    public static String extractMainTrace(String threads) {
        if (threads == null) {
            return null;
        }
        int start = threads.startsWith(MAIN_HEADER) ? 0 : threads.indexOf("\n" + MAIN_HEADER);
        if (start < 0) {
            return threads;
        }
        int end = threads.indexOf("\n\"", start + 1);
        return (end < 0 ? threads.substring(start) : threads.substring(start, end)).trim();
    }
}
