/*
 * Wraps the BleManager SDK in a single shared controller. init registers this object as the SDK's
 * BleListener; after that, scans and connections go through it. Each SDK callback first updates
 * local state (sdkReady, scanning, connected, device) and then goes to every registered listener.
 * Once a device's services are discovered, its data events flow through dataCallback to the
 * registered data listeners. Scans are capped per time window by allowScan, and one refused scan
 * is held and retried later through retryHandler. init must run before the config setters, and
 * again after disconnect, which drops the SDK reference.
 */
package com.quanolin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.quanolin.lib_ble.R;
import com.quanolin.vtble.BleManager;
import com.quanolin.vtble.DeviceInfo;
import com.quanolin.vtble.ToyDevice;
import com.quanolin.vtble.VTCommand;
import com.quanolin.vtble.VTDevice;

import java.util.ArrayList;

/**
 * SDK调用相关,初始化、扫描、连接
 */

public class BleController implements BleManager.BleListener{
    private static final String TAG = "a";

    /**
     * Created by the first getInstance call, which also builds retryHandler, so that call must run
     * on a thread that has a Looper.
     */
    private static BleController instance;
    /**
     * Message code for the deferred scan retry; handleMessage ignores every other code.
     */
    private static final int SCAN_RETRY_MSG = 0x0b;

    /**
     * Null until init and again after disconnect; isReady and isBleEnabled report false while it
     * is null.
     */
    private BleManager bleManager;
    /**
     * Null until init, so setCurMac and setScanOnly need init first; each setter changes this one
     * object and pushes all of it to the SDK.
     */
    private DeviceInfo config;
    private VTDevice device;
    /**
     * Set true only by onSdkReady, and disconnect does not clear it.
     */
    private boolean sdkReady;
    private boolean scanning;
    private boolean notifyEnabled;
    /**
     * Scans granted in the current window, counted by allowScan and capped at five.
     */
    private int scanCount = 0;
    /**
     * Start of the current rate window in epoch ms; its initial 0 makes the first allowScan call
     * open a window.
     */
    private long lastScanTime = 0;
    /**
     * Window length in ms for the scan cap, and also the delay before a refused scan is retried.
     */
    long scanWindow = 30000;

    private boolean connected;

    /**
     * Null whenever empty; each dispatch method checks for null before looping.
     */
    private ArrayList<BleManager.BleListener> listeners = null;
    private ArrayList<ToyDevice.DataListener> dataListeners = null;

    /**
     * -1 means no scan is waiting for retryHandler.
     */
    private int pendingScanType = -1;
    private ArrayList<VTCommand> pendingScanList = new ArrayList<>();

    public static BleController getInstance() {
        if (instance == null)
            instance = new BleController();
        return instance;
    }

    /**
     * Stored for callers only; nothing in this class acts on it.
     */
    private ConnectionType connectionType = ConnectionType.type_override;

    private BleController() {
    }

    public void setNotifyEnabled(boolean enabled) {
        notifyEnabled = enabled;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    //初始化sdk
    public void init(Context context) {
        // A null context leaves everything untouched, so isReady stays false.
        if (context == null)
            return;
        bleManager = BleManager.getInstance();
        if (bleManager == null) {
            Log.d(TAG, "mBleManager is null, return.");
            return;
        }
        bleManager.setDebugMode(false);
        // The listener is set before init, so any callback the SDK raises during init already
        // reaches this controller.
        bleManager.setBleListener(this);
        bleManager.init(context);
        bleManager.setAppKey(CommandCodes.appKey);
        // Each init starts from a blank DeviceInfo, dropping any MAC or scan-only flag set
        // earlier; the SDK receives it only when a setter next runs.
        config = new DeviceInfo();
    }


    public void setConfig(DeviceInfo config) {
        this.config = config;
        // Needs init first, because bleManager is used here without a null check.
        bleManager.setConfig(config);
    }

    public void setCurMac(String mac) {
        Log.d(TAG, "setCurMac: "+mac);
        // Changes the shared config, so the scan-only flag and any other settings are pushed along
        // with the new MAC.
        config.setMac(mac);
        bleManager.setConfig(config);
    }

    public void setScanOnly(boolean scanOnly) {
        Log.e(TAG, "setScanOnly: "+scanOnly);
        // Clearing the MAC goes through setCurMac, so the config is pushed twice: once there and
        // once below.
        if (scanOnly)
            setCurMac("");
        config.setScanOnly(scanOnly);
        bleManager.setConfig(config);
    }

    //开始扫描指定type包含在list中的设备
    public void startScan(int type, ArrayList<VTCommand> list) {
        // All three guards must pass; a call made while a scan runs or before the SDK is ready is
        // only logged and never queued for retry.
        if (!isScanning() && isBleEnabled() && isReady()) {
            // allowScan counts this call against the cap, so only granted calls reach the SDK.
            if (allowScan()) {
                Log.e(TAG, "startScan:"+ scanCount+"次");
                // Set before the scan starts: a toy found at once ends the scan inside startScan.
                setScanning(true);
                bleManager.startScan(type, list);
            } else {
               Context context =  bleManager.getObject("context");
                if (context!=null)
                    Toast.makeText(context, R.string.scan_frequently,Toast.LENGTH_SHORT).show();
                // Only one retry is queued at a time: while one waits, further refused calls are
                // dropped and the first call's type and list are kept. Example: a window opens at
                // 0 s and five scans run by 10 s. A sixth at 12 s is queued for 42 s, and at 42 s
                // the gap of 42000 > 30000 opens a new window, so the retry is granted.
                if (!retryHandler.hasMessages(SCAN_RETRY_MSG)) {
                    pendingScanType = type;
                    pendingScanList = list;
                    retryHandler.sendEmptyMessageDelayed(SCAN_RETRY_MSG, scanWindow);
                }
            }
        } else {
            Log.d(TAG, "bleEnabled:" + isBleEnabled() + ",,,isInit:" + isReady());
        }
    }

    /**
     * Returns true when a stop was requested; scanning stays true until the SDK calls
     * onScanStopped.
     */
    public boolean stopScan() {
        if (isScanning() && bleManager != null) {
            Log.d(TAG, "stopScan: ");
            bleManager.stopScan();
            return true;
        }
        return false;
    }

    public void startConnect(String mac) {
        if (bleManager != null && isReady() && isBleEnabled()) {
            Log.d(TAG, "startConn: "+mac);
            // Unlike startScan, there is no scanning check and no rate cap here.
            bleManager.connect(mac, false);
        }
    }

    public void disconnect() {
        if (bleManager != null) {
            // connected is cleared at once rather than on onDeviceDisconnected; device, sdkReady
            // and the listeners are kept.
            setConnected(false);
            bleManager.release();
            // With the reference gone, startScan and startConnect do nothing until init runs
            // again.
            bleManager = null;
        }
    }

    /**
     * The same listener can be added twice and is then called twice per event; removeListener
     * drops one occurrence.
     */
    public void addListener(BleManager.BleListener listener) {
        if (listeners == null)
            listeners = new ArrayList<>();
        listeners.add(listener);
    }
    public void removeListener(BleManager.BleListener listener){
        if (listeners == null)
            return;
        listeners.remove(listener);
        if (listeners.isEmpty())
            listeners = null;
    }

    /** The kegel trainer's manager listens under its own names (BleManager.StateListener). */
    private final java.util.Map<BleManager.StateListener, BleManager.BleListener> stateListeners = new java.util.HashMap<>();

    /**
     * Wraps l in an adapter and records it in stateListeners, so removeListener(StateListener) can
     * find the BleListener that was actually registered.
     */
    public void addListener(BleManager.StateListener l) {
        // Forwards each callback under the StateListener's own name; onResult is not overridden,
        // so it is not passed on to l.
        BleManager.BleListener listener = new BleManager.BleListener() {
            @Override public void onSdkReady() { l.onInitialized(); }
            @Override public void onBleStateChanged(boolean enabled) { l.onBleStatusChange(enabled); }
            @Override public void onScanStopped() { l.onScanStop(); }
            @Override public void onScanTimeout() { l.onScanTimeout(); }
            @Override public void onDeviceDiscovered(VTDevice device, int rssi) { l.onDeviceDiscovered(device, rssi); }
            @Override public void onDeviceConnected(VTDevice device) { l.onDeviceConnected(device); }
            @Override public void onDeviceServicesDiscovered(VTDevice device) { l.onDeviceServiceDiscovered(device); }
            @Override public void onDeviceDisconnected(VTDevice device) { l.onDeviceDisconnected(device); }
        };
        stateListeners.put(l, listener);
        addListener(listener);
    }

    public void removeListener(BleManager.StateListener l) {
        // A StateListener that was never added maps to null and is ignored.
        BleManager.BleListener listener = stateListeners.remove(l);
        if (listener != null)
            removeListener(listener);
    }

    public void addDataListener(ToyDevice.DataListener listener) {
        if (dataListeners == null)
            dataListeners = new ArrayList<>();
        dataListeners.add(listener);
    }
    public void removeDataListener(ToyDevice.DataListener listener){
        if (dataListeners == null)
            return;
        dataListeners.remove(listener);
        if (dataListeners.isEmpty())
            dataListeners = null;
    }

    /**
     * The window is fixed, not sliding: the first call more than scanWindow ms after lastScanTime
     * opens a new window and resets the count. Example: calls at 0, 1, 2, 3 and 4 s are granted,
     * and a call at 5 s is refused with scanCount at 5. A call at 31 s (31000 > 30000) opens a new
     * window. Every granted call counts, including direct calls made outside startScan.
     */
    public boolean allowScan() {
        long curTime = System.currentTimeMillis();
        if ((curTime - lastScanTime) > scanWindow) {
            lastScanTime = curTime;
            scanCount = 0;
        }
        if (scanCount<5) {    //限制一个周期内扫描次数, 防止过度扫描
            ++scanCount;
            return true;
        }
        return false;
    }

    @Override
    public void onDeviceDiscovered(VTDevice device, int rssi) {
        // Size is read once, so a listener added during this dispatch is first called on the next
        // event; the other callbacks below loop the same way.
        if (listeners != null) {
            int size = listeners.size();
            for (int i=0; i<size; ++i) {
                listeners.get(i).onDeviceDiscovered(device, rssi);
            }
        }
    }

    @Override
    public void onResult(boolean success) {
        if (listeners != null) {
            int size = listeners.size();
            for (int i=0; i<size; ++i) {
                listeners.get(i).onResult(success);
            }
        }
    }

    @Override
    public void onScanTimeout() {
        // Clearing scanning lets the next startScan pass its guard.
        setScanning(false);
        if (listeners != null) {
            int size = listeners.size();
            for (int i=0; i<size; ++i) {
                listeners.get(i).onScanTimeout();
            }
        }
    }

    @Override
    public void onSdkReady() {
        // Set before notifying, so a listener that checks isReady inside onSdkReady sees it.
        sdkReady = true;
        if (listeners != null) {
            int size = listeners.size();
            for (int i=0; i<size; ++i) {
                listeners.get(i).onSdkReady();
            }
        }
    }

    @Override
    public void onBleStateChanged(boolean enabled) {
        if (listeners != null) {
            int size = listeners.size();
            for (int i=0; i<size; ++i) {
                listeners.get(i).onBleStateChanged(enabled);
            }
        }
    }

    @Override
    public void onScanStopped() {
        setScanning(false);
        if (listeners != null) {
            int size = listeners.size();
            for (int i=0; i<size; ++i) {
                listeners.get(i).onScanStopped();
            }
        }
    }

    @Override
    public void onDeviceConnected(VTDevice device) {
        // A connection ends scanning in this controller's state; device is stored before dispatch,
        // so getDevice works inside listener callbacks.
        setScanning(false);
        setConnected(true);
        this.device = device;
        if (listeners != null) {
            int size = listeners.size();
            for (int i=0; i<size; ++i) {
                listeners.get(i).onDeviceConnected(device);
            }
        }
    }

    /**
     * Every device reported here must be a ToyDevice, or the cast throws ClassCastException;
     * attaching dataCallback here is what starts data reaching the data listeners.
     */
    @Override
    public void onDeviceServicesDiscovered(VTDevice device) {
        ((ToyDevice) device).setListener(dataCallback);
        if (listeners != null) {
            int size = listeners.size();
            for (int i=0; i<size; ++i) {
                listeners.get(i).onDeviceServicesDiscovered(device);
            }
        }
    }

    @Override
    public void onDeviceDisconnected(VTDevice device) {
        setConnected(false);
        // Cleared before dispatch, so listeners get the departing device as the argument while
        // getDevice already returns null.
        this.device = null;
        if (listeners != null) {
            int size = listeners.size();
            for (int i=0; i<size; ++i) {
                listeners.get(i).onDeviceDisconnected(device);
            }
        }
    }

    public VTDevice getDevice() {
        return device;
    }

    public String getDeviceName() {
        // Valid only while connected; with no device this throws NullPointerException.
        return device.getName();
    }

    /**
     * The connected device's firmware version; empty while no device is connected.
     */
    public String getFirmWareVersion() {
        // Also empty when the connected device reports a null version.
        return device == null || device.getFirmwareVersion() == null ? "" : device.getFirmwareVersion();
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public boolean isReady() {
        // Needs init (bleManager set), a received onSdkReady, and the SDK's own initialized flag.
        return bleManager!=null && sdkReady && bleManager.isInitialized();
    }

    public boolean isScanning() {
        return scanning;
    }
    /**
     * Public, so callers outside the callbacks can change the flag that gates startScan.
     */
    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }
    public boolean isBleEnabled() {
        if (bleManager!=null)
            return bleManager.isBleEnabled();
        return false;
    }

    public boolean isConnected() {
        return connected;
    }
    public void setConnected(boolean connected) {
        this.connected = connected;
    }
    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    /**
     * Attached to the connected ToyDevice by onDeviceServicesDiscovered. Each method runs the base
     * DataListener behaviour through super, then forwards the same arguments to every data
     * listener.
     */
    private ToyDevice.DataListener dataCallback = new ToyDevice.DataListener() {
        @Override
        public void onJsonEvent(String event, String base64) {
            super.onJsonEvent(event, base64);
            if (dataListeners != null) {
                // The local reference keeps the loop on the same list object even if
                // removeDataListener sets the field to null during dispatch.
                ArrayList<ToyDevice.DataListener> list = dataListeners;
                int size = list.size();
                for (int i = 0; i < size; ++i) {
                    list.get(i).onJsonEvent(event, base64);
                }
            }
        }
        @Override
        public void onSensor(String event, float arg) {
            super.onSensor(event, arg);
            if (dataListeners != null) {
                ArrayList<ToyDevice.DataListener> list = dataListeners;
                int size = list.size();
                for (int i = 0; i < size; ++i) {
                    list.get(i).onSensor(event, arg);
                }
            }
        }
        @Override
        public void onGSensor(String event, short[] xyz) {
            super.onGSensor(event, xyz);
            if (dataListeners != null) {
                ArrayList<ToyDevice.DataListener> list = dataListeners;
                int size = list.size();
                for (int i = 0; i < size; ++i) {
                    list.get(i).onGSensor(event, xyz);
                }
            }
        }
        @Override
        public void onSteps(String time, int steps) {
            super.onSteps(time, steps);
            if (dataListeners != null) {
                ArrayList<ToyDevice.DataListener> list = dataListeners;
                int size = list.size();
                for (int i = 0; i < size; ++i) {
                    list.get(i).onSteps(time, steps);
                }
            }
        }
        @Override
        public void onTemperature(String time, int temp) {
            super.onTemperature(time, temp);
            if (dataListeners != null) {
                ArrayList<ToyDevice.DataListener> list = dataListeners;
                int size = list.size();
                for (int i = 0; i < size; ++i) {
                    list.get(i).onTemperature(time, temp);
                }
            }
        }
    };

    /**
     * Bound to the Looper of the thread that first calls getInstance, so the retry runs on that
     * thread.
     */
    private Handler retryHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCAN_RETRY_MSG) {
                // startScan re-checks every guard, so a retry that arrives while scanning or
                // before the SDK is ready is only logged.
                if (pendingScanType!=-1)
                    startScan(pendingScanType, pendingScanList);
                pendingScanType = -1;
                // A fresh list replaces the retried one, so the caller's list is no longer held
                // after the retry.
                pendingScanList = new ArrayList<>();
            }
        }
    };
}
