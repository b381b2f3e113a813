/*
 * Scan parameters read by startScan: the target address, a timeout passed unchanged to the
 * controller (default 20), and the model list, which must be non-null and non-empty or startScan
 * throws.
 */
package com.quanolin.drkegel.ble;

import java.util.ArrayList;

public class ScanConfig {
    private String address;
    private int timeout = 20;
    private ArrayList<ModelIdentifier> modelList;

    public String getAddress() {
        return address;
    }

    public ArrayList<ModelIdentifier> getModelList() {
        return modelList;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setModelList(ArrayList<ModelIdentifier> modelList) {
        this.modelList = modelList;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
