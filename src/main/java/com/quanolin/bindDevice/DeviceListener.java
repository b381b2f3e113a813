/*
 * Callbacks for the device scan and connection lifecycle: scan start and stop, each found device,
 * connect, disconnect and reset.
 */
package com.quanolin.bindDevice;

import com.quanolin.vtble.VTDevice;

public interface DeviceListener {

  void onScanStart();

  void onScanStop();

  void onDeviceFound(VTDevice device);

  void onDeviceConnected(VTDevice device);

  void onDeviceReset();

  void onDeviceDisconnected(VTDevice device);
}
