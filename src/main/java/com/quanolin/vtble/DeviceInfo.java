/*
 * A plain mutable holder for one Bluetooth device's name, address, advertised UUIDs, signal
 * strength, and paired and connected flags, plus a separate mac value and a scanOnly flag. It does
 * no validation and holds no shared state, so each instance is filled field by field through its
 * setters.
 */
package com.quanolin.vtble;

/**
 * 描述:设备信息简单集合
 */
public class DeviceInfo {
    private String name;
    private String address;
    /**
     * The setter stores the array reference it is given, so the caller and this object share one
     * array.
     */
    private String[] uuids;
    /**
     * Signal strength exactly as the caller sets it; it reads as 0 until set.
     */
    private int rssi;
    private boolean paired;
    private boolean connected;
    /**
     * Held apart from address, and nothing here keeps the two values in step.
     */
    private String mac;
    private boolean scanOnly;

    /** The saved toy's address: a scan connects to it by itself unless scanOnly is set. */
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isScanOnly() {
        return scanOnly;
    }

    public void setScanOnly(boolean scanOnly) {
        this.scanOnly = scanOnly;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public String[] getUuids() {
        return uuids;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isPaired() {
        return paired;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    public void setUuids(String[] uuids) {
        this.uuids = uuids;
    }
}
