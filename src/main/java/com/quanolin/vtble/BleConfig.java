package com.quanolin.vtble;

/**
 * GATT services and characteristics of the toy's script, storage (kvdb), alarm and event
 * protocol, this app's own 128-bit UUIDs, defined once as in ToyConstants.
 */
public final class BleConfig {

  private BleConfig() {
  }

  private static String id(int id) {
    return String.format("5655%04x-b5a3-f393-e0a9-e50e24dcca9e", id);
  }

  public static final String SERVICE_UUID_CONTROL = id(0x0100);
  public static final String UUID_NOTIFY_CONTROL = id(0x0101);
  public static final String UUID_PLAY_STATUS = id(0x0102);
  public static final String SERVICE_UUID_WRITE_CONTROL = id(0x0200);
  public static final String CHAR_UUID_CONTROL = id(0x0201);
  public static final String SERVICE_UUID_RESPONSE = id(0x0300);
  public static final String UUID_COMMAND_RESPONSE = id(0x0301);
  public static final String UUID_ALARM_RESPONSE = id(0x0302);
  public static final String UUID_VELSAREN_RESPONSE = id(0x0303);
  public static final String UUID_ALARM_TEST = id(0x0304);
  public static final String SERVICE_UUID_KVDB = id(0x0400);
  public static final String UUID_KVDB = id(0x0401);
  public static final String SERVICE_UUID_SCRIPTS = id(0x0500);
  public static final String UUID_SCRIPTS = id(0x0501);
  /** Raw script writes go to the same characteristic as runScript's framed ones. */
  public static final String CHAR_UUID_SERVICE_SCRIPTS = SERVICE_UUID_SCRIPTS;
  public static final String CHAR_UUID_SCRIPTS = UUID_SCRIPTS;
  public static final String SERVICE_UUID_EVENTS = id(0x0600);
  public static final String CHAR_UUID_EVENTS = id(0x0601);
  public static final String SERVICE_UUID_RESTART = id(0x0700);
  public static final String CHAR_UUID_RESTART = id(0x0701);
}
