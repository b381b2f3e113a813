package com.quanolin.vtble;

/**
 * GATT services, characteristics and control opcodes of the toy, defined once for the app's BLE
 * layer. The battery and device-information entries are the Bluetooth SIG's standard ones; the
 * others are this app's own 128-bit UUIDs.
 */
public final class ToyConstants {

  private ToyConstants() {
  }

  private static String uuid(int shortId) {
    return String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortId);
  }

  private static String toy(int id) {
    return String.format("5654%04x-b5a3-f393-e0a9-e50e24dcca9e", id);
  }

  public static final String BATTERY_SERVICE = uuid(0x180f);
  public static final String BATTERY_LEVEL_CHAR = uuid(0x2a19);
  public static final String DEVICE_INFO_SERVICE = uuid(0x180a);
  public static final String FIRMWARE_CHAR = uuid(0x2a26);
  public static final String ADDRESS_CHAR = uuid(0x2a25);
  /** Client characteristic configuration descriptor (enables notifications). */
  public static final String CCC_DESCRIPTOR = uuid(0x2902);

  public static final String CONTROL_SERVICE = toy(0x0100);
  public static final String CONTROL_CHAR = toy(0x0101);
  public static final String SENSOR_SERVICE = toy(0x0200);
  public static final String SENSOR_CHAR = toy(0x0201);
  public static final String GSENSOR_CHAR = toy(0x0202);
  public static final String STEPS_CHAR = toy(0x0203);
  public static final String PWM_DUMP_CHAR = toy(0x0204);
  public static final String STANDARDIZE_CHAR = toy(0x0205);
  public static final String SENSOR_STATUS_CHAR = toy(0x0206);
  public static final String SETTINGS_SERVICE = toy(0x0300);
  public static final String OFFSET_CHAR = toy(0x0301);
  public static final String POWER_OFF_CHAR = toy(0x0302);
  public static final String PAIR_KEY_CHAR = toy(0x0303);
  public static final String TEMPERATURE_SERVICE = toy(0x0400);
  public static final String TEMPERATURE_CHAR = toy(0x0401);
  public static final String TEMPERATURE_LIMIT_CHAR = toy(0x0402);
  public static final String KEY_SERVICE = toy(0x0500);
  public static final String KEY_MODE_CHAR = toy(0x0501);
  public static final String AUX_SERVICE = toy(0x0600);
  public static final String AUX_DATA_CHAR = toy(0x0601);
  public static final String AUX_NOTIFY_CHAR = toy(0x0602);
  public static final String AUX_INDICATE_CHAR = toy(0x0603);
  public static final String STATE_SERVICE = toy(0x0700);
  public static final String STATE_CHAR = toy(0x0701);
  public static final String EVENT_SERVICE = toy(0x0800);
  public static final String EVENT_CHAR = toy(0x0801);
  public static final String STATUS_SERVICE = toy(0x0900);
  public static final String STATUS_CHAR = toy(0x0901);
  public static final String EXTRA_SERVICE = toy(0x0a00);
  public static final String EXTRA_NOTIFY_CHAR = toy(0x0a01);
  public static final String EXTRA_DATA_CHAR = toy(0x0a02);
  public static final String DTOS_ALARM_SERVICE = toy(0x0b00);
  public static final String DTOS_ALARM_CHAR = toy(0x0b01);

  /** Control frames: [length of the rest, opcode, ...]. A group frame nests 0x04-long entries. */
  public static final byte CMD_LEVEL = 0x01;
  public static final byte CMD_LIGHT = 0x02;
  public static final byte CMD_GROUP = 0x10;

  /**
   * Advertising: manufacturer-specific data under this company id carries the model as four
   * bytes, vendor, type, subType, model (the order of VTCommand's constructor).
   */
  public static final int MANUFACTURER_ID = 0x5654;

  /** Bits of the advertised model byte: the toy has a light, the toy has a second motor. */
  public static final int MODEL_FLAG_LIGHT = 0x01;
  public static final int MODEL_FLAG_MOTOR2 = 0x02;
}
