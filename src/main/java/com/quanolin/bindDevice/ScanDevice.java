/*
 * Holds one scan result's name and address, plus an old-device flag that starts false and is set
 * separately. ScanDeviceAdapter shows the flag and reports the address when the item is clicked.
 */
package com.quanolin.bindDevice;

public class ScanDevice {

  private boolean oldDevice;
  private String name;
  private String address;

  public ScanDevice(String name, String address) {
    this.name = name;
    this.address = address;
  }

  public String getAddress() {
    return address;
  }

  public String getName() {
    return this.name;
  }

  public boolean isOldDevice() {
    return oldDevice;
  }

  public void setOldDevice(boolean oldDevice) {
    this.oldDevice = oldDevice;
  }
}
