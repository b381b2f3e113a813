// Stand-in for the IM SDK's crash capture (cn.rongcloud.xcrash): told after a crash record is
// written (logPath), or given the record's text (emergency) when it could not be written.
package cn.rongcloud.xcrash;

public interface ICrashCallback {
    void onCrash(String logPath, String emergency);
}
