// Stand-in for the IM SDK's crash wrapper (cn.rongcloud.wrapper.report): one crash read back from
// its tombstone, with the device facts reported along with it; data is the report type's part.
package cn.rongcloud.wrapper.report;

public class CrashEvent<T> {
    public int apiLevel;
    public String abi;
    public String brand;
    public String model;
    public String crashTimestamp;
    public boolean foreground;
    public String imVersion;
    public String rtcVersion;
    public boolean isDebug;
    public String appName;
    public String processName;
    public boolean isRoot;
    public String availMem;
    public String totalMem;
    public T data;
}
