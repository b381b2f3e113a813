/*
 * Singleton bridge between BleController and the app. init registers this object and its data
 * listener with the controller. Controller callbacks are then republished through one
 * BleDataHolder, and sensor readings arrive either as JSON frames or as plain values, landing in
 * the same sensor-values holder. Output writes and getDeviceInfo go through getConnectedDevice,
 * which logs and returns null when init has not run or no device is present. The output level is
 * forced to 0 while outputEnabled is false, and release detaches both listeners and drops the
 * singleton.
 */
package com.quanolin.drkegel.ble;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.BleController;
import com.quanolin.drkegel.bean.CommandEnvelope;
import com.quanolin.drkegel.bean.KegelDtosSensorValueBean;
import com.quanolin.drkegel.models.KegelRecord;
import com.quanolin.drkegel.utils.KegelLog;
import com.quanolin.vtble.BleManager;
import com.quanolin.vtble.DeviceInfo;
import com.quanolin.vtble.ToyDevice;
import com.quanolin.vtble.VTCommand;
import com.quanolin.vtble.VTDevice;

import app.course.CoursePlayer;
import holder.BleDataHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class KegelBleManager implements BleManager.BleListener {

    private static final String TAG = "a";
    /**
     * Created in the constructor and shared by every callback. An instance built after release
     * gets a fresh holder.
     */
    private BleDataHolder dataHolder;
    private static KegelBleManager instance;
    public final int maxSensorValue = 511;// 最大压力滴
    private BleController bleDeviceManager;
    /**
     * The delayed runnable in startScan reads this list when it runs. A second startScan within
     * the 500 ms delay therefore clears and refills the list the earlier call will scan with.
     */
    private ArrayList<VTCommand> scanFilters = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the singleton, so
     * the first getInstance call must come from a thread that has a Looper.
     */
    private Handler handler = new Handler();
    ToyDevice.DataListener dataListener;
    /**
     * Defaults to false, so every write sends power 0 until setOutputEnabled(true).
     */
    private boolean outputEnabled;
    /**
     * Static, so it survives release and applies to later instances. The default level is 80.
     */
    private static int intensity = 80;
    private static Context appContext;

    private KegelBleManager() {
        // JSON frames go to handleSensorData, while plain sensor values are scaled here. Both
        // paths publish a two-element Float array to the same holder.
        dataListener = new ToyDevice.DataListener() {
            @Override
            public void onJsonEvent(String event, String json) {
                super.onJsonEvent(event, json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Frames without a cmd key, or with any other cmd value, are ignored. A
                    // JSONException is only logged.
                    if (jsonObject.has("cmd")) {
                        int code = (int) jsonObject.get("cmd");
                        if (code == 202) {
                            handleSensorData(json);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "onDataReceived: " + e);
                }
            }

            @Override
            public void onSensor(String event, float value) {
                super.onSensor(event, value);
                // Values above 511 are clamped before scaling to a rounded percentage. For
                // example, 255.5 gives 255.5 / 511 * 100 = 50, and 600 is clamped to 511 and gives
                // 100.
                if (value > maxSensorValue) {
                    value = maxSensorValue;
                }
                int percentage = Math.round(value / maxSensorValue * 100F);
                Float[] pair = new Float[]{value, (float) percentage};
                dataHolder.getSensorValues().setValue(pair);
            }
        };
        dataHolder = new BleDataHolder();
    }

    /**
     * Chooses one of three write calls from the device's light and extra flags and sends level si.
     * That level is the stored intensity, or 0 while output is disabled. Returns silently when no
     * device is available.
     */
    private void stopOutput() {
        ToyDevice device = getConnectedDevice("stopVibe");
        if (device == null) {
            return;
        }

        boolean rgb = device.getLightEnabled();
        boolean extraFlag = device.getExtraFlag();

        int si = intensity;
        if (!outputEnabled) {
            si = 0;
        }

        if (rgb) {
            if (extraFlag) {
                byte count = (byte) si;
                device.writeGroupSettings((byte) 0, (byte) 0, count, count);
            } else {
                device.writeGroupWithQueue((byte) 0, (byte) 0, (byte) si);
            }
        } else {
            device.writeCountdown((byte) 0, (byte) si);
        }
    }

    /**
     * pwm in 0..100 fits a signed byte without wrapping. The leading arguments carry pwm itself,
     * while power drops to 0 when output is disabled. For example, pwm 80 with output off writes
     * 80, 80, 0, 0 on the extra-flag path.
     */
    private void applyPwm(@IntRange(from = 0, to = 100) int pwm) {
        ToyDevice device = getConnectedDevice("updatePWM");
        if (device == null) {
            return;
        }
        boolean rgb = device.getLightEnabled();
        boolean extraFlag = device.getExtraFlag();

        byte power = (byte) pwm;
        if (!outputEnabled) {
            power = 0;
        }

        if (rgb) {
            if (extraFlag) {
                // This local shadows the static field and equals pwm, not the stored intensity.
                byte intensity = (byte) pwm;
                device.writeGroupWithFlag(intensity, intensity, power, power);
            } else {
                device.writeGroup((byte) pwm, (byte) pwm, power);
            }
        } else {
            device.writeGroupRange((byte) pwm, power);
        }
    }

    /**
     * The operation label only tags the error log. The controller's device is cast to ToyDevice,
     * so any other device type would fail here rather than return null.
     */
    private ToyDevice getConnectedDevice(String operation) {
        if (bleDeviceManager == null) {
            KegelLog.logError(TAG, operation + " bleDeviceManager is null");
            return null;
        }
        ToyDevice device = (ToyDevice) bleDeviceManager.getDevice();

        if (device == null) {
            KegelLog.logError(TAG, operation + " device is null");
            return null;
        }
        return device;
    }

    /**
     * Created lazily on first call. After release the next call builds a new instance with a new
     * data holder.
     */
    public static KegelBleManager getInstance() {
        if (instance == null) {
            instance = new KegelBleManager();
        }
        return instance;
    }

    /**
     * TypeToken keeps the generic payload type for Gson. This path publishes the adjusted average
     * first and the combined value second, the same slots onSensor fills with the clamped value
     * and its percentage.
     */
    private void handleSensorData(String json) {
        Type type = new TypeToken<CommandEnvelope<KegelDtosSensorValueBean>>() {
        }.getType();
        CommandEnvelope<KegelDtosSensorValueBean> envelope =
                gson.fromJson(json, type);
        // 数值
        int both = envelope.getData().getBoth();
        float adjustedBoth = envelope.getData().getAdjustedValueBoth();
        Float[] pair = new Float[]{adjustedBoth, (float) both};
        dataHolder.getSensorValues().setValue(pair);
    }

    /**
     * 开始扫描设备
     */
    public void startScan(
            @NonNull ScanConfig scanConfig) {
        KegelLog.logDebug(TAG, "startScan，bleDeviceManager:" + (bleDeviceManager == null));
        // Filters are cleared before the early returns, so a failed call still leaves the list
        // empty.
        scanFilters.clear();
        if (bleDeviceManager == null) {
            return;
        }
        if (!isBluetoothEnabled()) {
            KegelLog.logDebug(TAG, "isBlueToothEnabled: false");
            return;
        }
        String address = scanConfig.getAddress();
        final int timeout = scanConfig.getTimeout();
        ArrayList<ModelIdentifier> modelIdentifierList = scanConfig.getModelList();
        // Throws after the filters were already cleared; each listed model becomes one VTCommand
        // filter.
        if (modelIdentifierList == null || modelIdentifierList.isEmpty()) {
            KegelLog.logError(TAG, "modelIdentifierList size is 0");
            throw new IllegalArgumentException("设备列表配置错误");
        }
        for (ModelIdentifier modelIdentifier : modelIdentifierList) {
            scanFilters.add(new VTCommand(modelIdentifier.getVendor(), modelIdentifier.getType(), modelIdentifier.getSubType(), modelIdentifier.getModel()));
        }
        // An active scan is stopped first, and the restart waits 500 ms on the handler. If a scan
        // is still running when the runnable fires, it only logs and starts nothing.
        if (bleDeviceManager.isScanning()) {
            bleDeviceManager.stopScan();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!bleDeviceManager.isScanning()) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setAddress(address);
                    deviceInfo.setUuids(new String[]{});
                    deviceInfo.setPaired(false);
                    KegelLog.logDebug(TAG, "startScan: set mac: " + address);

                    bleDeviceManager.setConfig(deviceInfo);
                    bleDeviceManager.startScan(timeout, scanFilters);
                    KegelLog.logDebug(TAG, "ble is scanning...");
                } else {
                    KegelLog.logDebug(TAG, "startScan，isScanning true");
                }
            }
        }, 500);
    }

    /**
     * Uses the stored intensity, but power still becomes 0 while output is disabled.
     */
    public void applyDefaultPwm() {
        applyPwm(intensity);
    }

    public void stopScan() {
        if (bleDeviceManager != null) {
            bleDeviceManager.stopScan();
        }
    }

    public void stopVibration() {
        stopOutput();
    }

    @Override
    public void onBleStateChanged(boolean enabled) {
        KegelLog.logDebug(TAG, "onBleStatusChange: " + enabled);
        dataHolder.getBleStatus().postValue(enabled);
    }

    @Override
    public void onDeviceDisconnected(VTDevice device) {
        KegelLog.logDebug(TAG, "onDeviceDisconnected: ");
        // Resets CoursePlayer with the context stored by init before publishing the disconnect.
        CoursePlayer.getInstance(appContext).reset();
        dataHolder.getDeviceDisconnected().postValue(device);
    }

    @Override
    public void onSdkReady() {
        dataHolder.getInitialized().postValue(true);
    }

    @Override
    public void onScanTimeout() {
        dataHolder.getScanTimeout().postValue(true);
    }

    @Override
    public void onDeviceDiscovered(VTDevice device, int rssi) {
        KegelLog.logDebug(TAG, "onDeviceDiscovered: ");
    }

    public void stopDevice() {
        stopVibration();
    }

    public BleDataHolder getDataHolder() {
        return dataHolder;
    }

    /**
     * Returns null when no device is available. Otherwise the record is filled as follows: time
     * from subType, count from type, title from firmware version, date from device name and desc
     * from the MAC address, with completed set to true.
     */
    public KegelRecord getDeviceInfo() {
        ToyDevice device = getConnectedDevice("getDeviceInfo");
        KegelRecord data = null;

        if (device != null) {
            data = new KegelRecord();
            data.setTime(device.getDeviceModel().getSubType());
            data.setCount(device.getDeviceModel().getType());
            data.setCompleted(true);
            data.setTitle(device.getFirmwareVersion());
            data.setDate(device.getName());
            data.setDesc(device.getBluetoothDevice().getAddress());
        }

        return data;
    }


    /**
     * Stores the context for later disconnect handling and registers both listeners before calling
     * init on the controller.
     */
    public void init(Context context) {
        appContext = context;
        bleDeviceManager = BleController.getInstance();
        bleDeviceManager.addDataListener(dataListener);
        bleDeviceManager.addListener(this);
        bleDeviceManager.init(appContext);
    }

    public boolean isBluetoothEnabled() {
        if (bleDeviceManager != null) {
            return bleDeviceManager.isBleEnabled();
        }
        KegelLog.logError(TAG, "isBlueToothEnabled bleDeviceManager is null");
        return false;
    }

    public boolean isConnected() {
        if (bleDeviceManager != null) {
            return bleDeviceManager.isConnected();
        }
        KegelLog.logError(TAG, "isConnected bleDeviceManager is null");
        return false;
    }

    @Override
    public void onDeviceConnected(VTDevice device) {
        KegelLog.logDebug(TAG, "onDeviceConnected: ");
        dataHolder.getDeviceConnected().postValue(device);
    }

    /**
     * Static intensity and appContext are kept. Observers of the old data holder receive nothing
     * from the instance that getInstance builds next.
     */
    public void release() {
        KegelLog.logDebug(TAG, "release.");
        if (bleDeviceManager != null) {
            bleDeviceManager.removeListener(this);
            bleDeviceManager.removeDataListener(dataListener);
        }
        instance = null;
    }

    @Override
    public void onScanStopped() {
        KegelLog.logDebug(TAG, "onScanStop: ");
        dataHolder.getScanStopped().postValue(true);
    }

    /**
     * Dereferences the controller directly, so init must have run first.
     */
    public void setReconnectEnabled(boolean enabled) {
        this.bleDeviceManager.setNotifyEnabled(enabled);
    }

    /**
     * @param value true-开启
     */
    public void setOutputEnabled(boolean value) {
        outputEnabled = value;
    }

    @Override
    public void onDeviceServicesDiscovered(VTDevice device) {
        KegelLog.logDebug(TAG, "onDeviceServiceDiscovered: ");
        ToyDevice toyDevice = (ToyDevice) device;
        JSONObject info = new JSONObject();
        try {
            info.put("vendor", toyDevice.getDeviceModel().getVendor());
            info.put("type", toyDevice.getDeviceModel().getType());
            info.put("subType", toyDevice.getDeviceModel().getSubType());
            info.put("name", toyDevice.getName());
            info.put("deviceMac", toyDevice.getBluetoothDevice().getAddress());
            info.put("sensorSupport", toyDevice.getKeyPaired());
            info.put("firWareVersion", toyDevice.getFirmwareVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataHolder.getServiceDiscovered().postValue(device);
    }

    /**
     * Only stores the level; the device sees it on the next applyDefaultPwm or stopVibration.
     */
    public void setIntensity(@IntRange(from = 0, to = 100) int value) {
        intensity = value;
    }
}
