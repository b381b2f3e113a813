/*
 * Collects shared string keys and intent action names. The plain literals are compile-time
 * constants that javac inlines at each use, so reading them never initializes this class. Every
 * name built on PACKAGE_NAME is computed when the class initializes, which happens on first access
 * to any such field. From that point the names depend on the runtime package, so two builds with
 * different package names produce different action strings.
 */
package com.quanolin.bean;

import com.quanolin.utils.MainApplication;

public class Constants {
	private static final String TAG = "Constants";

	public static final String UPDATE_DIALOG = "update_dialog";
	public static final String BATTERY_OPT_DIALOG = "battery_opt_dialog";
	public static final String STYLE_GESTURE_SHOW = "style_gesture_show";
	public static final String SWITCH_PRESS = "press_switch";

	/**
	 * A fixed literal that does not depend on PACKAGE_NAME, so it stays the same whatever the
	 * installed package name is, unlike the actions below.
	 */
	public static final String ACTION_SHARE = "com.quanolin.webgames.share";

	public static final int LOADER_ID = 1;

	/**
	 * This is read once during class initialization. If MainApplication.getContext() is null at that
	 * point, the class fails to initialize and every later use of Constants fails too.
	 */
	private static final String PACKAGE_NAME = MainApplication.getContext().getPackageName();

	/**
	 * Each name is the package name plus a suffix; for a package "a.b" this evaluates to
	 * "a.b.ble.open". Intent filters match the whole string exactly.
	 */
	public static final String ACTION_BLE_OPEN = PACKAGE_NAME + ".ble.open";

	public static final String ACTION_BLE_INITED = PACKAGE_NAME + ".onInited";
	public static final String ACTION_DEVICE_DISCOVERED = PACKAGE_NAME + ".onDiscovered";
	public static final String ACTION_DEVICE_CONNECTED = PACKAGE_NAME + ".onConnected";
	public static final String ACTION_DEVICE_DISCONNECTED = PACKAGE_NAME + ".onDisconnected";
	public static final String ACTION_DEVICE_SERVICE_DISCOVERED = PACKAGE_NAME + ".onServiceDiscovered";
	public static final String ACTION_DEVICE_PAIRED = PACKAGE_NAME + ".onPaired";
	public static final String ACTION_SCAN_STOP = PACKAGE_NAME + ".onScanStopped";

	public static final String ACTION_BATTERY_RECEIVED = PACKAGE_NAME + ".onBatteryReceived";
	public static final String ACTION_TEMPERATURE_DATA_RECEIVED = PACKAGE_NAME + ".onTemperatureDataReceived";
	public static final String ACTION_GSENSOR_DATA_RECEIVED = PACKAGE_NAME + ".onGsensorDataReceived";
	public static final String ACTION_GSENSOR_STEPS_RECEIVED = PACKAGE_NAME + ".onGsensorStepsSeceived";
	public static final String ACTION_SENSOR_DATA_RECEIVED = PACKAGE_NAME + ".onSensorDataReceived";
	/**
	 * The sensor action plus ".ui", which makes it a separate string, so a receiver registered for
	 * one of the two does not receive the other.
	 */
	public static final String ACTION_SENSOR_DATA_RECEIVED_UI = PACKAGE_NAME + ".onSensorDataReceived.ui";
	public static final String ACTION_SENSOR_DATA_DUMP_RECEIVED = PACKAGE_NAME + ".onSensorDataDumpReceived";

	public static final String ACTION_DEVICE_BATTERY_RECEIVED = PACKAGE_NAME + ".onDeviceBatteryReceived";
	public static final String ACTION_KVDB_READ_RECEIVED = PACKAGE_NAME + ".onKvdbReadReceived";
	/**
	 * Built with the same package prefix as the actions; its suffix differs from every action
	 * here, so the strings cannot collide.
	 */
	public static final String EXTRA_KVDB_READ_TYPE = PACKAGE_NAME + ".readType";

	public static final String ACTION_DTOS_ALARM_RECEIVED = PACKAGE_NAME + ".onDtosAlarmReceived";

	/**
	 * EXTRA_DATA, EXTRA_STOP and EXTRA_SUCCESS follow the same prefix-plus-suffix pattern and are
	 * also fixed at class initialization.
	 */
	public static final String EXTRA_DATA = PACKAGE_NAME + ".data";

	public static final String EXTRA_STOP = PACKAGE_NAME + ".stop";
	public static final String EXTRA_SUCCESS = PACKAGE_NAME + ".success";

	public static final String ACTION_DTOS_BUTTON1_CLICK = PACKAGE_NAME + ".onButton1Click";
	public static final String ACTION_DTOS_BUTTON1_DOUBLE_CLICK = PACKAGE_NAME + ".onButton1DoubleClick";
	public static final String ACTION_PRESS_PWM_TYPE_CHANGE = PACKAGE_NAME + ".onPressPwmTypeChange";

	public static final String ACTION_NET_WORK_TRUE = PACKAGE_NAME + ".netWorkTrue";
	public static final String ACTION_NET_WORK_FALSE = PACKAGE_NAME + ".netWorkFalse";

	public static final String ACTION_VELSAREN_ALARM_CALLBACK = PACKAGE_NAME + ".velsarenAlarmCallback";
	public static final String ACTION_VELSAREN_SET_UPDATE = PACKAGE_NAME + ".velsarenSetUpdate";
	public static final String ACTION_VELSAREN_SET_STATUS = PACKAGE_NAME + ".velsarenSetStatus";
	public static final String ACTION_ALARM_CALLBACK = PACKAGE_NAME + ".vt_alarm_callback";
	public static final String ACTION_ALARM_COMING = PACKAGE_NAME + ".vt_alarm_coming";
	public static final String ACTION_ALARM_READ = PACKAGE_NAME + ".vt_alarm_read";
	public static final String ACTION_IM_ALARM = PACKAGE_NAME + ".action_im_alarm";

	/**
	 * A compile-time literal whose value equals its own name; like the literals above, it is
	 * inlined and does not trigger PACKAGE_NAME.
	 */
	public static final String SP_TAG_POSTURE_POSITION = "SP_TAG_POSTURE_POSITION";
}
