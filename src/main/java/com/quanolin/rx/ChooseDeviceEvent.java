package com.quanolin.rx;

/**
 * Posted on the RxBus when a device type was chosen in ChooseDeviceDialog. It is a menu update:
 * the main screen refreshes its menu for the chosen model.
 */
public class ChooseDeviceEvent extends Placeholder {
}
