// Stand-in for the BLE toy (the hardware): a simulated peripheral with the toy's GATT services
// (the UUIDs of com.quanolin.vtble.ToyConstants, BleConfig and BleUuids), its advertisement (the
// model as manufacturer data), and its own state: the motor and level values it was sent, the
// battery, firmware, clock and key-value store. Writes reach it through the GATT callback it wraps;
// it answers with the notifications ToyCommandHandler and ToyDevice parse. The Robolectric wiring
// (scan results, connection, discoverable services) is in the tests' ToyBench. Other parts add
// their commands with onWrite(characteristic, handler).
package toystandin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import com.quanolin.vtble.BleConfig;
import com.quanolin.vtble.BleUuids;
import com.quanolin.vtble.ToyConstants;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import toy.AlarmResponder;

public class ToyStandIn {

  /** What the toy does with the bytes written to one characteristic. */
  public interface WriteHandler {
    void onWrite(ToyStandIn toy, byte[] value);
  }

  /** One write the toy received. */
  public static final class Write {
    public final String characteristic;
    public final byte[] value;

    Write(String characteristic, byte[] value) {
      this.characteristic = characteristic;
      this.value = value;
    }
  }

  // identity and advertised model (vendor, type, subType, model flags)
  public final String address;
  public final String name;
  public final byte vendor;
  public final byte type;
  public final byte subType;
  public final byte modelFlags;

  // state
  /** Switched on; powerOff turns it off. */
  public boolean on = true;
  /** Change it with setBattery, which also updates the readable value and notifies. */
  public int battery = 80;
  public String firmware = "VT.SMV.02.0008";
  /** Last duty per motor channel (CMD_LIGHT entries) and last level per channel (CMD_LEVEL). */
  public final int[] motor = new int[2];
  public final int[] level = new int[2];
  /** The dream programme as last set: the start packet then one packet per step. */
  public final List<byte[]> velsaren = new ArrayList<>();
  /** Every motor duty received, in order, as [channel, duty]. */
  public final List<int[]> motorHistory = new ArrayList<>();
  public final List<Write> writes = new ArrayList<>();
  /** The toy's clock as set by the app: year, month, day, hour, minute, second. */
  public int[] clock;
  public final int kvdbStartAddress = 0x1000;
  public byte[] kvdb = new byte[0];
  private final ByteArrayOutputStream kvdbIncoming = new ByteArrayOutputStream();
  private int kvdbReadCursor;

  /** The toy's alarm part: answers the alarm commands, ring uploads, scripts and countdown from its own state. */
  public final AlarmResponder alarm = new AlarmResponder(this::alarmNotify);
  private final Map<String, WriteHandler> handlers = new HashMap<>();
  private final Map<String, BluetoothGattService> services = new LinkedHashMap<>();
  private BluetoothGatt gatt;
  private BluetoothGattCallback app;

  public ToyStandIn(String address, String name, int vendor, int type, int subType, int modelFlags) {
    this.address = address;
    this.name = name;
    this.vendor = (byte) vendor;
    this.type = (byte) type;
    this.subType = (byte) subType;
    this.modelFlags = (byte) modelFlags;
    buildServices();
    onWrite(ToyConstants.CONTROL_CHAR, ToyStandIn::control);
    onWrite(BleConfig.UUID_COMMAND_RESPONSE, ToyStandIn::command);
    onWrite(BleConfig.UUID_KVDB, ToyStandIn::kvdb);
    onWrite(BleConfig.UUID_VELSAREN_RESPONSE, ToyStandIn::velsaren);
    onWrite(BleConfig.UUID_ALARM_RESPONSE, (toy, value) -> toy.alarm.onWrite(AlarmResponder.Channel.ALARM_RING, value));
    onWrite(BleConfig.UUID_ALARM_TEST, (toy, value) -> toy.alarm.onWrite(AlarmResponder.Channel.ALARM_TEST, value));
    onWrite(ToyConstants.DTOS_ALARM_CHAR, (toy, value) -> toy.alarm.onWrite(AlarmResponder.Channel.DTOS_ALARM, value));
    onWrite(BleConfig.UUID_SCRIPTS, (toy, value) -> {
      if (!toy.alarm.onWrite(AlarmResponder.Channel.SCRIPTS, value)) {
        toy.notify(BleConfig.SERVICE_UUID_SCRIPTS, BleConfig.UUID_SCRIPTS, new byte[]{0});
      }
    });
  }

  public void onWrite(String characteristic, WriteHandler handler) {
    handlers.put(characteristic.toLowerCase(), handler);
  }

  // GATT layout

  private void add(String service, String... characteristics) {
    BluetoothGattService s = services.get(service);
    if (s == null) {
      s = new BluetoothGattService(UUID.fromString(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
      services.put(service, s);
    }
    for (String c : characteristics) {
      BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(UUID.fromString(c),
          BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
              | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
          BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
      ch.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(ToyConstants.CCC_DESCRIPTOR),
          BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
      s.addCharacteristic(ch);
    }
  }

  private void buildServices() {
    add(ToyConstants.BATTERY_SERVICE, ToyConstants.BATTERY_LEVEL_CHAR);
    add(ToyConstants.DEVICE_INFO_SERVICE, ToyConstants.FIRMWARE_CHAR, ToyConstants.ADDRESS_CHAR);
    add(ToyConstants.CONTROL_SERVICE, ToyConstants.CONTROL_CHAR);
    add(ToyConstants.SENSOR_SERVICE, ToyConstants.SENSOR_CHAR, ToyConstants.GSENSOR_CHAR, ToyConstants.STEPS_CHAR,
        ToyConstants.PWM_DUMP_CHAR, ToyConstants.STANDARDIZE_CHAR, ToyConstants.SENSOR_STATUS_CHAR);
    add(ToyConstants.SETTINGS_SERVICE, ToyConstants.OFFSET_CHAR, ToyConstants.POWER_OFF_CHAR, ToyConstants.PAIR_KEY_CHAR);
    add(ToyConstants.TEMPERATURE_SERVICE, ToyConstants.TEMPERATURE_CHAR, ToyConstants.TEMPERATURE_LIMIT_CHAR);
    add(ToyConstants.KEY_SERVICE, ToyConstants.KEY_MODE_CHAR);
    add(ToyConstants.DTOS_ALARM_SERVICE, ToyConstants.DTOS_ALARM_CHAR);
    add(BleConfig.SERVICE_UUID_CONTROL, BleConfig.UUID_NOTIFY_CONTROL, BleConfig.UUID_PLAY_STATUS);
    add(BleConfig.SERVICE_UUID_WRITE_CONTROL, BleConfig.CHAR_UUID_CONTROL);
    add(BleConfig.SERVICE_UUID_RESPONSE, BleConfig.UUID_COMMAND_RESPONSE, BleConfig.UUID_ALARM_RESPONSE,
        BleConfig.UUID_VELSAREN_RESPONSE, BleConfig.UUID_ALARM_TEST);
    add(BleConfig.SERVICE_UUID_KVDB, BleConfig.UUID_KVDB);
    add(BleConfig.SERVICE_UUID_SCRIPTS, BleConfig.UUID_SCRIPTS);
    add(BleConfig.SERVICE_UUID_EVENTS, BleConfig.CHAR_UUID_EVENTS);
    add(BleUuids.STRENGTH_SERVICE, BleUuids.STRENGTH_CHARACTERISTIC);
    add(BleUuids.DATA_SERVICE, BleUuids.DATA_CHARACTERISTIC);
    add(BleUuids.COMMAND_SERVICE, BleUuids.COMMAND_CHARACTERISTIC);
    refreshReadable();
  }

  public List<BluetoothGattService> services() {
    return new ArrayList<>(services.values());
  }

  public BluetoothGattCharacteristic characteristic(String service, String characteristic) {
    return services.get(service).getCharacteristic(UUID.fromString(characteristic));
  }

  /** Readable values follow the state: battery, firmware, address. */
  private void refreshReadable() {
    characteristic(ToyConstants.BATTERY_SERVICE, ToyConstants.BATTERY_LEVEL_CHAR).setValue(new byte[]{(byte) battery});
    characteristic(ToyConstants.DEVICE_INFO_SERVICE, ToyConstants.FIRMWARE_CHAR)
        .setValue((firmware + "\u0000").getBytes(StandardCharsets.UTF_8));
    characteristic(ToyConstants.DEVICE_INFO_SERVICE, ToyConstants.ADDRESS_CHAR)
        .setValue(address.getBytes(StandardCharsets.UTF_8));
  }

  // advertising

  /** The advertisement: flags, complete name, manufacturer data with the model. */
  public byte[] advertisingBytes() {
    byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(2);
    out.write(0x01);
    out.write(0x06);
    out.write(nameBytes.length + 1);
    out.write(0x09);
    out.write(nameBytes, 0, nameBytes.length);
    out.write(7);
    out.write(0xff);
    out.write(ToyConstants.MANUFACTURER_ID & 0xff);
    out.write((ToyConstants.MANUFACTURER_ID >> 8) & 0xff);
    out.write(vendor);
    out.write(type);
    out.write(subType);
    out.write(modelFlags);
    return out.toByteArray();
  }

  public ScanResult scanResult(BluetoothDevice device, int rssi) {
    return new ScanResult(device, ScanRecord.parseFromBytes(advertisingBytes()), rssi, SystemClock.elapsedRealtimeNanos());
  }

  // connection

  /** Puts the toy between the app's GATT callback and the link; returns the callback to use. */
  public BluetoothGattCallback attach(BluetoothGatt gatt, BluetoothGattCallback appCallback) {
    this.gatt = gatt;
    this.app = appCallback;
    return new BluetoothGattCallback() {
      @Override
      public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        app.onConnectionStateChange(g, status, newState);
      }

      @Override
      public void onServicesDiscovered(BluetoothGatt g, int status) {
        app.onServicesDiscovered(g, status);
      }

      @Override
      public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        app.onCharacteristicRead(g, c, status);
      }

      @Override
      public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        app.onCharacteristicWrite(g, c, status);
        received(c.getUuid().toString(), c.getValue());
      }

      @Override
      public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
        app.onDescriptorWrite(g, d, status);
      }
    };
  }

  private void received(String characteristic, byte[] value) {
    byte[] copy = value == null ? new byte[0] : Arrays.copyOf(value, value.length);
    writes.add(new Write(characteristic, copy));
    WriteHandler handler = handlers.get(characteristic.toLowerCase());
    if (handler != null) {
      handler.onWrite(this, copy);
    }
  }

  /** Sends a notification to the app, as the toy does over the link. */
  public void notify(String service, String characteristic, byte[] value) {
    if (app == null) {
      return;
    }
    BluetoothGattCharacteristic c = characteristic(service, characteristic);
    c.setValue(value);
    app.onCharacteristicChanged(gatt, c);
  }

  /** The values written to one characteristic, oldest first. */
  public List<byte[]> writesTo(String characteristic) {
    List<byte[]> result = new ArrayList<>();
    for (Write w : writes) {
      if (w.characteristic.equalsIgnoreCase(characteristic)) {
        result.add(w.value);
      }
    }
    return result;
  }

  // the toy's own actions

  /** The link drops (the toy went out of range); the toy still advertises and takes a new connection. */
  public void dropLink() {
    if (app != null) {
      app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, android.bluetooth.BluetoothProfile.STATE_DISCONNECTED);
    }
  }

  /** The toy is switched off: the link drops and no connection is answered while it is off. */
  public void powerOff() {
    on = false;
    dropLink();
  }

  public void setBattery(int percent) {
    battery = percent;
    refreshReadable();
    notify(ToyConstants.BATTERY_SERVICE, ToyConstants.BATTERY_LEVEL_CHAR, new byte[]{(byte) percent});
  }

  /** Button 1 to 3; kind 1 click, 2 double click, 3 long press. */
  public void pressButton(int button, int kind) {
    notify(BleConfig.SERVICE_UUID_CONTROL, BleConfig.UUID_NOTIFY_CONTROL,
        new byte[]{0x03, (byte) (5 + button), (byte) kind});
  }

  /** Two-channel pressure, each 0 to 65535. */
  public void sendPressure(int right, int left) {
    notify(ToyConstants.SENSOR_SERVICE, ToyConstants.SENSOR_CHAR,
        new byte[]{(byte) right, (byte) (right >> 8), (byte) left, (byte) (left >> 8)});
  }

  /** One accelerometer reading (x, y, z), as the toy sends it while gestures are on. */
  public void tilt(int x, int y, int z) {
    notify(ToyConstants.SENSOR_SERVICE, ToyConstants.GSENSOR_CHAR,
        new byte[]{(byte) x, (byte) (x >> 8), (byte) y, (byte) (y >> 8), (byte) z, (byte) (z >> 8)});
  }

  // command handling

  /** Control frames: [length, opcode, a, b, channel] or a group of 4-long entries. */
  private static void control(ToyStandIn toy, byte[] v) {
    if (v.length < 2) {
      return;
    }
    if (v[1] == ToyConstants.CMD_GROUP) {
      for (int i = 2; i + 4 < v.length && v[i] == 0x04; i += 5) {
        toy.entry(v[i + 1], v[i + 2] & 0xff, v[i + 4] & 0xff);
      }
    } else if (v.length >= 5) {
      toy.entry(v[1], v[2] & 0xff, v[4] & 0xff);
    }
  }

  private void entry(byte opcode, int value, int channel) {
    int ch = Math.min(channel, 1);
    if (opcode == ToyConstants.CMD_LIGHT) {
      motor[ch] = value;
      motorHistory.add(new int[]{ch, value});
    } else if (opcode == ToyConstants.CMD_LEVEL) {
      level[ch] = value;
    }
  }

  /** Command channel: setTime [1, 6, y, m, d, h, mi, s] is kept; the alarm part answers it and the alarm commands. */
  private static void command(ToyStandIn toy, byte[] v) {
    if (v.length == 8 && v[0] == 1 && v[1] == 6) {
      toy.clock = new int[]{2000 + v[2], v[3], v[4], v[5], v[6], v[7]};
    }
    toy.alarm.onWrite(AlarmResponder.Channel.COMMAND, v);
  }

  /** The alarm part's replies, as notifications on its characteristics. */
  private void alarmNotify(AlarmResponder.Channel channel, byte[] value) {
    switch (channel) {
      case COMMAND: notify(BleConfig.SERVICE_UUID_RESPONSE, BleConfig.UUID_COMMAND_RESPONSE, value); break;
      case ALARM_RING: notify(BleConfig.SERVICE_UUID_RESPONSE, BleConfig.UUID_ALARM_RESPONSE, value); break;
      case KVDB: notify(BleConfig.SERVICE_UUID_KVDB, BleConfig.UUID_KVDB, value); break;
      case DTOS_ALARM: notify(ToyConstants.DTOS_ALARM_SERVICE, ToyConstants.DTOS_ALARM_CHAR, value); break;
      case EVENTS: notify(BleConfig.SERVICE_UUID_EVENTS, BleConfig.CHAR_UUID_EVENTS, value); break;
      default: break;
    }
  }

  /**
   * Dream programme packets [count, index, ...]: index 1 (the start time) begins a new programme;
   * each is acknowledged with [count, index], so the last one's [count, count] ends the setting.
   */
  private static void velsaren(ToyStandIn toy, byte[] v) {
    if (v.length < 2) {
      return;
    }
    if (v[1] == 1) {
      toy.velsaren.clear();
    }
    toy.velsaren.add(v);
    toy.notify(BleConfig.SERVICE_UUID_RESPONSE, BleConfig.UUID_VELSAREN_RESPONSE, new byte[]{v[0], v[1]});
  }

  /**
   * Key-value store: [0, 0, 0] asks the start address (answer [0, 4, address]); [2, remaining,
   * data...] stores a chunk (answer [2, 0, 0]); an empty write asks the next chunk of the stored
   * image (answer [1, remaining, data...], at most 29 bytes).
   */
  private static void kvdb(ToyStandIn toy, byte[] v) {
    if (v.length == 3 && v[0] == 0) {
      int a = toy.kvdbStartAddress;
      toy.notify(BleConfig.SERVICE_UUID_KVDB, BleConfig.UUID_KVDB,
          new byte[]{0, 4, (byte) a, (byte) (a >> 8), (byte) (a >> 16), (byte) (a >> 24)});
    } else if (v.length >= 3 && v[0] == 2) {
      int remaining = (v[1] & 0xff) | (v[2] & 0xff) << 8;
      toy.kvdbIncoming.write(v, 3, v.length - 3);
      if (remaining == v.length - 3) {
        toy.kvdb = toy.kvdbIncoming.toByteArray();
        toy.kvdbIncoming.reset();
      }
      toy.notify(BleConfig.SERVICE_UUID_KVDB, BleConfig.UUID_KVDB, new byte[]{2, 0, 0});
    } else if (v.length == 0) {
      int remaining = toy.kvdb.length - toy.kvdbReadCursor;
      int size = Math.min(29, remaining);
      byte[] reply = new byte[size + 3];
      reply[0] = 1;
      reply[1] = (byte) remaining;
      reply[2] = (byte) (remaining >> 8);
      System.arraycopy(toy.kvdb, toy.kvdbReadCursor, reply, 3, size);
      toy.kvdbReadCursor = size == remaining ? 0 : toy.kvdbReadCursor + size;
      toy.notify(BleConfig.SERVICE_UUID_KVDB, BleConfig.UUID_KVDB, reply);
    }
  }
}
