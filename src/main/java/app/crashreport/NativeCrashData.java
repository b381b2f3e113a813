/*
 * Carries four text entries parsed from a native crash record: the Java stack trace, abort
 * message, code and native backtrace. Any of them is null when the record lacks that entry.
 */
package app.crashreport;

public class NativeCrashData {
    public String javaStackTrace;
    public String abortMessage;
    public String code;
    public String backTrace;

    @Override
    public String toString() {
        return "NativeCrashData{" +
                "javaStackTrace='" + javaStackTrace + '\'' +
                ", abortMessage='" + abortMessage + '\'' +
                ", code='" + code + '\'' +
                ", backTrace='" + backTrace + '\'' +
                '}';
    }
}
