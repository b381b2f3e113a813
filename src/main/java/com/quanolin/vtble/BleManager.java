/*
 * Drives one toy connection at a time from the main-thread singleton. startScan clears the last
 * scan's results and records each accepted advertisement's model and device under its upper-case
 * address. connect, or the scan callback on seeing the saved address, builds a VTDevice and opens
 * GATT with gattCallback, which then discovers the services, prepares the device, reads the
 * battery and forwards notifications and reads to it. init must succeed first, because scanning
 * and connecting both require isBleEnabled.
 */
package com.quanolin.vtble;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.shared.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans for toys over Android's Bluetooth LE API, keeps the ones whose advertised model passes the
 * scan filters, connects (to a chosen address, or by itself to the saved one), discovers the
 * services and turns GATT callbacks into the device's notify/read calls and the listener events.
 */
@SuppressLint("MissingPermission")
public class BleManager {

  private static final String TAG = "BleManager";

  /** Scan, connection and service events, as BleController and DeviceController receive them. */
  public interface BleListener {
    /**
     * Reported only by init, when an adapter was found and a listener is already set.
     */
    void onSdkReady();

    /**
     * Reported only when stopScan ends a running scan, including just before an automatic connect
     * to the saved address.
     */
    void onScanStopped();

    void onScanTimeout();

    /**
     * Reported for every accepted advertisement, so the same toy can arrive many times, each time
     * as a new VTDevice object. The saved address in connect mode is not reported this way.
     */
    void onDeviceDiscovered(VTDevice device, int rssi);

    /**
     * Reported as soon as GATT connects, before the services are discovered.
     */
    void onDeviceConnected(VTDevice device);

    void onDeviceServicesDiscovered(VTDevice device);

    /**
     * By the time this is called, the device is already closed and getDevice() returns null.
     */
    void onDeviceDisconnected(VTDevice device);

    /**
     * Called with false when startScan finds no LE scanner and when the scan fails.
     */
    default void onResult(boolean success) {
    }

    /**
     * Reported only for the final on and off states; the turning states are ignored.
     */
    default void onBleStateChanged(boolean enabled) {
    }
  }

  /** The same events under the names the kegel trainer's manager uses. */
  public interface StateListener {
    void onInitialized();

    void onBleStatusChange(boolean enabled);

    void onScanStop();

    void onScanTimeout();

    void onDeviceDiscovered(VTDevice device, int rssi);

    void onDeviceConnected(VTDevice device);

    void onDeviceServiceDiscovered(VTDevice device);

    void onDeviceDisconnected(VTDevice device);
  }

  /**
   * Created lazily by the synchronized getInstance; every caller shares this one manager.
   */
  private static BleManager instance;

  /**
   * Main-looper handler; the scan timeout is posted here.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Models keyed by upper-case address, from the current scan only; connect refuses any address
   * missing here.
   */
  private final Map<String, VTCommand> models = new HashMap<>();
  /**
   * Devices under the same keys as models, filled at the same moment.
   */
  private final Map<String, BluetoothDevice> found = new HashMap<>();
  private BleListener listener;
  private Context context;
  /**
   * The context whose Bluetooth state receiver is registered, so calling init again with the same
   * application context does not register a second one.
   */
  private Context stateContext;
  private BluetoothAdapter adapter;
  private String appKey;
  private boolean debugMode;
  private boolean initialized;
  private boolean scanning;
  /**
   * Its mac and isScanOnly decide whether a scan connects to a toy by itself.
   */
  private DeviceInfo config = new DeviceInfo();
  /**
   * An empty list accepts no advertisement at all.
   */
  private List<VTCommand> filters = new ArrayList<>();
  /**
   * The single current device; it is replaced by connect and cleared on disconnect or release.
   */
  private VTDevice device;

  public static synchronized BleManager getInstance() {
    if (instance == null) {
      instance = new BleManager();
    }
    return instance;
  }

  public void setDebugMode(boolean debugMode) {
    this.debugMode = debugMode;
  }

  public void setBleListener(BleListener listener) {
    this.listener = listener;
  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public void setConfig(DeviceInfo config) {
    this.config = config;
  }

  /** Takes the Bluetooth adapter and reports onSdkReady; without an adapter nothing is ready. */
  public void init(Context context) {
    // Keeps the application context, and falls back to the given one when that is null.
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
    adapter = manager == null ? null : manager.getAdapter();
    // Without an adapter, isBleEnabled stays false, so startScan and connect do nothing useful.
    initialized = adapter != null;
    if (initialized && stateContext != this.context) {
      // Bluetooth switched on or off reaches the listener as onBleStateChanged (once per app context).
      stateContext = this.context;
      this.context.registerReceiver(new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context c, android.content.Intent intent) {
          int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
          if (listener != null && (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF)) {
            listener.onBleStateChanged(state == BluetoothAdapter.STATE_ON);
          }
        }
      }, new android.content.IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }
    if (initialized && listener != null) {
      listener.onSdkReady();
    }
  }

  public boolean isInitialized() {
    return initialized;
  }

  @SuppressWarnings("unchecked")
  public <T> T getObject(String name) {
    if ("context".equals(name)) {
      return (T) context;
    }
    if ("appKey".equals(name)) {
      return (T) appKey;
    }
    return null;
  }

  public boolean isBleSupported(Context context) {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
  }

  public boolean hasBlePermission(Context context) {
    // From Android 12 both scan and connect must be granted; earlier versions need only fine
    // location.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
          && context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }
    return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }

  public boolean isBluetoothEnabled() {
    // Before init, the default adapter is asked instead.
    BluetoothAdapter a = adapter != null ? adapter : BluetoothAdapter.getDefaultAdapter();
    return a != null && a.isEnabled();
  }

  public boolean isBleEnabled() {
    return initialized && isBluetoothEnabled();
  }

  /**
   * Scans for timeoutSeconds, keeping advertisements whose model matches one of the filters. Does
   * nothing (and reports onResult(false)) when Bluetooth is off or there is no LE scanner.
   */
  public void startScan(int timeoutSeconds, ArrayList<VTCommand> filters) {
    // getBluetoothLeScanner can return null while Bluetooth is off, so that case is checked here
    // as well.
    BluetoothLeScanner scanner = isBleEnabled() ? adapter.getBluetoothLeScanner() : null;
    if (scanner == null) {
      Logger.error(TAG, "startScan: Bluetooth is off");
      if (listener != null) {
        listener.onResult(false);
      }
      return;
    }
    // A null filter list becomes empty, which refuses every advertisement.
    this.filters = filters == null ? new ArrayList<>() : filters;
    // Clearing here means connect accepts only toys seen in this scan.
    models.clear();
    found.clear();
    scanning = true;
    // No ScanFilter is given, so every advertisement reaches the callback and is filtered there by
    // model.
    scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
        scanCallback);
    // Removing the old timeout first lets a restarted scan get a full period. The long multiply
    // avoids int overflow; for example, 10 gives 10000 ms and 0 fires at once.
    handler.removeCallbacks(scanTimeout);
    handler.postDelayed(scanTimeout, timeoutSeconds * 1000L);
  }

  private final Runnable scanTimeout = () -> {
    // The check makes the timeout do nothing after onScanFailed, which clears scanning but leaves
    // this runnable posted.
    if (scanning) {
      endScan();
      if (listener != null) {
        listener.onScanTimeout();
      }
    }
  };

  /**
   * Stops without reporting any event; stopScan, the timeout and release each add their own
   * reporting.
   */
  private void endScan() {
    scanning = false;
    handler.removeCallbacks(scanTimeout);
    BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
    if (scanner != null) {
      scanner.stopScan(scanCallback);
    }
  }

  public void stopScan() {
    // Only a running scan reports onScanStopped, so a second call is silent.
    if (scanning) {
      endScan();
      if (listener != null) {
        listener.onScanStopped();
      }
    }
  }

  /** The model a scan record advertises, or null when it carries none. */
  static VTCommand parseModel(ScanRecord record) {
    // Reads the manufacturer data under ToyConstants.MANUFACTURER_ID. Only its first four bytes
    // form the model; any bytes after them are ignored.
    byte[] data = record == null ? null : record.getManufacturerSpecificData(ToyConstants.MANUFACTURER_ID);
    if (data == null || data.length < 4) {
      return null;
    }
    return new VTCommand(data[0], data[1], data[2], data[3]);
  }

  boolean accepts(VTCommand model) {
    // The first matching filter accepts the model; with no filters the loop never runs and the
    // model is refused.
    for (VTCommand filter : filters) {
      if (filter.matches(model)) {
        return true;
      }
    }
    return false;
  }

  private final ScanCallback scanCallback = new ScanCallback() {
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
      VTCommand model = parseModel(result.getScanRecord());
      BluetoothDevice toy = result.getDevice();
      if (model == null || !accepts(model)) {
        return;
      }
      // Upper-casing lets connect find an address written in any case; a later advertisement from
      // the same toy overwrites its entry.
      String address = toy.getAddress().toUpperCase();
      models.put(address, model);
      found.put(address, toy);
      String mac = config.getMac();
      // In connect mode the saved address ends the scan and connects at once. onScanStopped is
      // reported first, and onDeviceDiscovered is skipped for it.
      if (!config.isScanOnly() && mac != null && mac.equalsIgnoreCase(address)) {
        stopScan();
        connect(address, false);
        return;
      }
      if (listener != null) {
        listener.onDeviceDiscovered(newDevice(toy, model), result.getRssi());
      }
    }

    @Override
    public void onScanFailed(int errorCode) {
      // The scanner is not told to stop here; scanning is cleared and onResult(false) is reported.
      scanning = false;
      if (listener != null) {
        listener.onResult(false);
      }
    }
  };

  private VTDevice newDevice(BluetoothDevice bluetoothDevice, VTCommand model) {
    // Every device is a ToyCommandHandler built on the context kept by init, carrying the model
    // from the advertisement.
    VTDevice d = new ToyCommandHandler(bluetoothDevice, context);
    d.setDeviceModel(model);
    return d;
  }

  /**
   * Connects to a toy seen in the last scan (its model comes from the advertisement). Returns
   * false when Bluetooth is off or the address is unknown or was refused by the scan filter.
   */
  public boolean connect(String mac, boolean autoConnect) {
    // A null mac returns false without a lookup.
    VTCommand model = mac == null ? null : models.get(mac.toUpperCase());
    if (!isBleEnabled() || model == null) {
      Logger.error(TAG, "connect: not possible for " + mac);
      return false;
    }
    if (device != null) {
      // The previous device is closed before the field points to the new one.
      device.close();
    }
    device = newDevice(found.get(mac.toUpperCase()), model);
    return device.connect(gattCallback);
  }

  public VTDevice getDevice() {
    return device;
  }

  public void release() {
    // Stops the scan without onScanStopped. Clearing initialized blocks scanning and connecting
    // until init runs again; the state receiver stays registered.
    if (scanning) {
      endScan();
    }
    if (device != null) {
      device.close();
      device = null;
    }
    initialized = false;
  }

  private static String uuid(BluetoothGattCharacteristic c) {
    return c.getUuid().toString();
  }

  private static String serviceUuid(BluetoothGattCharacteristic c) {
    // Returns an empty string when the characteristic has no service.
    return c.getService() == null ? "" : c.getService().getUuid().toString();
  }

  private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
      // Read once, so the checks and calls below use one object even if connect or release
      // replaces the field meanwhile.
      VTDevice d = device;
      if (d == null) {
        return;
      }
      if (newState == BluetoothProfile.STATE_CONNECTED) {
        if (listener != null) {
          listener.onDeviceConnected(d);
        }
        // The result arrives in onServicesDiscovered.
        gatt.discoverServices();
      } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
        // Any disconnect, whatever its status, closes the device and clears the field before the
        // listener hears of it.
        d.close();
        device = null;
        if (listener != null) {
          listener.onDeviceDisconnected(d);
        }
      }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      VTDevice d = device;
      // On failed discovery nothing is reported and the device stays connected.
      if (d == null || status != BluetoothGatt.GATT_SUCCESS) {
        return;
      }
      // The device is prepared, then the listener is told, then the battery is read; the value of
      // that read comes back through onCharacteristicRead.
      d.onServicesReady();
      if (listener != null) {
        listener.onDeviceServicesDiscovered(d);
      }
      d.readBattery();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
      if (device != null) {
        // Notifications are passed on with the service and characteristic UUIDs as strings.
        device.dataChangedNotify(serviceUuid(c), uuid(c), c.getValue());
      }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
      // A failed read is not forwarded.
      if (device != null && status == BluetoothGatt.GATT_SUCCESS) {
        device.dataReadNotify(serviceUuid(c), uuid(c), c.getValue());
      }
      if (device != null) {
        // nextOperation is called after every read, successful or not, so the device's next step
        // still runs.
        device.nextOperation();
      }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      // The descriptor write's status is not checked before moving on.
      if (device != null) {
        device.nextOperation();
      }
    }
  };
}
