/*
 * Holds the main-thread trace parsed from an ANR record; toString labels it ANRCrashData.
 */
package app.crashreport;

public class CrashAnrData {
    public String mainTrace;

    @Override
    public String toString() {
        return "ANRCrashData{" +
                "mainTrace='" + mainTrace + '\'' +
                '}';
    }
}
