package com.quanolin.vtble.kvdb;

import pwm.program.Opcode;

/**
 * Script frames the toy runs (ToyCommandHandler wraps them as [target, 7, length, frame...]).
 * The encoding: motor frames use the
 * pwm.program opcodes (SET_PWM channel duty, DELAY milliseconds as 4 bytes low first); key frames
 * are [KEY, key, action, argument]; stored sequences are [RUN, group, index].
 */
public final class ScriptFrames {

  public static final byte KEY = 0x20;
  public static final byte RUN = 0x21;
  public static final byte POWER_OFF = 0x22;

  public static final byte KEY_ENABLE = 1;
  public static final byte KEY_DISABLE = 2;
  public static final byte KEY_PLAY = 3;
  public static final byte KEY_PAUSE = 4;

  public static final byte GROUP_DREAM = 1;
  public static final byte GROUP_ALARM = 2;

  private ScriptFrames() {
  }

  public static byte[] motorScript(int level, int minutes) {
    return motorScriptMillis(level, minutes, 0);
  }

  /** Sets the motor to level, then waits minutes plus millis; no wait when both are 0. */
  public static byte[] motorScriptMillis(int level, int minutes, int millis) {
    long wait = minutes * 60000L + millis;
    byte[] pwm = {(byte) Opcode.SET_PWM.ordinal(), 0, (byte) level};
    if (wait <= 0) {
      return pwm;
    }
    return new byte[]{pwm[0], pwm[1], pwm[2], (byte) Opcode.DELAY.ordinal(),
        (byte) wait, (byte) (wait >> 8), (byte) (wait >> 16), (byte) (wait >> 24)};
  }

  private static byte[] key(int key, byte action, int argument) {
    return new byte[]{KEY, (byte) key, action, (byte) argument};
  }

  public static byte[] key0Enable() {
    return key(0, KEY_ENABLE, 0);
  }

  public static byte[] key1Enable() {
    return key(1, KEY_ENABLE, 0);
  }

  public static byte[] key0Disable() {
    return key(0, KEY_DISABLE, 0);
  }

  public static byte[] key1Disable() {
    return key(1, KEY_DISABLE, 0);
  }

  public static byte[] key0Pause() {
    return key(0, KEY_PAUSE, 0);
  }

  public static byte[] key1Pause() {
    return key(1, KEY_PAUSE, 0);
  }

  /** Plays the stored feature; switchOpen adds 0x80 to the argument. */
  public static byte[] key0Play(int feature, boolean switchOpen) {
    return key(0, KEY_PLAY, (feature & 0x7f) | (switchOpen ? 0x80 : 0));
  }

  /** Plays the stored page; lucid adds 0x80 to the argument. */
  public static byte[] key1Play(int page, boolean isLucid) {
    return key(1, KEY_PLAY, (page & 0x7f) | (isLucid ? 0x80 : 0));
  }

  public static byte[] powerOff() {
    return new byte[]{POWER_OFF};
  }

  public static byte[] dreamScript(int index) {
    return new byte[]{RUN, GROUP_DREAM, (byte) index};
  }

  public static byte[] alarmScript(int index) {
    return new byte[]{RUN, GROUP_ALARM, (byte) index};
  }
}
