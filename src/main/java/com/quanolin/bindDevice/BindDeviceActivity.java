package com.quanolin.bindDevice;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import callback.PermissionCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tbruyelle.rxpermissions2.Permission;
import com.vt.magicmotion.R;
import com.quanolin.bean.Constants;
import com.quanolin.manager.DeviceController;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.permission.VTPermission;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.vtble.BleManager;
import com.quanolin.vtble.VTDevice;
import com.quanolin.widget.itemDecoration.SpaceItemDecoration;
import com.quanolin.widget.view.WWWView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A Bluetooth device binding activity that scans for nearby VT devices
 * and allows the user to select one to bind.
 *
 * <p><b>Returns</b> (via {@link #setResult}):
 * <ul>
 *   <li>Success: {@code RESULT_OK} with extra {@code "device_mac"} containing the selected device's MAC address.</li>
 *   <li>Otherwise: no result set.</li>
 * </ul>
 */
@Route(path = "/app/BindDeviceActivity")
public class BindDeviceActivity extends BaseActivity {
    /**
     * Lifecycle here: initView and initAfterView register the receiver and start the permission
     * chain, then onBlePermissionResult leads to connectOrScan, scanDevice,
     * onLocationPermissionResult and finally startScanLoop.
     */
    private static final String TAG = "BindDeviceActivity";

    // ---- Views ----

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(com.v.magicmotion.R.id.tvAddTip)
    TextView mTvAddTip;
    @BindView(com.v.magicmotion.R.id.rvDevice)
    RecyclerView mRvDevice;
    @BindView(com.v.magicmotion.R.id.rippleView)
    WWWView mRippleView;

    // ---- Adapter ----

    private ScanDeviceAdapter adapter;
    private List<ScanDevice> devices = new ArrayList<>();

    // ---- Permission & Data ----

    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;
    private DeviceController deviceManager;
    private Map<String, ScanDevice> foundDevices;   // scan results for display
    private Map<String, ScanDevice> pendingDevices;  // devices seen since the last tick
    /**
     * True while a deviceFoundWhat message is queued. While it is set, onDeviceFound drops further
     * results instead of queueing them, so at most one found-device message is ever in flight.
     */
    private boolean connectPending;
    /**
     * Set when connectOrScan finds a scan already running; onDeviceReset consumes it and starts
     * scanDevice.
     */
    private boolean scanAfterStop = false;
    /**
     * Once true, the location dialog is not shown again, and onLocationPermissionResult starts the
     * scan even if location is still off.
     */
    private boolean gpsSettingsOpened = false;

    // ---- Bluetooth / Location callbacks (Activity Result API) ----

    ActivityResultLauncher<Intent> bluetoothLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onBluetoothEnabledResult(result));
    ActivityResultLauncher<Intent> locationLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onLocationEnabledResult(result));

    // =========================================================================
    //  BaseActivity Lifecycle
    // =========================================================================

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.activity_bind_device;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(com.v.magicmotion.R.string.device_bind);
        mRvDevice.setLayoutManager(new GridLayoutManager(this, 3));
        SpaceItemDecoration decoration = new SpaceItemDecoration.Builder(this)
                .setSpaceResId(com.chad.library.R.dimen.dp_10)
                .setColorResId(com.v.magicmotion.R.color.transparent)
                .build();
        mRvDevice.addItemDecoration(decoration);
        adapter = new ScanDeviceAdapter(this, devices);
        mRvDevice.setAdapter(adapter);

        // Paired with unregisterReceiver in onDestroy.
        registerBleReceiver();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClicked);

        // Item click — bind the selected device and return to caller
        adapter.setOnItemClickListener(mac -> finishWithDevice(mac));
    }

    @Override
    protected void initAfterView() {
        // Both maps must exist before requestPermissions, because its callback can run
        // synchronously and lead to the scan loop, whose handler messages use them.
        rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        foundDevices = new HashMap<>();
        pendingDevices = new HashMap<>();
        // If the permissions are already held, this calls back immediately on the same stack.
        requestPermissions(granted -> onBlePermissionResult(granted));
    }

    // =========================================================================
    //  Click Handlers
    // =========================================================================

    /**
     * Handles the back button: closes the activity.
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Handles the item click from the adapter: sets the MAC as the result
     * extra, returns RESULT_OK to the caller, and finishes this activity.
     */
    private void finishWithDevice(String mac) {
        Intent intent = new Intent();
        // Limits the result intent to this app's package.
        intent.setPackage(getPackageName());
        // Callers read the selected address from the "device_mac" extra.
        intent.putExtra("device_mac", mac);
        setResult(RESULT_OK, intent);
        finish();
    }

    // =========================================================================
    //  Activity Result Launchers
    // =========================================================================

    /**
     * Bluetooth enable prompt result.
     *
     * <p>Delivers {@code RESULT_OK (-1)} when the user allowed Bluetooth
     * and {@code RESULT_CANCELED (0)} when they declined.</p>
     */
    private void onBluetoothEnabledResult(ActivityResult result) {
        // A decline only logs. No scan is started and no retry is made.
        if (result.getResultCode() == RESULT_CANCELED) {
            LogUtils.d(TAG, "please open Bluetooth");
        } else if (result.getResultCode() == RESULT_OK) {
            connectOrScan();
        }
    }

    /**
     * Location settings returned from the system settings page.
     * Re-checks whether location services are now on and proceeds only
     * if so; otherwise shows a toast explaining the failure.
     */
    private void onLocationEnabledResult(ActivityResult result) {
        // The result code is not used; location state is read again directly.
        if (ScreenUtils.isLocationEnabled(this)) {
            connectOrScan();
        } else {
            ToastUtils.showShortRes(com.v.magicmotion.R.string.openLocationFailed);
        }
    }

    // =========================================================================
    //  Permission Callback
    // =========================================================================

    /**
     * Permission result before a scan. When granted, asks to enable
     * Bluetooth if it is not ready, shows the location dialog if location
     * is off and the settings page was not opened yet, and otherwise
     * starts the scan loop.
     *
     * @param canScan {@code true} when all required permissions were granted.
     */
    private void onLocationPermissionResult(boolean canScan) {
        // When the permissions are denied, nothing further happens.
        if (canScan) {
            if (!isBluetoothReady()) {
                bluetoothLauncher.launch(
                        new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            } else if (!ScreenUtils.isLocationEnabled(context) && !gpsSettingsOpened) {
                showGpsDialog();
            } else {
                startScanLoop();
            }
        }
    }

    // =========================================================================
    //  Scanning
    // =========================================================================

    /**
     * Requests permissions, then checks Bluetooth and location before
     * starting the scan loop.
     */
    private void scanDevice() {
        LogUtils.d(TAG, "scanDevice");
        requestPermissions(granted -> onLocationPermissionResult(granted));
    }

    /**
     * Shows a non-cancelable dialog that leads the user to the system
     * location settings.
     */
    public void showGpsDialog() {
        android.content.DialogInterface.OnClickListener yesListener = new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Set before launching settings, so later scanDevice calls skip this dialog.
                gpsSettingsOpened = true;
                locationLauncher.launch(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        };
        new AlertDialog.Builder(this)
                .setMessage(com.v.magicmotion.R.string.noGPSErrMessage)
                .setTitle(com.v.magicmotion.R.string.mm_tiptip)
                .setPositiveButton(com.v.magicmotion.R.string.toSetting, yesListener)
                .setCancelable(false).create().show();
    }

    /**
     * Starts the scan loop. The scan callback ({@link #deviceListener})
     * receives found devices and sends them to {@link #handler} for
     * debouncing before display.
     */
    private void startScanLoop() {
        // Each tick reposts itself. A second chain would make ticks arrive twice as often, so a
        // chain is started only when none is queued.
        if (!handler.hasMessages(scanTickWhat)) {
            // Start the repeating 2-second scan tick
            handler.sendEmptyMessage(scanTickWhat);
        }
        deviceManager.startScanOnly(true);
    }

    // =========================================================================
    //  Device List UI
    // =========================================================================

    /**
     * Rebuilds the adapter's list from the given device map, marks the
     * previously bound device and updates the hint text.
     */
    private void refreshDeviceList(Map<String, ScanDevice> deviceMap) {
        // Convert the debounced device map into the adapter's data list
        devices.clear();
        // HashMap iteration order is unspecified, so grid order can change between refreshes.
        for (Map.Entry<String, ScanDevice> entry : deviceMap.entrySet()) {
            ScanDevice device = entry.getValue();
            // getMac() must not be null here, since equals is called on it.
            if (DeviceHelper.getInstance().getMac().equals(device.getAddress())) {
                device.setOldDevice(true);
            }
            devices.add(device);
        }
        // Update the hint text and trigger adapter refresh
        mTvAddTip.setText(devices.isEmpty() ? com.v.magicmotion.R.string.device_short_press
                : com.v.magicmotion.R.string.device_connect_guide_tips);
        adapter.notifyDataSetChanged();
    }

    // =========================================================================
    //  Helpers
    // =========================================================================

    /**
     * Returns {@code true} when the device supports Bluetooth LE and
     * Bluetooth is currently enabled.
     */
    private boolean isBluetoothReady() {
        return BleManager.getInstance().isBleSupported(this) && BleManager.getInstance().isBluetoothEnabled();
    }

    /**
     * If already connected, finishes the activity; if a scan is running,
     * stops it and rescans afterwards; otherwise starts a scan.
     */
    private void connectOrScan() {
        // Created lazily on the first call. The null check also keeps deviceListener from being
        // added twice, since this method can run many times.
        if (deviceManager == null) {
            deviceManager = DeviceController.getInstance();
            deviceManager.init(this);
            deviceManager.addOnDeviceListener(deviceListener);
        }
        // Finishing here sets no result, so the caller receives RESULT_CANCELED.
        if (deviceManager.isConnected()) {
            finish();
        } else if (deviceManager.isScanning()) {
            // Currently scanning — stop first, the scan-stop callback will trigger the re-scan
            scanAfterStop = true;
            deviceManager.stopScan();
        } else {
            scanDevice();
        }
    }

    /**
     * Callback of the first permission request. It needs Bluetooth on before connectOrScan;
     * otherwise it asks the system to enable it and continues in onBluetoothEnabledResult.
     */
    private void onBlePermissionResult(boolean scanable) {
        if (scanable) {
            //蓝牙权限授权成功后，再根据是否已连接去连接或扫描
            if (isBluetoothReady()) {
                connectOrScan();
            } else {
                bluetoothLauncher.launch(
                        new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }
        }
    }

    // =========================================================================
    //  Request Permission
    // =========================================================================

    /**
     * Calls back at once when the required permissions are already held;
     * otherwise shows the permission dialog, which reports the result.
     *
     * @param onResult called with {@code true} when the permissions are
     *                 granted or already held.
     */
    public void requestPermissions(PermissionCallback onResult) {

        // The same permission set is requested in both branches below; isAndroid12OrLater only
        // changes the texts.
        String[] perms = PermissionGroups.INSTANCE.getLocationPermissions();
        boolean allGranted = checkPermissions(perms);

        final String tipTip;
        final VTPermission vtPermission;
        if (ScreenUtils.isAndroid12OrLater()) {
            tipTip = getString(com.v.magicmotion.R.string.ps_nearby_title);
            String tipMessage = getString(com.v.magicmotion.R.string.ps_nearby_msg);
            vtPermission = new VTPermission(
                    getString(com.v.magicmotion.R.string.ps_title_location),
                    getString(com.v.magicmotion.R.string.ps_desc_ble),
                    tipMessage,
                    perms);
        } else {
            tipTip = getString(com.v.magicmotion.R.string.ps_location_err_tip);
            String tipMessage = getString(com.v.magicmotion.R.string.ps_location_err);
            vtPermission = new VTPermission(
                    getString(com.v.magicmotion.R.string.ps_title_ble),
                    getString(com.v.magicmotion.R.string.ps_desc_location),
                    tipMessage,
                    perms);
        }

        if (allGranted) {
            if (onResult != null) onResult.onResult(true);
            return;
        }

        // Permission not yet granted — show explanation dialog first.
        new PermissionDialogFragment()
                .setPermission(vtPermission)
                .setCallback(permission -> handlePermissionResult(tipTip, onResult, permission))
                .show(getSupportFragmentManager(), "");
    }

    /**
     * Delivers the permission dialog's result to the caller and shows the
     * tip when the rationale should be shown.
     *
     * @param onResult called with the permission's {@code granted} state.
     */
    private static void handlePermissionResult(String tipTip, PermissionCallback onResult, Permission permission) {
        boolean allGranted = permission.granted;
        // The rationale toast is independent of the grant result, and the callback still fires
        // afterwards.
        if (permission.shouldShowRequestPermissionRationale) {
            ToastUtils.postShowShortText(tipTip);
        }
        if (onResult != null) onResult.onResult(allGranted);
    }

    // =========================================================================
    //  Constructor & BroadcastReceiver
    // =========================================================================

    public BindDeviceActivity() {
    }

    /**
     * Starts a scan once BLE reports it is initialised ({@code ACTION_BLE_INITED}).
     */
    private final BroadcastReceiver bleStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires again on every ACTION_BLE_INITED, each time going back through the permission
            // check.
            if (Constants.ACTION_BLE_INITED.equals(intent.getAction())) {
                connectOrScan();
            }
        }
    };

    // =========================================================================
    //  Activity Launch Helper
    // =========================================================================

    public static void start(Activity activity, int requestCode) {
        // The caller gets onActivityResult with this requestCode: RESULT_OK plus "device_mac" on
        // selection, otherwise RESULT_CANCELED.
        activity.startActivityForResult(
                new Intent(activity, BindDeviceActivity.class)
                        .setPackage(activity.getPackageName()),
                requestCode);
    }

    // =========================================================================
    //  BLE Receiver
    // =========================================================================

    /**
     * Registers the BLE state change receiver.
     */
    private void registerBleReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.ACTION_BLE_INITED);
        registerReceiverCompat(bleStateReceiver, intentFilter);
    }

    // =========================================================================
    //  Handler & Debounce Mechanism
    // =========================================================================

    private final int scanTickWhat = 1 << 4;   // 每2s去做一次显示
    private final int deviceFoundWhat = 1 << 5;

    /**
     * Handler for deferred device-list updates, so the list is not
     * refreshed for every single scan result.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == deviceFoundWhat) {
                // Device found: add to both found AND pending maps.
                // The debounce tick will later intersect them to get the display list.
                VTDevice alDevice = (VTDevice) msg.obj;
                String mac = alDevice.getBluetoothDevice().getAddress();
                String device = DeviceHelper.getInstance().getDisplayNameFor(alDevice);
                // Keyed by address, so repeated sightings overwrite and each device appears at
                // most once.
                foundDevices.put(mac, new ScanDevice(device, mac));
                pendingDevices.put(mac, new ScanDevice(device, mac));
                // Cleared so the next onDeviceFound can schedule another message.
                connectPending = false;
                refreshDeviceList(foundDevices);
            } else if (msg.what == scanTickWhat) {
                // 2-second tick: keep only the devices seen again since the last tick
                foundDevices = intersect(pendingDevices, foundDevices);
                refreshDeviceList(foundDevices);
                // Must follow intersect, which reads pendingDevices. intersect returns a new map,
                // so clearing does not touch foundDevices.
                pendingDevices.clear();
                // Repeats until onDestroy removes all messages.
                sendEmptyMessageDelayed(scanTickWhat, 2000);
            }
        }
    };

    // =========================================================================
    //  Scan Listener (DeviceController Callbacks)
    // =========================================================================

    /**
     * Listens for scan and connection events. Found devices are passed to
     * {@link #handler} after 500ms, one at a time via {@link #connectPending}.
     */
    private final DeviceListener deviceListener = new DeviceListener() {
        @Override
        public void onScanStart() {
            LogUtils.d(TAG, "onDeviceDisconnected");
        }

        @Override
        public void onScanStop() {
            LogUtils.d(TAG, "onScanTimeOut");
        }

        @Override
        public void onDeviceFound(VTDevice device) {
            // Debounce: skip while a found-device message is still pending
            if (!connectPending) {
                connectPending = true;
                // Defer the UI update by 500ms to batch rapid-fire scan results
                Message message = handler.obtainMessage();
                message.what = deviceFoundWhat;
                message.obj = device;
                // The device object travels in msg.obj. Results arriving during these 500 ms are
                // discarded, not batched.
                handler.sendMessageDelayed(message, 500);
            }
        }

        @Override
        public void onDeviceConnected(VTDevice device) {
            LogUtils.d(TAG, "onDeviceConnected");
            // Finishing here sets no result.
            finish();
        }

        @Override
        public void onDeviceReset() {
            LogUtils.d(TAG, "onScanStop:" + scanAfterStop);
            // If a rescan was requested while scanning,
            // start it now that the scan has stopped.
            if (scanAfterStop) {
                scanDevice();
                scanAfterStop = false;
            }
        }

        @Override
        public void onDeviceDisconnected(VTDevice device) {
        }
    };

    /**
     * Returns a new map with the non-null entries of {@code map1} whose
     * keys are also present in {@code map2}.
     */
    public <S, T> Map<S, T> intersect(Map<S, T> map1, Map<S, T> map2) {
        // Values come from map1, and null values are skipped. Example: map1 {A:a, B:b} and map2
        // {B:x, C:c} give {B:b}.
        Set<S> keys1 = map1.keySet();
        Set<S> keys2 = map2.keySet();
        Set<S> commonKeys = new HashSet<>(keys1);
        commonKeys.retainAll(keys2);
        Map<S, T> intersection = new HashMap<>();
        for (S key : commonKeys) {
            T value1 = map1.get(key);
            if (value1 != null) intersection.put(key, value1);
        }
        return intersection;
    }

    /**
     * Cleans up Handler, BroadcastReceiver, and DeviceController
     * callbacks to prevent memory leaks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick chain and any queued found-device message, so neither runs after destroy.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(bleStateReceiver);
        // Detach the scan listener to avoid holding a reference to
        // this destroyed Activity via the DeviceController.
        if (deviceManager != null && deviceListener != null) {
            deviceManager.removeDeviceListener(deviceListener);
        }
    }
}
