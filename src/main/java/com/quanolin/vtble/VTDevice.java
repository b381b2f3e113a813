package com.quanolin.vtble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.shared.Logger;

import com.quanolin.vtble.kvdb.VTKvdbScript;

import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import v3.ThresholdConfig;

/**
 * A toy over Android's GATT client: the connection, the model read from its advertisement, reads,
 * writes (direct or paced by the command interval), notifications, and the protocol hooks that
 * ToyDevice and ToyCommandHandler fill in. BleManager creates, connects and reports it.
 */
@SuppressLint("MissingPermission")
public abstract class VTDevice {

  public enum VTToyPlayStatus {
    PLAY,
    PAUSE
  }

  /** The model's series (its type) and product (its subtype). */
  public static class ModelInfo {
    private final int seriesId;
    private final int productId;

    ModelInfo(int seriesId, int productId) {
      this.seriesId = seriesId;
      this.productId = productId;
    }

    public int getSeriesId() {
      return seriesId;
    }

    public int getProductId() {
      return productId;
    }
  }

  /** Moving average of one pressure channel; adjusted is the rise above the lowest average. */
  protected static class SensorFilter {
    private ThresholdConfig config = new ThresholdConfig(4, 0f, 65535f, 65535f);
    private final ArrayDeque<Float> window = new ArrayDeque<>();
    private float sum;
    private float output;
    private float baseline = Float.NaN;

    void setConfig(ThresholdConfig config) {
      this.config = config;
      window.clear();
      sum = 0;
      baseline = Float.NaN;
    }

    public float filter(float raw) {
      float value = Math.min(raw, config.maxValue);
      window.addLast(value);
      sum += value;
      while (window.size() > Math.max(1, config.samples)) {
        sum -= window.removeFirst();
      }
      float average = sum / window.size();
      if (window.size() == 1 || Math.abs(average - output) >= config.deadband) {
        output = average;
      }
      if (Float.isNaN(baseline) || output < baseline) {
        baseline = output;
      }
      return output;
    }

    public float getAdjusted() {
      if (Float.isNaN(baseline)) {
        return 0f;
      }
      return Math.min(100f, (output - baseline) * 100f / config.span);
    }
  }

  private static final String TAG = "VTDevice";

  protected final SensorFilter leftFilter = new SensorFilter();
  protected final SensorFilter rightFilter = new SensorFilter();

  private final BluetoothDevice bluetoothDevice;
  protected final Context context;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final ArrayDeque<Runnable> writeQueue = new ArrayDeque<>();
  private boolean draining;
  /** Descriptor writes and reads wait for the last one's reply: GATT takes one at a time. */
  private final ArrayDeque<BooleanSupplier> operationQueue = new ArrayDeque<>();
  private boolean operationPending;
  private long lastQueuedWrite;
  private BluetoothGatt gatt;
  private VTCommand model;
  private String firmwareVersion;
  private int commandInterval = 100;
  private VTToyPlayStatus playStatus = VTToyPlayStatus.PAUSE;
  private boolean playStatusNotify = true;
  private boolean oldDevice;
  /** Whether the protocol writes (alarm, script, kvdb) ask the toy for a write response. */
  protected boolean writeWithResponse = true;

  public VTDevice(BluetoothDevice device, Context context) {
    this.bluetoothDevice = device;
    this.context = context;
  }

  public VTDevice(Context context) {
    this(null, context);
  }

  // identity

  public BluetoothDevice getBluetoothDevice() {
    return bluetoothDevice;
  }

  public String getAddress() {
    return bluetoothDevice == null ? "" : bluetoothDevice.getAddress();
  }

  public String getDeviceId() {
    return getAddress();
  }

  public String getName() {
    return bluetoothDevice == null ? null : bluetoothDevice.getName();
  }

  public String getDeviceName() {
    return getName();
  }

  public void setDeviceModel(VTCommand model) {
    this.model = model;
  }

  public VTCommand getDeviceModel() {
    return model;
  }

  public VTCommand getModel() {
    return model;
  }

  public VTCommand getDeviceInfo() {
    return model;
  }

  public VTCommand getCommand() {
    return model;
  }

  public ModelInfo getModelInfo() {
    return model == null ? new ModelInfo(0, 0) : new ModelInfo(model.getType(), model.getSubType());
  }

  public String getFirmwareVersion() {
    return firmwareVersion;
  }

  /** A toy running its recovery firmware reports it in the version string. */
  public boolean isRescueMode() {
    return firmwareVersion != null && firmwareVersion.toUpperCase().contains("RESCUE");
  }

  public boolean isOldDevice() {
    return oldDevice;
  }

  public void setOldDevice(boolean oldDevice) {
    this.oldDevice = oldDevice;
  }

  public void setCommandInterval(int interval) {
    this.commandInterval = interval;
  }

  public void setThresholdConfig(ThresholdConfig config) {
    leftFilter.setConfig(config);
    rightFilter.setConfig(config);
  }

  public VTToyPlayStatus getPlayStatus() {
    return playStatus;
  }

  public boolean isPlayStatusNotify() {
    return playStatusNotify;
  }

  public void setPlayStatusNotify(boolean notify) {
    this.playStatusNotify = notify;
  }

  public abstract boolean getLightEnabled();

  public abstract boolean getExtraFlag();

  // connection (BleManager)

  boolean connect(BluetoothGattCallback callback) {
    if (bluetoothDevice == null) {
      return false;
    }
    gatt = bluetoothDevice.connectGatt(context, false, callback);
    return gatt != null;
  }

  BluetoothGatt getGatt() {
    return gatt;
  }

  void close() {
    handler.removeCallbacksAndMessages(null);
    writeQueue.clear();
    draining = false;
    operationQueue.clear();
    operationPending = false;
    BluetoothGatt link = gatt;
    gatt = null;
    if (link != null) {
      link.disconnect();
      link.close();
    }
  }

  // GATT operations

  private BluetoothGattCharacteristic find(String service, String characteristic) {
    if (gatt == null || service == null || characteristic == null) {
      return null;
    }
    BluetoothGattService s = gatt.getService(UUID.fromString(service));
    return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
  }

  public boolean writeCharacteristic(String service, String characteristic, byte[] data, boolean withResponse) {
    BluetoothGattCharacteristic c = find(service, characteristic);
    if (c == null) {
      Logger.error(TAG, "write: no characteristic " + characteristic);
      return false;
    }
    c.setWriteType(withResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
    c.setValue(data);
    return gatt.writeCharacteristic(c);
  }

  public boolean writeValue(String service, String characteristic, byte[] data, boolean withResponse) {
    return writeCharacteristic(service, characteristic, data, withResponse);
  }

  public boolean writeValueDirect(String service, String characteristic, byte[] data, boolean withResponse) {
    return writeCharacteristic(service, characteristic, data, withResponse);
  }

  public void writeValueDelayed(String service, String characteristic, byte[] data, boolean withResponse, long delayMs) {
    handler.postDelayed(() -> writeCharacteristic(service, characteristic, data, withResponse), delayMs);
  }

  /**
   * Queued writes go out one per command interval, in order; the first waits only if the last
   * queued write is more recent than that. False when the characteristic is unknown.
   */
  public boolean queueWrite(String service, String characteristic, byte[] data, boolean withResponse) {
    if (find(service, characteristic) == null) {
      return false;
    }
    writeQueue.addLast(() -> writeCharacteristic(service, characteristic, data, withResponse));
    if (!draining) {
      draining = true;
      long wait = lastQueuedWrite + commandInterval - SystemClock.uptimeMillis();
      handler.postDelayed(this::drain, Math.max(0, wait));
    }
    return true;
  }

  private void drain() {
    Runnable next = writeQueue.pollFirst();
    if (next == null) {
      draining = false;
      return;
    }
    next.run();
    lastQueuedWrite = SystemClock.uptimeMillis();
    handler.postDelayed(this::drain, commandInterval);
  }

  /** Drops queued writes that have not gone out, so the next write is not delayed by them. */
  public void prepareWrite() {
    writeQueue.clear();
  }

  public boolean readCharacteristic(String service, String characteristic) {
    BluetoothGattCharacteristic c = find(service, characteristic);
    if (c == null) {
      return false;
    }
    queueOperation(() -> gatt.readCharacteristic(c));
    return true;
  }

  public boolean enableNotify(String service, String characteristic, boolean enable) {
    BluetoothGattCharacteristic c = find(service, characteristic);
    if (c == null || !gatt.setCharacteristicNotification(c, enable)) {
      return false;
    }
    BluetoothGattDescriptor d = c.getDescriptor(UUID.fromString(ToyConstants.CCC_DESCRIPTOR));
    if (d != null) {
      queueOperation(() -> {
        d.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(d);
      });
    }
    return true;
  }

  private synchronized void queueOperation(BooleanSupplier operation) {
    operationQueue.addLast(operation);
    if (!operationPending) {
      nextOperation();
    }
  }

  /**
   * The last descriptor write or read was answered (BleManager's callbacks, on GATT's own thread):
   * the next goes out.
   */
  synchronized void nextOperation() {
    BooleanSupplier next = operationQueue.pollFirst();
    operationPending = next != null;
    if (next != null && !next.getAsBoolean()) {
      nextOperation();
    }
  }

  public boolean writeControlData(byte[] data) {
    return writeCharacteristic(BleConfig.SERVICE_UUID_WRITE_CONTROL, BleConfig.CHAR_UUID_CONTROL, data, writeWithResponse);
  }

  public boolean writeStandardize(byte[] data) {
    return writeCharacteristic(ToyConstants.SENSOR_SERVICE, ToyConstants.STANDARDIZE_CHAR, data, false);
  }

  public boolean isMotor2Supported() {
    return getExtraFlag();
  }

  private boolean hasService(String service) {
    return gatt != null && gatt.getService(UUID.fromString(service)) != null;
  }

  /**
   * Called once the services are known: the features the toy offers (the light and the second
   * motor from the advertised model byte, bit 0 and bit 1; the sensor, heating and key from their
   * services), the notifications the app listens to and the firmware version.
   */
  void onServicesReady() {
    if (this instanceof ToyDevice) {
      ToyDevice toy = (ToyDevice) this;
      int flags = model == null ? 0 : model.getModel();
      toy.setLightEnabled((flags & ToyConstants.MODEL_FLAG_LIGHT) != 0);
      toy.setExtraFlag((flags & ToyConstants.MODEL_FLAG_MOTOR2) != 0);
      toy.setSensorEnabled(hasService(ToyConstants.SENSOR_SERVICE));
      toy.setNotifyOn(hasService(ToyConstants.TEMPERATURE_SERVICE));
      toy.setKeyPaired(hasService(ToyConstants.KEY_SERVICE));
      // The DTOS models (type 18, subtypes 54 and 55) keep their alarm and dream as device
      // scripts: alarm version 3 and dream version 2, whatever their firmware string says.
      if (model != null && model.getType() == 18 && (model.getSubType() == 54 || model.getSubType() == 55)) {
        toy.setAlarmVersion(true, ToyDevice.AlarmVersion.VERSION_3);
        toy.setDreamVersion(true, ToyDevice.DreamVersion.VERSION_2);
      }
    }
    enableNotify(ToyConstants.BATTERY_SERVICE, ToyConstants.BATTERY_LEVEL_CHAR, true);
    enableNotify(BleConfig.SERVICE_UUID_CONTROL, BleConfig.UUID_NOTIFY_CONTROL, true);
    enableNotify(BleConfig.SERVICE_UUID_CONTROL, BleConfig.UUID_PLAY_STATUS, true);
    enableNotify(BleConfig.SERVICE_UUID_EVENTS, BleConfig.CHAR_UUID_EVENTS, true);
    enableNotify(BleConfig.SERVICE_UUID_RESPONSE, BleConfig.UUID_COMMAND_RESPONSE, true);
    enableNotify(BleConfig.SERVICE_UUID_KVDB, BleConfig.UUID_KVDB, true);
    readCharacteristic(ToyConstants.DEVICE_INFO_SERVICE, ToyConstants.FIRMWARE_CHAR);
  }

  /** After the listeners know the device: the first battery reading. */
  void readBattery() {
    readCharacteristic(ToyConstants.BATTERY_SERVICE, ToyConstants.BATTERY_LEVEL_CHAR);
  }

  // incoming data

  /** A notification; ToyDevice parses it first and then calls this. */
  public void dataChangedNotify(String serviceUuid, String charUuid, byte[] data) {
    onDataChanged(serviceUuid, charUuid, data);
  }

  /** A read reply; the firmware version is kept for getFirmwareVersion. */
  public void dataReadNotify(String serviceUuid, String charUuid, byte[] data) {
    if (ToyConstants.FIRMWARE_CHAR.equalsIgnoreCase(charUuid) && data != null) {
      firmwareVersion = ByteUtils.normalize(ByteUtils.bytesToString(data));
    }
  }

  public void onDataChanged(String service, String character, byte[] data) {
    if (BleConfig.UUID_PLAY_STATUS.equalsIgnoreCase(character) && data != null && data.length >= 3
        && data[1] == 0x01) {
      onPlayStatusChanged(data[2] == 0x01 ? VTToyPlayStatus.PLAY : VTToyPlayStatus.PAUSE);
    }
  }

  public void onPlayStatusChanged(VTToyPlayStatus status) {
    this.playStatus = status;
  }

  // protocol hooks: the plain device does nothing, ToyDevice and ToyCommandHandler fill them in

  public abstract boolean writeGroup(byte max, byte opts, byte def);

  public abstract boolean writeGroupRange(byte max, byte min);

  public abstract boolean writeGroupWithQueue(byte max, byte opts, byte min);

  public abstract boolean writeGroupWithFlag(byte level, byte opts, byte flash, byte mask);

  public abstract boolean writeGroupWithFlagQueue(byte level, byte opts, byte flash, byte mask);

  public abstract boolean writeCountdown(byte hours, byte minutes);

  /** Two motors with their lights, through the write queue. */
  public boolean writeGroupSettings(byte level, byte opts, byte flash, byte mask) {
    return writeGroupWithFlagQueue(level, opts, flash, mask);
  }

  public void restart() {
  }

  public void onNotifyChanged(boolean notifyEnabled) {
  }

  public void onDreamOff() {
  }

  public void onDeprecatedOffset(int offset) {
  }

  public void onDeprecatedList(List<byte[]> testList) {
  }

  public void onDeprecatedTriple(int vibrator, int time, int air) {
  }

  public void onDeprecatedPair(int speed, int strength) {
  }

  public void onDeprecatedFlag(int feature, boolean switchOpen) {
  }

  public void onDeprecatedCount(int count) {
  }

  public void onDeprecatedToggle(int page, boolean isLucid) {
  }

  public void onDeprecatedAlarm(VTAlarm alarm) {
  }

  public void onDeprecatedAlarmList(List<byte[]> values, VTAlarm alarm) {
  }

  public void onDeprecatedSchedule(Calendar calendar, long duration, int position) {
  }

  public void onDeprecatedTime(long second) {
  }

  public void onDeprecatedCalendar(Calendar calendar, int position) {
  }

  public void onKvdbScripts(List<VTKvdbScript> scripts) {
  }

  public void onEmptyEvent() {
  }

  public void onEmptyEventTwo() {
  }

  public void onEmptyEventThree() {
  }

  public void onEmptyEventFour() {
  }

  public void onEmptyEventFive() {
  }

  public void onEmptyEventSix() {
  }

  public void onEmptyEventSeven() {
  }

  public void onEmptyEventEight() {
  }

  public void onEmptyEventNine() {
  }

  public void onEmptyEventTen() {
  }
}
