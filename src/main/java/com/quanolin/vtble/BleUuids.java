/*
 * Holds six UUID strings as constants, pairing a service with its characteristic for strength,
 * data and command.
 */
package com.quanolin.vtble;

/**
 * Strength, data and command characteristics written by VTBleDevice, defined once.
 */
public final class BleUuids {

  /**
   * Private so the class holding only constants cannot be instantiated.
   */
  private BleUuids() {
  }

  /**
   * Each service ends in 000 and its characteristic in 001; the fifth digit (a, b, c) picks the
   * pair.
   */
  public static final String STRENGTH_SERVICE = "5656a000-b5a3-f393-e0a9-e50e24dcca9e";
  public static final String STRENGTH_CHARACTERISTIC = "5656a001-b5a3-f393-e0a9-e50e24dcca9e";
  public static final String DATA_SERVICE = "5656b000-b5a3-f393-e0a9-e50e24dcca9e";
  public static final String DATA_CHARACTERISTIC = "5656b001-b5a3-f393-e0a9-e50e24dcca9e";
  public static final String COMMAND_SERVICE = "5656c000-b5a3-f393-e0a9-e50e24dcca9e";
  public static final String COMMAND_CHARACTERISTIC = "5656c001-b5a3-f393-e0a9-e50e24dcca9e";
}
