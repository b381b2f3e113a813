/*
 * Four bytes naming a device model: vendor, type, subType and model. startScan turns each entry
 * into one VTCommand scan filter, passing the bytes in that same order, and a scan needs at least
 * one entry.
 */
package com.quanolin.drkegel.ble;

public class ModelIdentifier {
    private byte vendor;
    private byte type;
    private byte subType;
    private byte model;

    public ModelIdentifier(byte vendor, byte type, byte subType, byte model) {
        this.vendor = vendor;
        this.type = type;
        this.subType = subType;
        this.model = model;
    }

    public byte getSubType() {
        return subType;
    }

    public byte getType() {
        return type;
    }

    public byte getVendor() {
        return vendor;
    }

    public byte getModel() {
        return model;
    }

    public void setSubType(byte subType) {
        this.subType = subType;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setVendor(byte vendor) {
        this.vendor = vendor;
    }

    public void setModel(byte model) {
        this.model = model;
    }
}
