/*
 * Holds one Java crash's stack trace in a public mutable field, which toString prints in quotes.
 */
package app.crashreport;

public class JavaCrashData {
    public String javaStackTrace;

    @Override
    public String toString() {
        return "JavaCrashData{" +
                "javaStackTrace='" + javaStackTrace + '\'' +
                '}';
    }
}
