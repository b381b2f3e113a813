package com.quanolin.rx;

/**
 * Posted on the RxBus when a device type was chosen in ChooseDeviceDialog.
 */
public class ChooseDeviceEvent {
}
