/*
 * Decodes notifications and read results from a Bluetooth LE toy into listener callbacks and JSON
 * events, and builds the byte frames that control it. dataChangedNotify and dataReadNotify choose
 * a branch by service and characteristic UUID, decode little- or big-endian fields, update cached
 * settings and then always hand the data on to the superclass. setDeviceModel derives withResponse
 * and expandRange from the model's type and subtype. The write methods and the sensor scaling read
 * those flags, so the model should be set before data or writes flow. Firmware reads set the alarm
 * and dream versions that gate markCloseAlarm, and closeAlarm and lastCountdown carry state from
 * one alarm notification to the next.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.shared.Logger;

import com.quanolin.vtble.kvdb.VTKvdbScript;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends VTDevice, and both notification handlers call the superclass at the end of every branch,
 * so base processing still runs after this class has decoded the data.
 */
public class ToyDevice extends VTDevice {

  private static final String TAG = "VTDeviceToy";
  /**
   * handleFirmwareVersion only ever picks VERSION_1 or VERSION_2; VERSION_3 can come only through
   * the public setAlarmVersion, and markCloseAlarm tests for it.
   */
  public enum AlarmVersion {
    VERSION_1(1),
    VERSION_2(2),
    VERSION_3(3);

    public final int version;

    AlarmVersion(int version) {
      this.version = version;
    }
  }

  /**
   * handleFirmwareVersion sets VERSION_1 here; VERSION_2 is the value that onCloseVelsaren and
   * markCloseAlarm test for.
   */
  public enum DreamVersion {
    VERSION_1(1),
    VERSION_2(2);

    public final int version;

    DreamVersion(int version) {
      this.version = version;
    }
  }


  /**
   * Cached by both handleOffset (on read) and writeOffset (before the write is sent), so it
   * reflects the last value seen in either direction, not a confirmed device value.
   */
  private int offset;

  /**
   * Updated from read replies by handleTemperatureLimit and locally by writeTemperatureLimit.
   */
  private short temperatureLimit;

  /**
   * Updated from read replies by handlePowerOffTime and locally by writePowerOffTime.
   */
  private short powerOffTime;

  private boolean extraFlag;

  private boolean readyFlag;

  private boolean notifyOn;

  private boolean pwmFlag;

  /**
   * Changed only through setKeyPaired; the pair-key read reply only logs the bytes and leaves this
   * untouched.
   */
  private boolean keyPaired;

  /**
   * Holds byte 3 of a key-mode notification, or the mode last passed to writeKeyMode; resetKeyMode
   * stores 0xFF, which reads back as -1 because byte is signed.
   */
  private byte keyMode;

  /**
   * Lower bound applied to some level values in the write methods; it starts at 0, so nothing is
   * raised until setMinValue is called.
   */
  private byte minValue = 0;

  private boolean lightEnabled;

  private boolean standardizeFlag;

  private boolean sensorEnabled;

  /**
   * Both stay null until a firmware read or a setter assigns them, and while null the version
   * checks in markCloseAlarm fail.
   */
  private ToyDevice.AlarmVersion alarmVersion;
  private ToyDevice.DreamVersion dreamVersion;

  private boolean alarmVersionSet;

  private boolean dreamVersionSet;

  /**
   * When true, two-byte sensor readings are divided by 10 in dataChangedNotify.
   */
  private boolean expandRange;

  /**
   * May be null; every callback site checks it first, so events are dropped rather than failing.
   */
  protected DataListener listener;

  /**
   * Passed as the response flag on control writes; it is false until setDeviceModel runs
   * supportsResponse.
   */
  protected boolean withResponse;

  public ToyDevice(BluetoothDevice device, Context context) {
    super(device, context);
  }

  public ToyDevice(Context context) {
    super(context);
  }

  /**
   * Rounded countdown from the previous alarm notification; a move from 1 to 0 is what produces a
   * ring event.
   */
  private long lastCountdown = 0;

  /**
   * Set by markCloseAlarm and cleared by the very next alarm notification, whatever that
   * notification holds, so it affects only that one notification.
   */
  private boolean closeAlarm = false;

  /**
   * Parses the little-endian 64-bit countdown stored in bytes 2 to 9.
   *
   * @param data bytes
   * @return the countdown value
   */
  private long parseCountdown(byte[] data) {
    // Each byte is masked to 0..255 and widened to long before shifting, so high bytes don't
    // sign-extend. Example: bytes 2..9 = 00 24 F4 00 00 00 00 00 give 0x00F42400 = 16000000.
    long countdownWithUs =
        (data[2] & 0xff) |
            (long) (data[3] & 0xff) << 8 |
            (long) (data[4] & 0xff) << 16 |
            (long) (data[5] & 0xff) << 24 |
            (long) (data[6] & 0xff) << 32 |
            (long) (data[7] & 0xff) << 40 |
            (long) (data[8] & 0xff) << 48 |
            (long) (data[9] & 0xff) << 56;

    return countdownWithUs;
  }

  /**
   * Every callback has an empty default, so an implementer overrides only the events it wants; at
   * every call site in this class the first argument is getAddress().
   */
  public static abstract class DataListener {
    public void onJsonEvent(String deviceName, String json) {}

    public void onGSensor(String deviceName, short[] data) {}
    public void onSteps(String deviceName, int steps) {}
    public void  onSensor(String deviceName, float sensor) {}
    public void onTemperature(String deviceName, int temp) {}
  }

  /**
   * Shared by the steps notification and the steps read reply. It reads a little-endian 32-bit
   * count from bytes 0..3, e.g. 10 27 00 00 gives 10000; extra bytes are ignored and shorter or
   * null input is only logged.
   */
  private void handleSteps(byte[] data) {
    if (data != null && data.length >= 4) {
      // The result is a signed int, so a byte 3 of 0x80 or more yields a negative count.
      int steps = (((data[1] & 0xFF) << 8) | (data[0] & 0xFF))
              | (((data[2] & 0xFF) << 16) )
              | (((data[3] & 0xFF) << 24) );

      Logger.debug(TAG,"steps: " + steps);
      if (listener != null) {
        listener.onSteps(getAddress(),steps);
      }
    }  else {
      Logger.debug(TAG,"GSenor steps, invalid data.");
    }
  }

  /**
   * True for any type-2 model and for type 6 with subtype 14; a null model gives false.
   */
  private boolean isExpandRangeDevice(VTCommand cmd) {
    if (cmd != null) {
      int deviceSubType = cmd.getSubType();
      int deviceType = cmd.getType();
      if (deviceType == 6 && deviceSubType == 14) {
        return true;
      }

      if (deviceType == 2) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns false for the listed type-2 subtypes, for type 6 subtype 14 and for every type-18
   * model. It returns true for a null model, for other type-2 and type-6 subtypes and for all
   * other types.
   */
  protected boolean supportsResponse(VTCommand cmd) {
    if (cmd != null) {
      int deviceSubType = cmd.getSubType();
      int deviceType = cmd.getType();
      Logger.debug(TAG,"deviceType: " + deviceType + ",deviceSubType:" + deviceSubType);

      if (deviceType == 2) {
        if (deviceSubType == 32 ||
            deviceSubType == 33 ||
            deviceSubType == 28 ||
            deviceSubType == 38 ||
            deviceSubType == 39 ||

            deviceSubType == 41 ||
            deviceSubType == 42 ||
            deviceSubType == 43 ||
            deviceSubType == 44 ||
            deviceSubType == 45 ||
            deviceSubType == 46 ||
            deviceSubType == 47 ||
            deviceSubType == 36 ||
            deviceSubType == 31) {
          return false;
        }
      } else if (deviceType == 6) {
        if (deviceSubType == 14) {
          return false;
        }
      } else if (deviceType == 18) {
        return false;
      } else {
        return true;
      }
    }

    return true;
  }

  private void handleFirmwareVersion(byte[] data) {
    String firmWareVersion = ByteUtils.normalize(ByteUtils.bytesToString(data));
    int deviceSubType = getDeviceModel().getSubType();
    if (deviceSubType == 29) {
      setAlarmVersion(true, AlarmVersion.VERSION_1);
    }

    if (deviceSubType == 34 || deviceSubType == 30) {// check version strings
      String[] parts = firmWareVersion.split("\\.");

      if (parts.length > 3) {
        int firstVersion = Integer.parseInt(parts[2], 16);
        if (firstVersion == 1) {
          setAlarmVersion(true, AlarmVersion.VERSION_1);
        } else if (firstVersion >= 2) {
          setAlarmVersion(true, AlarmVersion.VERSION_2);
          setDreamVersion(true, DreamVersion.VERSION_1);
        }
      }
    }

    if (deviceSubType == 32) {// check version strings
      String[] parts = firmWareVersion.split("\\.");
      if (parts.length > 3) {
        int firstVersion = Integer.parseInt(parts[2], 16);
        if (firstVersion >= 2) {
          setAlarmVersion(true, AlarmVersion.VERSION_2);
          setDreamVersion(true, DreamVersion.VERSION_1);
        }
      }
    }
    Logger.debug(TAG,"alarmVersion: " + alarmVersion + ",firmWareVersion: " + firmWareVersion);
  }

  /**
   * Recomputes both flags on every model change; writes issued before this runs use withResponse
   * false, and sensor values are then not scaled.
   */
  @Override
  public void setDeviceModel(VTCommand model) {
    super.setDeviceModel(model);
    withResponse = supportsResponse(model);
    expandRange = isExpandRangeDevice(model);
    Logger.debug(TAG, "isWithResponse: " + withResponse + ",isExpandRangeDevice:" + expandRange);
  }


  /**
   * Branch order matters: the specific sensor characteristics are tested before the catch-all
   * SENSOR_SERVICE branch, which only handles STANDARDIZE_CHAR. The PWM-dump, temperature and
   * key-mode branches compare UUIDs with equals, so they match only the exact letter case of the
   * constants.
   */
  @Override
  public void dataChangedNotify(String serviceUuid, String charUuid, byte[] data) {
    Logger.debug(TAG, "dataChangedNotify toy " + serviceUuid + ",,,charUuid: " + charUuid
        + ",,data: " + ByteUtils.toHexString(data));
    if (ToyConstants.SENSOR_SERVICE.equalsIgnoreCase(serviceUuid) && ToyConstants.SENSOR_CHAR
        .equalsIgnoreCase(charUuid)) {
      if (data != null) {
        // Subtype 4 needs exactly six bytes holding three signed little-endian 16-bit values a, b
        // and c, and reports a*511/(b+c). Example: a=100, b=200, c=311 gives 100*511/511 = 100.0.
        if (getDeviceModel().getSubType() == 4) {
          if (data.length == 6) {
            float v = (short)((data[1] & 0xff) * 256 + (data[0] & 0xff))*511f/ ((short)((data[3] & 0xff) * 256 + (data[2] & 0xff)) +
                    (short)((data[5] & 0xff) * 256 + (data[4] & 0xff)));
            Logger.debug(TAG, "double sensor" + v);
            if (listener != null) {
              listener.onSensor(getAddress(),v);
            }
          }
        }
         else if (getDeviceModel().getSubType() == 48 || getDeviceModel().getSubType() == 52) {
          // Subtypes 48 and 52 read two unsigned little-endian 16-bit values, right from bytes 0-1
          // and left from bytes 2-3. Each passes through its own filter, and a cmd 202
          // "double_sensor" JSON event reports filtered, adjusted and raw values.
          if (data.length >= 4) {

            float rawRight = (float) Math.floor(((data[1] & 0xFF) << 8) + (data[0] & 0xFF));  // 右侧
            float rawLeft = (float) Math.floor(((data[3] & 0xFF) << 8) + (data[2] & 0xFF));   // 左侧

            int left = (int) leftFilter.filter(rawLeft);
            int right = (int) rightFilter.filter(rawRight);

            // getAdjusted is read only after filter has been given this sample.
            float cRight = rightFilter.getAdjusted();
            float cLeft = leftFilter.getAdjusted();

            // "both" is the larger of the two filtered integers, and "adjustedBoth" is the larger
            // of the two adjusted floats.
            int both = Math.max(left,right);
            float ac = Math.max(cLeft ,cRight );

            try {
              JSONObject jsonParam = new JSONObject();
              jsonParam.put("left", left);
              jsonParam.put("right", right);
              jsonParam.put("both", both);
              jsonParam.put("adjustedBoth", ac);
              jsonParam.put("rawLeft", rawLeft);
              jsonParam.put("rawRight", rawRight);

              JSONObject resultJson = new JSONObject();
              resultJson.put("cmd", 202);
              resultJson.put("type", "double_sensor");
              resultJson.put("data", jsonParam);
              if (listener != null) {
                listener.onJsonEvent(getAddress(),resultJson.toString());
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }

          }
        } else {
          // All other subtypes need exactly two bytes, an unsigned little-endian value. Example:
          // E8 03 gives 1000, or 100.0 when expandRange is set.
          if (data.length != 2) {
            Logger.info(TAG, "Sensor invalid data: " + ByteUtils.toHexString(data));
          } else {
            float v = 1.0f * ((data[1] & 0xff) * 256 + (data[0] & 0xff));
            if (expandRange) {
              v = v / 10.0f;
            }
            Logger.debug(TAG, "sensor" + v);
            if (listener != null) {
              listener.onSensor(getAddress(),v);
            }
          }
        }
      }
    } else if (ToyConstants.SENSOR_SERVICE.equalsIgnoreCase(serviceUuid)
        && ToyConstants.GSENSOR_CHAR
        .equalsIgnoreCase(charUuid)) {
      // Eighteen or more bytes give nine signed shorts from consecutive little-endian pairs; the
      // high byte isn't masked, but the cast to short drops the sign-extended bits. Example: 18 FC
      // gives 0xFC18 = -1000.
      if (data != null && data.length >= 18) {
        short[] gSensorData = new short[9];
        gSensorData[0] = (short) ((data[1] << 8) | (data[0] & 0xff));
        gSensorData[1] = (short) ((data[3] << 8) | (data[2] & 0xff));
        gSensorData[2] = (short) ((data[5] << 8) | (data[4] & 0xff));
        gSensorData[3] = (short) ((data[7] << 8) | (data[6] & 0xff));
        gSensorData[4] = (short) ((data[9] << 8) | (data[8] & 0xff));
        gSensorData[5] = (short) ((data[11] << 8) | (data[10] & 0xff));
        gSensorData[6] = (short) ((data[13] << 8) | (data[12] & 0xff));
        gSensorData[7] = (short) ((data[15] << 8) | (data[14] & 0xff));
        gSensorData[8] = (short) ((data[17] << 8) | (data[16] & 0xff));

        Logger.debug(TAG, "GSensor data111, value: " + Arrays.toString(gSensorData));
        if (listener != null) {
          listener.onGSensor(getAddress(),gSensorData);
        }

      }  else if (data != null && data.length == 6) {
         short x = (short) ((data[1] << 8) | (data[0] & 0xff));
        short y = (short) ((data[3] << 8) | (data[2] & 0xff));
        short z = (short) ((data[5] << 8) | (data[4] & 0xff));

         short[] gSensorData = new short[3];
         gSensorData[0] = x;
         gSensorData[1] = y;
         gSensorData[2] = z;

        Logger.debug(TAG, "GSensor smv45, value: " + Arrays.toString(gSensorData));
        if (listener != null) {
          listener.onGSensor(getAddress(),gSensorData);
        }

      } else {
        Logger.debug(TAG,"GSensor data, invalid data.");
      }
    } else if (ToyConstants.SENSOR_SERVICE.equalsIgnoreCase(serviceUuid)
        && ToyConstants.STEPS_CHAR.equalsIgnoreCase(charUuid)) {
      handleSteps(data);
    } else if (serviceUuid.equals(ToyConstants.SENSOR_SERVICE) && charUuid.equals(ToyConstants.PWM_DUMP_CHAR)) {
      // Needs exactly four bytes: two unsigned little-endian 16-bit motor values sent as a cmd 206
      // event.
      if (data != null && data.length == 4) {
        int mt0 = ((data[1] & 0xFF) << 8) | (data[0] & 0xFF);
        int mt1 = ((data[3] & 0xFF) << 8) | (data[2] & 0xFF);

         //{ "cmd":206,
         //  "type":"pwm_dump",
         //  "data":{ "motor0": xxxx, "motor1": xxxx
         //           }
         // }

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonParam = new JSONObject();

        try {
          jsonParam.put("motor0", mt0);
          jsonParam.put("motor1", mt1);

          jsonObject.put("cmd", 206);
          jsonObject.put("type", "pwm_dump");
          jsonObject.put("data", jsonParam);
          if (listener != null) {
            listener.onJsonEvent(getAddress(),jsonObject.toString());
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } else if (serviceUuid.equals(ToyConstants.TEMPERATURE_SERVICE) && charUuid
        .equals(ToyConstants.TEMPERATURE_CHAR)) {
      if (data != null && data.length >= 2) {
        // Unsigned little-endian 16-bit value from bytes 0-1, passed on unscaled; any further
        // bytes are ignored.
        int temperature = (data[1] & 0xff) << 8 | data[0] & 0xff;
        Logger.debug(TAG, "temperature: " + temperature);
        if (listener != null) {
          listener.onTemperature(getAddress(),temperature);
        }
      }
    } else if (serviceUuid.equals(ToyConstants.KEY_SERVICE) && charUuid
        .equals(ToyConstants.KEY_MODE_CHAR)) {
      // Byte 3 mirrors the mode position in the four-byte frame that writeKeyMode sends. Each
      // key-mode notification also starts a temperature-limit read, whose reply arrives in
      // dataReadNotify.
      if (data != null && data.length >= 4) {
        setKeyMode(data[3]);
        Logger.debug(TAG, "Key mode: " + data[3]);
        readTemperatureLimit();
      }
    } else if (ToyConstants.SENSOR_SERVICE.equalsIgnoreCase(serviceUuid)) {

      // Other characteristics on this service that reach this branch are passed to super without
      // any event here.
      if (charUuid.equals(ToyConstants.STANDARDIZE_CHAR)) {
        int deviceType = getDeviceModel().getType();
        int deviceSubType = getDeviceModel().getSubType();
        // Calibration replies are decoded only for type 6 with subtype 14.
        if (deviceType == 6 && deviceSubType == 14) {

          Logger.debug(TAG, "biaoding toy " + serviceUuid + ",,,charUuid: " + charUuid
                  + ",,data: " + ByteUtils.toHexString(data));

          JSONObject jsonObject = new JSONObject();
          if (data != null && data.length >= 2) {
            try  {
              // Byte 0 selects the command and byte 1 is a status or payload length. The JSON key
              // is spelled "comand", and renaming it changes the emitted event.
              switch (data[0]) {
                case 1:
                  jsonObject.put("comand", "writeBase");
                  if (data[1] == 2) {
                    jsonObject.put("result", true);
                    // Multi-byte values here are big-endian, unlike the rest of this class.
                    // Example: 01 02 03 E8 gives value 1000.0.
                    jsonObject.put("value", (double) ((data[2] & 0xff) << 8 | (data[3] & 0xff)));
                  }
                  break;
                case 2:
                  jsonObject.put("comand", "writePressValue");
                  if (data[1] == 4) {
                    jsonObject.put("result", true);
                    jsonObject.put("value_freq", (data[2] & 0xff) << 8 | (data[3] & 0xff));
                    jsonObject.put("value_k", (data[4] & 0xff) << 8 | (data[5] & 0xff));
                  }
                  break;
                case 3:
                  jsonObject.put("comand", "readFreqK");
                  if (data[1] == 4) {
                    jsonObject.put("result", true);
                    jsonObject.put("value_freq", (data[2] & 0xff) << 8 | (data[3] & 0xff));
                    jsonObject.put("value_k", (data[4] & 0xff) << 8 | (data[5] & 0xff));
                  }
                  break;
                case 4:
                  jsonObject.put("comand", "writeFreqK");
                  break;
                case 5:
                  jsonObject.put("comand", "autoAdjust");
                  break;
                case 6:
                  jsonObject.put("comand", "readMaxFreq");
                  if (data[1] == 4) {
                    jsonObject.put("result", true);
                    // A 32-bit big-endian value from bytes 2..5; e.g. 00 01 86 A0 gives 100000.
                    jsonObject.put("value_freq",
                            (data[2] & 0xff) << 24 | (data[3] & 0xff) << 16 | (data[4] & 0xff) << 8 | (data[5] & 0xff));
                  }
                  break;
              }
              // Status 0 or 1 sets result after the switch; a payload status of 2 or 4 keeps the
              // true set in the case. An unknown command byte with another status still emits an
              // empty object.
              if (data[1] == 0) {
                jsonObject.put("result", false);
              }
              if (data[1] == 1) {
                jsonObject.put("result", true);
              }
              if (listener != null) {
                listener.onJsonEvent(getAddress(),jsonObject.toString());
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
      }

    }
    else if (ToyConstants.BATTERY_SERVICE.equalsIgnoreCase(serviceUuid)) {
      if (charUuid.equals(ToyConstants.BATTERY_LEVEL_CHAR)) {
        JSONObject jsonObject = new JSONObject();

        try {
          jsonObject.put("cmd", 0);
          jsonObject.put("type", "battery");
          // The level is stored as a signed Java byte, so raw values of 0x80 or more appear
          // negative in the JSON.
          jsonObject.put("data", data[0]);
          if (listener != null) {
            listener.onJsonEvent(getAddress(),jsonObject.toString());
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } else if (ToyConstants.DTOS_ALARM_SERVICE.equalsIgnoreCase(serviceUuid) && charUuid.equals(ToyConstants.DTOS_ALARM_CHAR)) {
      JSONObject jsonObject = new JSONObject();
      try {

        Logger.debug(TAG,"dtos alarm callback:" + ByteUtils.toHexString(data));
        // Only 10-byte frames are handled. The 64-bit count is divided by 16,000,000 and rounded
        // up, e.g. 16000000 gives 1 and 24000000 (1.5) gives 2.
        if (data.length == 10) {
          JSONObject jsonParam = new JSONObject();
          long countdownWithUs = parseCountdown(data);
          int countdown = (int) Math.ceil(countdownWithUs / 16000000f);
          Logger.debug(TAG,"countdownWithUs: " + countdownWithUs + ",countdown: " + countdown + ",lastCountdown: " + lastCountdown  + ",closeAlarm:" + closeAlarm);
          // A zero countdown always reports open false. It adds ring true only when the previous
          // countdown was 1 and no close mark is pending; a pending mark is cleared instead.
          // Example: counts 2, 1, 0 give {"open":false,"ring":true,"countdown":0} on the third
          // frame, and another 0 after that gives just {"open":false}.
          if (countdown == 0) {
            jsonParam.put("open", false);

            Logger.debug(TAG,"countdown: " + countdown + ",lastCountdown: " + lastCountdown  + ",closeAlarm:" + closeAlarm);
            if (closeAlarm) {
              this.closeAlarm = false;
            } else {
              if (lastCountdown == 1) {
                jsonParam.put("ring", true);
                jsonParam.put("countdown", countdown);
              }
            }
          } else {
            // A nonzero count also clears a pending close mark, so a mark suppresses the ring only
            // if the very next frame is the zero one.
            if (closeAlarm) {
              this.closeAlarm = false;
            }
            jsonParam.put("open", true);
            jsonParam.put("countdown", countdown);
          }

          // Updated after the ring decision so the comparison above sees the previous frame's
          // value.
          lastCountdown = countdown;

          jsonObject.put("cmd", 208);
          jsonObject.put("type", "alarm_notify");
          jsonObject.put("data", jsonParam);
          if (listener != null) {
            listener.onJsonEvent(getAddress(),jsonObject.toString());
          }
        }

      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    super.dataChangedNotify(serviceUuid, charUuid, data);
  }


  /**
   * These reset hooks, like the other on* lifecycle methods below, have empty bodies and are not
   * called from this class.
   */
  public void onReset() {
  }

  public void onBeforeReset() {
  }

  public void onAfterReset() {
  }

  /**
   * These three auxiliary enables always pass true, and this class has no matching disable call
   * for them.
   */
  public void enableAuxDataNotify() {
    enableNotify(ToyConstants.AUX_SERVICE, ToyConstants.AUX_DATA_CHAR, true);
  }

  public void enableAuxNotify() {
    enableNotify(ToyConstants.AUX_SERVICE, ToyConstants.AUX_NOTIFY_CHAR, true);
  }

  public void enableAuxIndicateNotify() {
    enableNotify(ToyConstants.AUX_SERVICE, ToyConstants.AUX_INDICATE_CHAR, true);
  }

  public void onStart() {

  }

  public void onDisconnected() {

  }

  void enableSensorStatus(boolean enable) {
    enableNotify(ToyConstants.SENSOR_SERVICE, ToyConstants.SENSOR_STATUS_CHAR, enable);
  }

  /**
   * The resulting frames are decoded in dataChangedNotify into cmd 206 "pwm_dump" events.
   */
  public void enablePwmDumpNotify(boolean enable) {
    Logger.debug(TAG, "enablePwmDumpNotify enable: " + enable + ",," + ToyConstants.SENSOR_SERVICE + " ，，" + ToyConstants.PWM_DUMP_CHAR);
    enableNotify(ToyConstants.SENSOR_SERVICE, ToyConstants.PWM_DUMP_CHAR, enable);
  }

  /**
   * How the resulting values are decoded depends on the model subtype and on expandRange; see
   * dataChangedNotify.
   */
  public void enableSensorNotification(boolean enable) {
    Logger.info(TAG, "enableSensorNotification enable: " + enable);
    enableNotify(ToyConstants.SENSOR_SERVICE, ToyConstants.SENSOR_CHAR, enable);
  }

  /**
   * Replies on this characteristic are turned into JSON only for type 6 with subtype 14.
   */
  public void enableStandardizeNotify(boolean enable) {
    Logger.info(TAG, "enableStandardizeNotify enable: " + enable + ",," + ToyConstants.SENSOR_SERVICE + " ，，" + ToyConstants.STANDARDIZE_CHAR);
    enableNotify(ToyConstants.SENSOR_SERVICE, ToyConstants.STANDARDIZE_CHAR, enable);
  }

  /**
   * These notifications drive the countdown and ring logic and update lastCountdown and
   * closeAlarm.
   */
  public void enableDtosAlarmNotify(boolean enable) {
    Logger.info(TAG, "enableDtosAlarmNotify enable: " + enable);
    enableNotify(ToyConstants.DTOS_ALARM_SERVICE, ToyConstants.DTOS_ALARM_CHAR, enable);
  }

  public void enableGSensorDataNotification(boolean enable) {
    Logger.info(TAG, "enableGSensorDataNotification enable: " + enable);
    enableNotify(ToyConstants.SENSOR_SERVICE, ToyConstants.GSENSOR_CHAR, enable);
  }

  /**
   * Has an effect only for alarm VERSION_3 or dream VERSION_2; otherwise the call does nothing.
   * The flag is used up by the next alarm notification.
   */
  public void markCloseAlarm() {
    if (getAlarmVersion() == ToyDevice.AlarmVersion.VERSION_3
            || getDreamVersion() == ToyDevice.DreamVersion.VERSION_2) {
      this.closeAlarm = true;
    }
  }

  /**
   * Only dream VERSION_2 proceeds, and markCloseAlarm then accepts it through its own
   * dream-version test.
   */
  public void onCloseVelsaren() {
    Logger.debug(TAG,"closeVelsaren dreamVersion: " +dreamVersion);
    if (getDreamVersion() == ToyDevice.DreamVersion.VERSION_2) {
      markCloseAlarm();
    }
  }

  public void setAlarmCommands(List<byte[]> cmds, VTAlarm alarm) {
  }

  /**
   * The reply comes back through dataReadNotify and is handled by handleSteps.
   */
  public void readNotifyState() {
    readCharacteristic(ToyConstants.SENSOR_SERVICE, ToyConstants.STEPS_CHAR);
  }

  public void writeScripts(List<VTKvdbScript> scripts) {
  }

  @Override
  public void dataReadNotify(String serviceUUID, String charUUID, byte[] date) {
    Logger.debug(TAG, "dataReadNotify" + serviceUUID + ",,,charUuid: " + charUUID + ",,data: " + ByteUtils.toHexString(date));

    if (serviceUUID.equals(ToyConstants.SETTINGS_SERVICE) && charUUID.equals(ToyConstants.OFFSET_CHAR)) {
      handleOffset(date);
    } else if (serviceUUID.equals(ToyConstants.SETTINGS_SERVICE) && charUUID.equals(ToyConstants.POWER_OFF_CHAR)) {
      handlePowerOffTime(date);
    } else if (serviceUUID.equals(ToyConstants.TEMPERATURE_SERVICE) && charUUID.equals(ToyConstants.TEMPERATURE_LIMIT_CHAR)) {
      handleTemperatureLimit(date);
    } else if (serviceUUID.equals(ToyConstants.SENSOR_SERVICE) && charUUID.equals(ToyConstants.STEPS_CHAR)) {
      handleSteps(date);
    } else if (serviceUUID.equals(ToyConstants.SETTINGS_SERVICE) && charUUID.equals(ToyConstants.PAIR_KEY_CHAR)) {
      // Drops the first byte before logging the rest as a string; this needs a reply of at least
      // one byte.
      byte[] cache = new byte[date.length - 1];
      System.arraycopy(date, 1, cache, 0, date.length - 1);
      Logger.debug(TAG,"dataReadNotify:paireKeyStr " + ByteUtils.bytesToString(cache));
    } else if (serviceUUID.equals(ToyConstants.DEVICE_INFO_SERVICE) && charUUID.equals(ToyConstants.FIRMWARE_CHAR)) {
      // Replies of 10 bytes or fewer are ignored, so the alarm and dream versions stay as they
      // were.
      if (date.length > 10) {
        byte[] cache = date;
        // drop the trailing zero terminator
        if (cache[cache.length - 1] == 0) {
          // Only one trailing zero is removed; a 12-byte reply ending 00 00 becomes 11 bytes that
          // still end in 00.
          cache = new byte[cache.length - 1];
          System.arraycopy(date,0,cache,0,cache.length);
        }

        handleFirmwareVersion(cache);
      }
    }else if (ToyConstants.BATTERY_SERVICE.equalsIgnoreCase(serviceUUID)) {
      if (charUUID.equals(ToyConstants.BATTERY_LEVEL_CHAR)) {
        JSONObject jsonObject = new JSONObject();

        try {
          jsonObject.put("cmd", 0);
          jsonObject.put("type", "battery");
          jsonObject.put("data", date[0]);
          Logger.info(TAG,"dataReadNotify:mListener " + listener);
          if (listener != null) {
            listener.onJsonEvent(getAddress(),jsonObject.toString());
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } else if (serviceUUID.equals(ToyConstants.DEVICE_INFO_SERVICE) && charUUID.equals(ToyConstants.ADDRESS_CHAR)) {
      String deviceAddress = ByteUtils.normalize(ByteUtils.bytesToString(date));
      Logger.debug(TAG,"dataReadNotify.address:" + deviceAddress);
    }

    super.dataReadNotify(serviceUUID, charUUID, date);
  }

  /**
   * setTimer, setSchedule, setDelay and setAlarm have empty bodies; calling them sends nothing to
   * the device.
   */
  public void setTimer(Calendar time, long hours, int extraCount) {

  }

  public void setSchedule(Calendar time, int hours) {

  }

  public void setDelay(long delay) {

  }

  @Deprecated
  public void setAlarm(VTAlarm alarm) {

  }

  /**
   * The reply is parsed by handleOffset through dataReadNotify.
   */
  public void readOffset() {
    readCharacteristic(ToyConstants.SETTINGS_SERVICE, ToyConstants.OFFSET_CHAR);
  }

  /**
   * The reply is parsed by handlePowerOffTime through dataReadNotify.
   */
  public void readPowerOffTime() {
    readCharacteristic(ToyConstants.SETTINGS_SERVICE, ToyConstants.POWER_OFF_CHAR);
  }

  /**
   * The reply is parsed by handleTemperatureLimit; dataChangedNotify also calls this after each
   * key-mode notification.
   */
  public void readTemperatureLimit() {
    readCharacteristic(ToyConstants.TEMPERATURE_SERVICE, ToyConstants.TEMPERATURE_LIMIT_CHAR);
  }

  /**
   * The reply is only logged and does not change keyPaired.
   */
  void readPairKey() {
    readCharacteristic(ToyConstants.SETTINGS_SERVICE, ToyConstants.PAIR_KEY_CHAR);
  }

  void setKeyPaired(boolean paired) {
    keyPaired = paired;
  }

  public void onPairedKey() {}

  /**
   * Frame byte 0 (0x0b) counts the 11 bytes that follow, then CMD_GROUP and two five-byte records
   * (0x04, command, two values, flag): a CMD_LEVEL record carrying minutes and a CMD_LIGHT record
   * carrying hours. Except on type 18, zero hours becomes 1; both values are capped at 100, and
   * subtype 98 sets both flag bytes.
   */
  public boolean writeCountdown(byte hours, byte minutes) {
    int deviceType = getDeviceModel().getType();
    if (deviceType != 18) {
      if (hours == 0) {
        hours = 1;
      }
    }
    if (hours > 100) {
      hours = 100;
    }

    if (minutes > 100) {
      minutes = 100;
    }
    int withFlag = 0;
    int deviceSubType = getDeviceModel().getSubType();
    if (deviceSubType == 98) {
      withFlag = 1;
    }

    byte[] countdown = new byte[]{0x0b, ToyConstants.CMD_GROUP, 0x04,
        ToyConstants.CMD_LEVEL, minutes, minutes, (byte) withFlag, 0x04, ToyConstants.CMD_LIGHT, hours, 100, (byte) withFlag};
    return queueWrite(ToyConstants.CONTROL_SERVICE, ToyConstants.CONTROL_CHAR, countdown, withResponse);
  }

  public boolean writeOffset(int offset) {
    // Only the low 16 bits go out little-endian, e.g. 300 gives 04 2C 01 00 00. The cache is set
    // before the write regardless of its result.
    byte[] value = new byte[]{0x04, (byte) (offset & 0xff), (byte) ((offset >> 8) & 0xff), 0x00,
        0x00};
    setOffset(offset);
    return writeCharacteristic(ToyConstants.SETTINGS_SERVICE, ToyConstants.OFFSET_CHAR, value, false);
  }

  public boolean writePowerOffTime(short power) {
    // Little-endian 16-bit payload after the 0x02 prefix, e.g. 600 gives 02 58 02;
    // handlePowerOffTime reads the same layout back.
    byte[] value = new byte[]{0x02, (byte) (power & 0xff), (byte) ((power >> 8) & 0xff)};
    setPowerOffTime(power);
    return writeCharacteristic(ToyConstants.SETTINGS_SERVICE, ToyConstants.POWER_OFF_CHAR, value, false);
  }

  public boolean writeTemperatureLimit(short temperature) {
    // Little-endian limit in bytes 1-2 followed by a fixed 0x1E byte; prepareWrite runs before the
    // cache update and the write.
    byte[] value = new byte[]{0x03, (byte) (temperature & 0xff), (byte) ((temperature >> 8) & 0xff),
        0x1E};
    prepareWrite();
    setTemperatureLimit(temperature);
    return writeCharacteristic(ToyConstants.TEMPERATURE_SERVICE, ToyConstants.TEMPERATURE_LIMIT_CHAR, value, false);
  }

  public boolean writeKeyMode(byte mode) {
    // The mode sits in byte 3, where the key-mode notification handler reads it back.
    byte[] value = new byte[]{0x03, 0x04, 0x03, mode};
    setKeyMode(mode);
    return writeCharacteristic(ToyConstants.KEY_SERVICE, ToyConstants.KEY_MODE_CHAR, value, false);
  }

  /**
   * Sends 0xFF as the mode, which is also cached, so getKeyMode then returns -1.
   */
  public void resetKeyMode() {
    writeKeyMode((byte) 0xFF);
  }

  /**
   * Always queued without a response, whatever withResponse holds.
   */
  public boolean writeResetStatus() {
    byte[] value = new byte[]{0x03, 0x11, 0x00};
    return queueWrite(ToyConstants.CONTROL_SERVICE, ToyConstants.CONTROL_CHAR, value, false);
  }

  /**
   * Sends the bytes unchanged; replies on this characteristic are decoded in dataChangedNotify.
   */
  protected boolean writeStandardizeData(byte[] data) {
    return writeCharacteristic(ToyConstants.SENSOR_SERVICE, ToyConstants.STANDARDIZE_CHAR, data, false);
  }

  public boolean writeDefaultSettings() {

    // A single zeroed CMD_LEVEL record, not wrapped in a CMD_GROUP header.
    byte[] resetCmd = new byte[]{0x04, ToyConstants.CMD_LEVEL, 0x00, 0x00, 0x00};
    return queueWrite(ToyConstants.CONTROL_SERVICE, ToyConstants.CONTROL_CHAR, resetCmd, withResponse);
  }

  /**
   * A single CMD_LIGHT record with 100 as its second value, written directly rather than queued.
   * Only values 101..127 are capped, since a signed byte above 127 is negative.
   */
  public boolean writeBrightness(byte opts) {
    if (opts > 100) {
      opts = 100;
    }

    byte[] value = new byte[]{0x04, ToyConstants.CMD_LIGHT, opts, 100, (byte)0
    };
    return writeCharacteristic(ToyConstants.CONTROL_SERVICE, ToyConstants.CONTROL_CHAR, value, withResponse);
  }

  /**
   * max is clamped to the range minValue..100, while opts is only capped. Example: (byte) 200 is
   * -56, passes the cap, and is then raised to minValue. The frame holds a CMD_LEVEL record for
   * max (flag 0) and one for opts (flag 1).
   */
  public boolean writeLevel(byte max, byte opts) {
    if (max > 100) {
      max = 100;
    }
    if (max < minValue) {
      max = minValue;
    }
    if (opts > 100) {
      opts = 100;
    }

    byte[] value = new byte[]{0x0b, ToyConstants.CMD_GROUP, 0x04, ToyConstants.CMD_LEVEL, max, max,
        0x00, 0x04, ToyConstants.CMD_LEVEL, opts, opts, 0x01
    };
    return queueWrite(ToyConstants.CONTROL_SERVICE, ToyConstants.CONTROL_CHAR, value, withResponse);
  }

  public boolean writeMinValue(byte min) {
    // Raises min to at least minValue but sets no upper cap; the frame is a group holding one
    // CMD_LEVEL record.
    if (min < minValue) {
      min = minValue;
    }
    byte[] value = new byte[]{0x06, ToyConstants.CMD_GROUP, 0x04, ToyConstants.CMD_LEVEL, min, min,
        0x00,
    };
    return queueWrite(ToyConstants.CONTROL_SERVICE, ToyConstants.CONTROL_CHAR, value, withResponse);
  }

  /**
   * Except on type 18, zero max or opts become 1. def is clamped to minValue..100 and sent as the
   * CMD_LEVEL record. max and opts go into two CMD_LIGHT records, and only the last one has flag
   * 1. The 0x10 header counts the 16 bytes that follow.
   */
  public boolean writeGroup(byte max, byte opts, byte def) {
    Logger.debug(TAG,"writeGroup, subType: " + getDeviceModel().getSubType());
    int deviceType = getDeviceModel().getType();
    if (deviceType != 18) {
      if (max == 0) {
        max = 1;
      }
      if (opts == 0) {
        opts = 1;
      }
    }
    if (max > 100) {
      max = 100;
    }
    if (def > 100) {
      def = 100;
    }
    if (def < minValue) {
      def = minValue;
    }
    if (opts > 100) {
      opts = 100;
    }

    byte[] value = new byte[]{0x10, ToyConstants.CMD_GROUP, 0x04, ToyConstants.CMD_LEVEL, def, def,
        0x00, 0x04, ToyConstants.CMD_LIGHT, max, 100, 0x00, 0x04, ToyConstants.CMD_LIGHT, opts, 100, 0x01
    };
    return writeCharacteristic(ToyConstants.CONTROL_SERVICE, ToyConstants.CONTROL_CHAR, value, withResponse);
  }

  /**
   * Subtype 45 keeps min below minValue and flags the level record. Subtype 98 raises min to
   * minValue and then flags both records. Example: with minValue 10 and min 5, subtype 45 sends 5
   * with flag 1, while other subtypes send 10 with flag 0.
   */
  public boolean writeGroupRange(byte max, byte min) {

    if (max > 100) {
      max = 100;
    }
    if (min > 100) {
      min = 100;
    }
    boolean withMin = false;
    int deviceSubType = getDeviceModel().getSubType();

    if (deviceSubType == 45) {
      withMin = true;
    } else {
      if (min < minValue) {
        min = minValue;
      }
    }
    boolean withFlag = false;
    if (deviceSubType == 98) {
      withFlag = true;
      withMin = true;
    }

    byte[] value = new byte[]{0x0b, ToyConstants.CMD_GROUP, 0x04, ToyConstants.CMD_LEVEL, min, min,
        (byte) (withMin ? 1 : 0),
        0x04, ToyConstants.CMD_LIGHT, max, 100, (byte)(withFlag ? 0x01 : 0x00) };
    return writeCharacteristic(ToyConstants.CONTROL_SERVICE, ToyConstants.CONTROL_CHAR, value, withResponse);
  }

  /**
   * Sends four records: CMD_LEVEL for flash and for mask (the second flagged), then CMD_LIGHT for
   * level and for opts (the last flagged). Only flash is raised to minValue; the 0x15 header
   * counts the 21 bytes that follow.
   */
  public boolean writeGroupWithFlag(byte level, byte opts, byte flash, byte mask) {
    int deviceType = getDeviceModel().getType();
    if (deviceType != 18) {
      if (level == 0) {
        level = 1;
      }
      if (opts == 0) {
        opts = 1;
      }
    }
    if (level > 100) {
      level = 100;
    }
    if (flash > 100) {
      flash = 100;
    }
    if (flash < minValue) {
      flash = minValue;
    }
    if (mask > 100) {
      mask = 100;
    }
    if (opts > 100) {
      opts = 100;
    }
    byte[] value = new byte[]{0x15, ToyConstants.CMD_GROUP, 0x04, ToyConstants.CMD_LEVEL, flash, flash,
        0x00, 0x04, ToyConstants.CMD_LEVEL, mask, mask, 0x01, 0x04, ToyConstants.CMD_LIGHT, level, 100, 0x00, 0x04, ToyConstants.CMD_LIGHT, opts, 100, 0x01
    };
    return writeCharacteristic(ToyConstants.CONTROL_SERVICE, ToyConstants.CONTROL_CHAR, value, withResponse);
  }

  /**
   * Same layout as writeGroup but queued, and min is only capped at 100, never raised to minValue.
   */
  public boolean writeGroupWithQueue(byte max, byte opts, byte min) {

    Logger.debug(TAG,"writeGroupWithQueue, subType: " + getDeviceModel().getSubType());
    if (getDeviceModel().getType() != 18) {
      if (max == 0) {
        max = 1;
      }
      if (opts == 0) {
        opts = 1;
      }
    }
    if (max > 100) {
      max = 100;
    }
    if (min > 100) {
      min = 100;
    }
    if (opts > 100) {
      opts = 100;
    }



    byte[] value = new byte[]{0x10, ToyConstants.CMD_GROUP, 0x04, ToyConstants.CMD_LEVEL,
        min, min, 0x00,
        0x04, ToyConstants.CMD_LIGHT, max, 100, 0x00,
        0x04, ToyConstants.CMD_LIGHT, opts, 100, 0x01
    };
    return queueWrite(ToyConstants.CONTROL_SERVICE, ToyConstants.CONTROL_CHAR, value, withResponse);
  }

  /**
   * Same clamping and frame as writeGroupWithFlag, but sent through queueWrite instead of
   * writeCharacteristic.
   */
  public boolean writeGroupWithFlagQueue(byte level, byte opts, byte flash, byte mask) {
    int deviceType = getDeviceModel().getType();
    int deviceSubType = getDeviceModel().getSubType();
    Logger.debug(TAG,"writeGroupWithQueue, type: " + deviceType + ", subType: " + deviceSubType);
    if (deviceType != 18) {
      if (level == 0) {
        level = 1;
      }
      if (opts == 0) {
        opts = 1;
      }
    }
    if (level > 100) {
      level = 100;
    }
    if (flash > 100) {
      flash = 100;
    }
    if (flash < minValue) {
      flash = minValue;
    }
    if (opts > 100) {
      opts = 100;
    }
    if (mask > 100) {
      mask = 100;
    }

    byte[] value = new byte[]{0x15, ToyConstants.CMD_GROUP, 0x04, ToyConstants.CMD_LEVEL, flash, flash,
        0x00, 0x04, ToyConstants.CMD_LEVEL, mask, mask, 0x01, 0x04, ToyConstants.CMD_LIGHT, level, 100, 0x00, 0x04, ToyConstants.CMD_LIGHT, opts, 100, 0x01
    };
    return queueWrite(ToyConstants.CONTROL_SERVICE, ToyConstants.CONTROL_CHAR, value, withResponse);
  }

  /**
   * Needs at least five bytes, matching writeOffset's frame, but only bytes 1-2 are used: unsigned
   * little-endian, e.g. 04 2C 01 00 00 gives 300.
   */
  public void handleOffset(byte[] date) {
    if (date != null && date.length >= 5) {
      int offset = (date[1] & 0xff) + 256 * (date[2] & 0xff);
      Logger.debug(TAG,"offset: " + offset);
      setOffset(offset);
    }
  }

  /**
   * Reads a little-endian limit from bytes 1-2, e.g. 03 2D 00 gives 45; values of 0x8000 or more
   * become negative shorts.
   */
  public void handleTemperatureLimit(byte[] date) {
    if (date != null && date.length >= 3) {
      int temp = (date[1] & 0xff);
      short limit = (short) ((date[2] & 0xff ) << 8 | temp);
      Logger.debug(TAG,"temperature limit: " + limit);
      setTemperatureLimit(limit);
    }
  }

  /**
   * The sign extension from the unmasked high byte is cut off by the short cast, so 02 58 02 gives
   * 600.
   */
  public void handlePowerOffTime(byte[] date) {
    if (date != null && date.length >= 3) {
      int temp = date[1] & 0xff;
      short time = (short) ((date[2]) << 8 | temp);
      Logger.debug(TAG,"time to power off: " + time);
      setPowerOffTime(time);
    }
  }

  public void setKeyMode(byte keyMode) {
    this.keyMode = keyMode;
  }

  public byte getKeyMode() {
    return keyMode;
  }



  void setReadyFlag(boolean ready) {
    this.readyFlag = ready;
  }

  void setPwmFlag(boolean pwmFlag) {
    this.pwmFlag = pwmFlag;
  }

  // getter and setter
  public short getPowerOffTime() {
    return powerOffTime;
  }

  public void setPowerOffTime(short powerOffTime) {
    this.powerOffTime = powerOffTime;
  }

  public boolean getKeyPaired() {
    return this.keyPaired;
  }

  public boolean getReadyFlag() {
    return this.readyFlag;
  }

  public short getTemperatureLimit() {
    return temperatureLimit;
  }

  public void setTemperatureLimit(short temperatureLimit) {
    this.temperatureLimit = temperatureLimit;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public boolean getExtraFlag() {
    return extraFlag;
  }

  public void setExtraFlag(boolean extraFlag) {
    this.extraFlag = extraFlag;
  }

  public boolean getPwmFlag() {
    return this.pwmFlag;
  }

  public boolean getNotifyOn() {
    return this.notifyOn;
  }

  public void setNotifyOn(boolean notifyOn) {
    this.notifyOn = notifyOn;
  }

  public boolean getLightEnabled() {
    return this.lightEnabled;
  }

  public void setLightEnabled(boolean lightEnabled) {
    this.lightEnabled = lightEnabled;

  }

  public boolean getSensorEnabled() {
    return this.sensorEnabled;
  }

  void setSensorEnabled(boolean sensorEnabled) {
    this.sensorEnabled = sensorEnabled;
  }

  public boolean getStandardizeFlag() {
    return this.standardizeFlag;
  }

  public void setStandardizeFlag(boolean standardizeFlag) {
    this.standardizeFlag = standardizeFlag;
  }

  /**
   * Replaces any earlier listener; passing null silences all callbacks, since every call site
   * checks for null.
   */
  public void setListener(ToyDevice.DataListener mListener) {
    this.listener = mListener;
    Logger.debug(TAG,"mListener " + mListener);
  }

  /**
   * Affects only writes made after this call; no frame is resent.
   */
  public void setMinValue(byte minValue) {
    this.minValue = minValue;
  }

  /**
   * The flag is stored separately from the version; handleFirmwareVersion always passes true.
   */
  public void setAlarmVersion(boolean v, ToyDevice.AlarmVersion alarmVersion) {
    alarmVersionSet = v;
    this.alarmVersion = alarmVersion;
  }

  public void setDreamVersion(boolean v, ToyDevice.DreamVersion dreamVersion) {
    dreamVersionSet = v;
    this.dreamVersion = dreamVersion;
  }

  public boolean getAlarmVersionSet() {
    return alarmVersionSet;
  }

  public ToyDevice.AlarmVersion getAlarmVersion() {
    return alarmVersion;
  }
  public boolean getDreamVersionSet() {
    return dreamVersionSet;
  }

  public ToyDevice.DreamVersion getDreamVersion() {
    return dreamVersion;
  }

  public void enableKeyModeNotify(boolean enable) {
    enableNotify(ToyConstants.KEY_SERVICE, ToyConstants.KEY_MODE_CHAR, enable);
  }

  public void enableStateNotify() {
    enableNotify(ToyConstants.STATE_SERVICE, ToyConstants.STATE_CHAR, true);
  }

  public void enableEventNotify() {
    enableNotify(ToyConstants.EVENT_SERVICE, ToyConstants.EVENT_CHAR, true);
  }

  public void enableStatusNotify() {
    enableNotify(ToyConstants.STATUS_SERVICE, ToyConstants.STATUS_CHAR, true);
  }

  public void enableTemperatureNotify(boolean enable) {
    enableNotify(ToyConstants.TEMPERATURE_SERVICE, ToyConstants.TEMPERATURE_CHAR, enable);
  }

  public void enableExtraNotify() {
    enableNotify(ToyConstants.EXTRA_SERVICE, ToyConstants.EXTRA_NOTIFY_CHAR, true);
  }

  public void enableExtraDataNotify() {
    enableNotify(ToyConstants.EXTRA_SERVICE, ToyConstants.EXTRA_DATA_CHAR, true);
  }

  /**
   * Sends zeros through writeGroupWithQueue, so except on type 18 max and opts go out as 1, while
   * min stays 0.
   */
  public void resetGroup() {
    writeGroupWithQueue((byte) 0, (byte) 0, (byte) 0);
  }

  /**
   * These setters and the lifecycle hooks below have empty bodies and send nothing to the device.
   */
  public void setRange(int parm_1, int parm_2) {}

  public void setValues(int parm_1, int parm_2, int parm_3) {}

  @Deprecated
  public void setPattern(int parm_1) {}

  public void writeCommands(List<byte[]> cmds) {}

  public void writeValue(int parm_1) {}

  public void setAutoMode(boolean parm_1) {}

  public void setChannelEnabled(int parm_1, boolean parm_2) {}

  public void setChannelState(int parm_1, boolean parm_2) {}

  public void onStop() {}

  public void onConnected() {}

  public void onPause() {}

  public void onResume() {}

  public void onRefresh() {}

  public void onSync() {}

  public void onClear() {}

  public void onRelease() {}

  public void onPrepare() {}

  public void onFinish() {}

  public void onCancel() {}

}
