/*
 * An abstract activity base that runs a Bluetooth LE device's scan and connect cycle and keeps its
 * on-screen indicators in step. initView registers the broadcast receiver and builds the status
 * popup. initDeviceState then attaches a DeviceListener to the DeviceController singleton and,
 * once permissions hold, either scans or shows the connected view. Most paths that start a scan go
 * through ensurePermissionThenScan, which checks permission, Bluetooth and location, then shows
 * the connecting animation and starts the scan. One Handler times popup dismissal, sensor-bar
 * removal and a 30-second pulse loop. Subclasses react through onDeviceConnected, onDeviceSelected
 * and onAlarmDialogDismissed.
 */
package com.quanolin.secretTalk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.Permission;
import com.v.magicmotion.R;
import com.quanolin.ConnectionType;
import com.quanolin.bean.Constants;
import com.quanolin.bindDevice.BindDeviceActivity;
import com.quanolin.bindDevice.DeviceActivity;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.bindDevice.DeviceListener;
import com.quanolin.bindDevice.SensorControlActivity;
import com.quanolin.domain.DomainActivity;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.DeviceController;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.permission.VTPermission;
import com.quanolin.ui.DrumKitActivity;
import com.quanolin.ui.MainActivity2;
import com.quanolin.utils.ActivityStack;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.MainApplication;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.utils.UserPreferences;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.vtble.BleManager;
import com.quanolin.vtble.VTDevice;
import com.quanolin.widget.CirclePercentBar;
import com.quanolin.widget.FadePopupWindow;
import com.quanolin.widget.VerticalProgressBarBySensor;
import com.quanolin.widget.alarm.AlarmCommingDialog;
import com.quanolin.widget.bottomdialog.AlarmConnectTipsDialog;
import com.quanolin.widget.dialogfragment.ChooseDeviceDialog;
import com.quanolin.widget.view.RRRView;

import callback.PermissionCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

public abstract class BaseScanActivity extends DomainActivity {
    /**
     * Message codes for the handler below: one hides the status popup, the other empties the
     * sensor bar box.
     */
    private final int msgDismissPopup = 0x110;
    private final int msgRemoveSensorBar = 0x111;
    /**
     * Starts true and is overwritten from checkPermissions in initDeviceState. While it is true,
     * requestBlePermission answers at once with no dialog.
     */
    private boolean hasPermission = true;
    /**
     * Once set, onLocationPermissionChecked starts the scan even if location services still report
     * off.
     */
    private boolean openedLocationSettings = false;
    /**
     * Set just before stopScan so the next scan waits for onDeviceReset instead of starting while
     * the old scan is still stopping.
     */
    private boolean pendingBleEnable = false;
    /**
     * The same array is used for the initial check and for the permission dialog, on every Android
     * version.
     */
    private String[] permissions = PermissionGroups.INSTANCE.getLocationPermissions();

    @BindView(R.id.sensorBarBox)
    FrameLayout mSensorBarBox;
    @BindView(R.id.connectDevice)
    CirclePercentBar mConnectDevice;
    @BindView(R.id.connectSuccess)
    RRRView mConnectSuccess;
    private VerticalProgressBarBySensor sensorBar;
    private ImageView sensorStatusView;
    private ChooseDeviceDialog chooseDeviceDialog;

    /**
     * Makes registration happen once and lets onDestroy unregister only what was registered.
     */
    private boolean receiverRegistered3 = false;
    /**
     * Stays -1 until the controller or a battery broadcast reports a level.
     */
    private int batteryLevel = -1;

    private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from a branch is swallowed, so a malformed broadcast ends quietly.
            try {
                String action = intent.getAction();
                if (Constants.ACTION_ALARM_COMING.equals(action)) {
                    runOnUiThread(this::onAlarmComing);
                } else if (Constants.ACTION_BLE_INITED.equals(action)) {
                    if (hasPermission) {
                        ensurePermissionThenScan();
                    }
                } else if (Constants.ACTION_BLE_OPEN.equals(action)) {
                    if (hasPermission) {
                        ensurePermissionThenScan();
                    }
                } else if (Constants.ACTION_SENSOR_DATA_RECEIVED.equals(action)) {
                    // Sensor extras are scaled by 100 before use: 0.42 becomes 42.
                    runOnUiThread(() -> onSensorDataReceived(intent));
                } else if (Constants.ACTION_SENSOR_DATA_RECEIVED_UI.equals(action)) {
                    runOnUiThread(() -> onSensorDataReceivedUi(intent));
                } else if (Constants.ACTION_DTOS_BUTTON1_CLICK.equalsIgnoreCase(action)) {
                    runOnUiThread(this::onDtosButtonClick);
                } else if (Constants.ACTION_DEVICE_BATTERY_RECEIVED.equalsIgnoreCase(action)) {
                    // A missing extra reads as 0.
                    batteryLevel = intent.getIntExtra(Constants.EXTRA_DATA, 0);
                    mConnectSuccess.setBatteryValue(batteryLevel);
                } else if (Constants.ACTION_PRESS_PWM_TYPE_CHANGE.equalsIgnoreCase(action)) {
                    if (sensorBar != null) {
                        // Change-speed devices draw the bar in Frequency mode; all other types use
                        // Amplitude.
                        if (DeviceController.getInstance().getDeviceType() == ConnectionType.type_changeSpeed) {
                            sensorBar.setSensorMode(VerticalProgressBarBySensor.SensorMode.Frequency);
                        } else {
                            sensorBar.setSensorMode(VerticalProgressBarBySensor.SensorMode.Amplitude);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        private void onAlarmComing() {
            showAlarmDialog();
        }

        private void onSensorDataReceived(Intent intent) {
            onSensorData(intent.getFloatExtra(Constants.EXTRA_DATA, 0f) * 100.0f);
        }

        private void onSensorDataReceivedUi(Intent intent) {
            onSensorData(intent.getFloatExtra(Constants.EXTRA_DATA, 0.0f) * 100.0f);
        }

        private void onDtosButtonClick() {
            dismissAlarmDialog();
        }
    };
    /**
     * True while an inflated bar sits in mSensorBarBox; every path that empties the box clears it.
     */
    boolean sensorBarShown = false;
    /**
     * Subtracted from 100 in the amplitude label unless the drawer is open; see formatSensorValue.
     */
    private int maxOutput = 0;

    /**
     * Bound to the looper of the thread that builds the activity, so messages and the pulse task
     * run on that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgDismissPopup:
                    dismissStatusPopup();
                    // Also drops any queued dismiss, so a later one cannot close a popup shown
                    // after this.
                    handler.removeMessages(msgDismissPopup);
                    break;
                case msgRemoveSensorBar:
                    mSensorBarBox.removeAllViews();
                    // Clearing the flag lets the next reading above 1 inflate a fresh bar.
                    sensorBarShown = false;
                    break;
                default:
                    break;
            }
        }
    };
    private TextView statusTipView;

    /**
     * Re-posts itself every 30 s and keeps pulsing until onDeviceConnected, showConnectingState or
     * onDestroy removes it.
     */
    private final Runnable connectProgressTask = new Runnable() {
        @Override
        public void run() {
            mConnectDevice.startPulse();
            handler.postDelayed(this, 30000);
        }
    };

    /**
     * Keeps showGpsDialog from stacking dialogs; only the settings button clears it.
     */
    boolean gpsDialogShown = false;

    protected DeviceController deviceManager;
    private FadePopupWindow statusPopup;
    private AlarmConnectTipsDialog connectTipsDialog;
    private AlarmCommingDialog alarmDialog;
    private DeviceListener deviceListener = new DeviceListener() {
        @Override
        public void onScanStart() {
            // The views are reset on the caller's thread, while the permission-checked rescan is
            // posted to the UI thread.
            resetConnectView();
            LogUtils.info(tag, "onDeviceDisconnected");
            runOnUiThread(() -> rescanOnUi());
            if(DeviceHelper.getInstance().isAlarmDevice()) {
                dismissAlarmDialog();
            }
            dismissChooseDialog();
        }

        @Override
        public void onScanStop() {
            LogUtils.info(tag, "onScanTimeOut");
            // Each reported scan stop starts another permission-checked scan attempt.
            runOnUiThread(() -> rescan());
        }

        private void rescanOnUi() {
            ensurePermissionThenScan();
        }

        private void rescan() {
            ensurePermissionThenScan();
        }

        @Override
        public void onDeviceFound(VTDevice device) {
            LogUtils.info(tag, "onDeviceDiscovered");
        }

        @Override
        public void onDeviceConnected(VTDevice device) {
            // The subclass hook runs before the views switch to the connected state.
            BaseScanActivity.this.onDeviceConnected(device);

            mConnectDevice.stopRotateAnimation();
            mConnectDevice.setVisibility(View.GONE);
            mConnectSuccess.setVisibility(View.VISIBLE);

            // The level is read once at connect; later changes arrive through the battery
            // broadcast.
            batteryLevel = deviceManager.getBatteryLevel();
            mConnectSuccess.setCharging(DeviceHelper.getInstance().isVelsarenType());
            mConnectSuccess.setBatteryValue(batteryLevel);
            // Type 1 shows the connect-success text.
            showConnectTip(1);

            // The pulse loop is no longer needed once connected.
            handler.removeCallbacks(connectProgressTask);

            dismissConnectTips();

            // The choice dialog appears only for the matching subtypes, and only while the stored
            // cell type is still -1.
            if (DeviceHelper.getInstance().isCurrentSubTypeZeroOrThirtyOne() && DeviceHelper.getInstance().getCellType() == -1) {
                showChooseDeviceDialog(); // 弹出选择设备的dialog
            }

        }

        @Override
        public void onDeviceReset() {
            // Consumes the flag set before stopScan in onBluetoothResult or bindLauncher, so the
            // deferred scan starts only once.
            if (pendingBleEnable) {
                pendingBleEnable = false;
                ensurePermissionThenScan();
            }
        }

        @Override
        public void onDeviceDisconnected(VTDevice device) {
            // A disconnect is passed to the onDeviceSelected hook.
            BaseScanActivity.this.onDeviceSelected(device);
        }
    };
    /**
     * An activity-wide listener told of every permission outcome, after the per-request callback.
     */
    private PermissionCallback permissionCallback;

    /**
     * Handles the bind screen's result. RESULT_OK saves the returned MAC and connects to it. A
     * cancel while connected restores the connected view. Any other case restarts scanning.
     */
    ActivityResultLauncher<Intent> bindLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent intent = result.getData();
            if (result.getResultCode() == RESULT_OK) {
                deviceManager.stopScan();
                if (intent != null) {
                    String mac = intent.getStringExtra("device_mac");
                    DeviceHelper.getInstance().saveMac(mac);
                    deviceManager.startConn(mac);
                } else {
                    LogUtils.error(tag, "data is null");
                }
                // The animation is started even when no data came back and no connection was
                // requested.
                mConnectDevice.startAnimations();
            } else if (deviceManager.isConnected()) {
                mConnectDevice.stopRotateAnimation();
                mConnectDevice.setVisibility(View.GONE);
                mConnectSuccess.setVisibility(View.VISIBLE);
                // Waits 300 ms before showing the success tip after the bind screen closes.
                mConnectSuccess.postDelayed(this::delayedShowConnectTip, 300);
            } else {
                pendingBleEnable = true;
                // When stopScan returns false the flag is cleared and the scan starts at once;
                // otherwise onDeviceReset starts it later.
                if (!deviceManager.stopScan()) {
                    pendingBleEnable = false;
                    ensurePermissionThenScan();
                }
            }
        }

        private void delayedShowConnectTip() {
            showConnectTip(1);
        }
    });
    ActivityResultLauncher<Intent> enableBluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onBluetoothResult);
    ActivityResultLauncher<Intent> locationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onLocationResult);

    /**
     * The per-request callback runs first, then the activity-wide one; either may be null.
     */
    private void notifyPermissionResult(PermissionCallback callback, boolean granted) {
        if (callback != null) {
            callback.onResult(granted);
        }
        if (permissionCallback != null) {
            permissionCallback.onResult(granted);
        }
    }

    /**
     * All eight actions go to one receiver, which dispatches on the action string.
     */
    private void registerDeviceReceiver() {
        if (!receiverRegistered3) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constants.ACTION_ALARM_COMING);
            filter.addAction(Constants.ACTION_DTOS_BUTTON1_CLICK);
            filter.addAction(Constants.ACTION_BLE_INITED);
            filter.addAction(Constants.ACTION_BLE_OPEN);
            filter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED);
            filter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED_UI);
            filter.addAction(Constants.ACTION_DEVICE_BATTERY_RECEIVED);
            filter.addAction(Constants.ACTION_PRESS_PWM_TYPE_CHANGE);
            registerReceiverCompat(deviceReceiver, filter);
            receiverRegistered3 = true;
        }
    }

    private void showChooseDeviceDialog() {
        if (null == chooseDeviceDialog) {
            chooseDeviceDialog = new ChooseDeviceDialog();
        }
        // The listener is replaced after each show, so only the latest one saves the chosen cell
        // type.
        // A second connect report can come before the first show ran: its pending add is run first.
        getSupportFragmentManager().executePendingTransactions();
        // Cell types 273 and 546 are stored through DeviceHelper as they stand.
        chooseDeviceDialog.show(getSupportFragmentManager());
        chooseDeviceDialog.setOnChooseDeviceListener(new ChooseDeviceDialog.OnDeviceChooseListener() {
            @Override
            public void onDanteChosen() {
                DeviceHelper.getInstance().saveCellType(273);
            }

            @Override
            public void onCandyChosen() {
                DeviceHelper.getInstance().saveCellType(546);
            }
        });
    }

    /**
     * showConnectTip uses statusTipView and statusPopup, so initStatusPopup must run before any
     * tip is shown.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        registerDeviceReceiver();
        initStatusPopup();
    }

    /**
     * Type 0 shows the short-press hint, type 1 the connect-success text, and any other value
     * keeps the current text.
     */
    private void showConnectTip(final int type) {
        // Returns early while finishing or in the background, so no timer is armed and no popup is
        // shown.
        if (isFinishing() || MainApplication.inBackground) {
            return;
        }

        TypedArray actionBarAttrs = obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        // The offset is half the action bar height plus 22 dp plus the status bar. The cast
        // applies before the halving, so integer division is used: a 168 px bar, 66 px for 22 dp
        // at 3x and a 72 px status bar give 84 + 66 + 72 = 222 px.
        int playTop = (int) actionBarAttrs.getDimension(0, 0) / 2 + ScreenUtils.dpToPx(this, 22) + ScreenUtils.getStatusBarHeight();
        actionBarAttrs.recycle();
        int playEnd = ScreenUtils.dpToPx(this, 31);

        switch (type) {
            case 0:
                statusTipView.setText(R.string.device_short_press);
                break;
            case 1:
                statusTipView.setText(R.string.device_connect_success);
                break;
            default:
                break;
        }

        // Restarts the 5-second timer, so each tip stays 5 s from its latest call.
        if (handler.hasMessages(msgDismissPopup)) {
            handler.removeMessages(msgDismissPopup);
        }
        handler.sendEmptyMessageDelayed(msgDismissPopup, 5000);
        AppCompatActivity topActivity = ActivityStack.getInstance().getTopActivity();
        // The popup appears only when MainActivity2 is on top and the popup is not already
        // showing. The text and timer are still updated when it is not shown.
        if (topActivity != null && !statusPopup.isShowing()
                && topActivity instanceof MainActivity2
                && !isFinishing()) {
            statusPopup.showAtLocation(mConnectDevice, Gravity.TOP | Gravity.END, playEnd, playTop);
        }
    }

    /**
     * data is on the 0..100 scale. A reading above 1 inflates the bar if none is shown. Exactly 0
     * schedules removal after 1.2 s, unless a removal is already pending. Any nonzero reading
     * cancels a pending removal.
     */
    private void onSensorData(float data) {
        boolean enable = (boolean) PreferenceUtils.getValue("press_switch", true);
        boolean show = data > 1;
        //使用按钮时显示压感控制条
        if (!sensorBarShown && show) {
            sensorBarShown = true;
            View barLayout = LayoutInflater.from(this).inflate(R.layout.right_bar_layout, mSensorBarBox, false);
            sensorBar = barLayout.findViewById(R.id.sensorBar);
            sensorBar.setOnClickListener(this::onSensorBarClick);
            sensorStatusView = barLayout.findViewById(R.id.sensorStatus);
            // The lambda keeps the reading that created the bar, so a later toggle redraws with
            // that first value.
            sensorStatusView.setOnClickListener(v -> onSensorStatusClick(data, v));
            mSensorBarBox.addView(barLayout);
        }
        updateSensorBar(enable, data);
        if (data == 0) {
            if (!handler.hasMessages(msgRemoveSensorBar)) {
                handler.sendEmptyMessageDelayed(msgRemoveSensorBar, 1200);
            }
        } else {
            handler.removeMessages(msgRemoveSensorBar);
        }
    }

    protected void onSensorBarReady(VerticalProgressBarBySensor bar) {
    }

    /**
     * Returns to the searching look and drops the sensor bar.
     */
    protected void resetConnectView() {
        mConnectSuccess.setVisibility(View.GONE);
        mConnectDevice.setVisibility(View.VISIBLE);
        mConnectDevice.startAnimations();

        mSensorBarBox.removeAllViews();
        sensorBarShown = false;
    }

    public void dismissAlarmDialog() {
        if (alarmDialog != null && alarmDialog.isShowing()) {
            alarmDialog.dismiss();
        }
    }

    public void dismissConnectTips() {
        if (connectTipsDialog != null && connectTipsDialog.isShowing()) {
            connectTipsDialog.dismiss();
        }
    }

    public void dismissChooseDialog() {
        if (null != chooseDeviceDialog && null != chooseDeviceDialog.getDialog() &&
                                chooseDeviceDialog.getDialog().isShowing()) {
            chooseDeviceDialog.dismiss();
        }
    }

    @Override
    protected void initListener() {
        // Throttling keeps rapid taps from launching the bind screen or settings more than once.
        ViewClickThrottle.setDefaultThrottledClick(mConnectDevice, this::onConnectClick);
        ViewClickThrottle.setDefaultThrottledClick(mConnectSuccess, this::onConnectSuccessClick);
    }

    /**
     * The short-press tip follows after 500 ms. Because of the null guard, the listener is added
     * and the controller initialised only on the first call. The permission check runs on every
     * call.
     */
    public void initDeviceState() {
        mConnectDevice.postDelayed(this::showShortPressTip, 500);
        if (deviceManager == null) {
            deviceManager = DeviceController.getInstance();
            deviceManager.addOnDeviceListener(deviceListener);
            deviceManager.init(context);
        }
        hasPermission = checkPermissions(permissions);
        if (hasPermission) {
            // 兼容处理不同设备连接状态 这里判断是否已连接，如果已连接，显示设备已连接，否则显示搜索
            if (!deviceManager.isConnected()) {
                ensurePermissionThenScan();
            } else {
                mConnectDevice.stopRotateAnimation();
                mConnectDevice.setVisibility(View.GONE);
                mConnectSuccess.setVisibility(View.VISIBLE);

                batteryLevel = deviceManager.getBatteryLevel();
                mConnectSuccess.setCharging(DeviceHelper.getInstance().isVelsarenType());
                mConnectSuccess.setBatteryValue(batteryLevel);
            }
        }
    }

    private void dismissStatusPopup() {
        if (statusPopup != null && statusPopup.isShowing()) {
            // Clears the pending auto-dismiss so it cannot fire against a later popup.
            if (handler != null && handler.hasMessages(msgDismissPopup)) {
                handler.removeMessages(msgDismissPopup);
            }
            statusPopup.dismiss();
        }
    }

    /**
     * The status icon's selected state mirrors the switch. When the switch is off, the bar shows 0
     * and is marked invalid, and removal is scheduled in 1.2 s.
     */
    private void updateSensorBar(boolean enable, float progress) {
        sensorStatusView.setSelected(enable);
        if (enable) {
            //压感开启
            String text = formatSensorValue(progress);
            sensorBar.setProgress(progress, text);
            sensorBar.setInvalid(false);
        } else {
            //压感关闭
            DeviceController.getInstance().setConnCount(0);
            sensorBar.setProgress(0, "0");
            sensorBar.setInvalid(true);
            if (!handler.hasMessages(msgRemoveSensorBar)) {
                handler.sendEmptyMessageDelayed(msgRemoveSensorBar, 1200);
            }
        }
    }
    /**
     * Change-speed label: ceil(progress / 20) followed by X, so 42 gives 2.1 and then "3X", 100
     * gives "5X", and 0 or less gives "1X". Other devices get "+" and (100 - reduction) * progress
     * / 100, truncated: with maxOutput 30, the drawer closed and progress 50, 70 * 0.5 gives
     * "+35"; with the drawer open it gives "+50".
     */
    private String formatSensorValue(float progress) {
        if (DeviceController.getInstance().getDeviceType() == ConnectionType.type_changeSpeed) {
            int mulTemp = (int) Math.ceil (progress > 0 ? (progress / 20.0f) : 1);
            return mulTemp + "X";
        } else {
            int reduction = UserPreferences.getInstance().isDrawerOpen() ? 0 : maxOutput;
            return "+" + (int) ((100 - reduction) * (progress / 100.0f));
        }
    }

    private void initStatusPopup() {
        // Inflated without a parent because the popup window hosts it; tapping the text closes the
        // popup.
        @SuppressLint("InflateParams") View statusView = getLayoutInflater().inflate(R.layout.popup_device_status_layout, null);
        statusTipView = statusView.findViewById(R.id.tvStatusTip);
        ViewClickThrottle.setDefaultThrottledClick(statusTipView, this::onStatusTipClick);
        statusPopup = new FadePopupWindow(this);
        statusPopup.setContentView(statusView);
        // Touches outside the popup do not dismiss it; the timer or a tap on the text does.
        statusPopup.setOutsideTouchable(false);
    }

    private void showShortPressTip() {
        showConnectTip(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissStatusPopup();
        if (null != deviceManager && null != deviceListener) {
            deviceManager.removeDeviceListener(deviceListener);
        }

        handler.removeCallbacks(connectProgressTask);

        handler.removeMessages(msgRemoveSensorBar);
        if (receiverRegistered3) {
            unregisterReceiver(deviceReceiver);
        }
    }

    private boolean isBleReady() {
        // Ready means the BLE permission is held and the adapter is on.
        return BleManager.getInstance().hasBlePermission(context) && BleManager.getInstance().isBluetoothEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When pressure was switched off elsewhere, the bar is removed at once on return.
        boolean enable = (boolean) PreferenceUtils.getValue("press_switch", true);
        if (!enable) {
            handler.sendEmptyMessage(msgRemoveSensorBar);
        }
    }

    protected void onDeviceConnected(VTDevice device) {

    }

    protected void onDeviceSelected(VTDevice device) {

    }

    private void onBlePermissionResult(boolean granted) {
        if (granted) {
            startBindDevice();
        }
    }

    /**
     * With permission, a tap goes straight to binding; otherwise it asks first and binds only if
     * granted.
     */
    private void onConnectClick(View view) {
        if (hasPermission) {
            startBindDevice();
        } else {
            requestBlePermission(this::onBlePermissionResult);
        }
    }

    private void onConnectSuccessClick(View view) {
        // 当设备已连接则进入设备设置
        if (deviceManager.isConnected()) {
            DeviceActivity.start(context);
        }
    }

    private void onStatusTipClick(View view) {
        dismissStatusPopup();
    }

    /**
     * When scanning, the scan is stopped and the restart is left to onDeviceReset; otherwise it
     * scans at once. A cancel is only logged.
     */
    private void onBluetoothResult(ActivityResult result) {
        switch (result.getResultCode()) {
            case RESULT_OK:
                if (deviceManager.isScanning()) {
                    pendingBleEnable = true;
                    deviceManager.stopScan();
                } else {
                    ensurePermissionThenScan();
                }
                break;
            case RESULT_CANCELED:
                LogUtils.info(tag, "please open Bluetooth");
                break;
            default:
                break;
        }
    }

    private void onLocationResult(ActivityResult result) {
        // The setting is rechecked on return, because the user may have left it off.
        if (ScreenUtils.isLocationEnabled(context)) {
            ensurePermissionThenScan();
        } else {
            ToastUtils.postShowLongRes(R.string.openLocationFailed);
        }
    }

    private void onLocationSettingsClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        gpsDialogShown = false;
        // Marks the settings visit so a later check scans even if location is still reported off.
        openedLocationSettings = true;
        locationLauncher.launch(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    protected void onAlarmDialogDismissed() {
    }

    private void onRxPermissionResult(String tip, PermissionCallback callback, Permission permission) {
        // A grant sets hasPermission, and a denial shows the tip. The dialog only opens while
        // hasPermission is false, so a denial reports false.
        if (permission.granted) {
            hasPermission = true;
        } else {
            ToastUtils.postShowShortText(tip);
        }
        notifyPermissionResult(callback, hasPermission);
    }

    private void onLocationPermissionChecked(boolean result) {
        // Nothing happens unless permission was granted and BLE is ready. Location must also be
        // on, unless the settings screen was already opened.
        if (result && isBleReady()) {
            if (ScreenUtils.isLocationEnabled(context) || openedLocationSettings) {
                showConnectingState();
            } else {
                showGpsDialog();
            }
        }
    }

    private void onAlarmDismissed(DialogInterface dialog) {
        onAlarmDialogDismissed();
    }

    private void onConnectTipItemClick() {
        startBindDevice();
    }

    private void onSensorBarClick(View view) {
        // The sensor bar tap opens the control screen everywhere except DrumKitActivity.
        if (!(this instanceof DrumKitActivity)) {
            SensorControlActivity.start(this);
        }
    }

    private void onSensorStatusClick(float progress, View view) {
        // Flips and stores the switch, then redraws with the captured reading.
        boolean enabled = sensorStatusView.isSelected();
        PreferenceUtils.putValue("press_switch", !enabled);
        updateSensorBar(!enabled, progress);
    }

    /**
     * Stops scanning and the rotation before opening the bind screen. If BLE is not ready it asks
     * to turn Bluetooth on instead, and bindLauncher's result restarts the cycle.
     */
    public void startBindDevice() {
        if (isBleReady()) {
            deviceManager.stopScan();
            mConnectDevice.stopRotateAnimation();
            bindLauncher.launch(new Intent(BaseScanActivity.this, BindDeviceActivity.class)
                    .setPackage(getPackageName()));
        } else {
            requestEnableBluetooth();
        }
    }

    public void requestEnableBluetooth() {
        enableBluetoothLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    /**
     * Restarts the 30 s pulse timer from zero, then scans for the stored MAC.
     */
    private void showConnectingState() {
        mConnectSuccess.setVisibility(View.GONE);
        mConnectDevice.setVisibility(View.VISIBLE);
        mConnectDevice.startAnimations();
        handler.removeCallbacks(connectProgressTask);
        handler.postDelayed(connectProgressTask, 30000);
        if (deviceManager != null) {
            deviceManager.setCurMac(DeviceHelper.getInstance().getMac());
            deviceManager.startScanOnly(false);
        }
    }

    public void showGpsDialog() {
        if (gpsDialogShown) {
            return;
        }
        // Set before the dialog is built, so a second call from a rescan returns early. The dialog
        // cannot be cancelled, so only the settings button closes it.
        gpsDialogShown = true;
        new AlertDialog.Builder(context)
                .setMessage(R.string.noGPSErrMessage)
                .setTitle(R.string.mm_tiptip)
                .setPositiveButton(R.string.toSetting, this::onLocationSettingsClick).setCancelable(false).create().show();
    }

    public void requestBlePermission(PermissionCallback permissionCallback) {
        String rxTip;
        VTPermission permissionInfo;
        // Android 12 and later use the nearby-devices wording, older versions the location
        // wording; both request the same permissions array.
        if (ScreenUtils.isAndroid12OrLater()) {
            rxTip = getString(R.string.ps_nearby_title);
            String errorTip = getString(R.string.ps_nearby_msg);
            permissionInfo = new VTPermission(getString(R.string.ps_title_ble),
                    getString(R.string.ps_desc_ble),
                    errorTip, permissions);
        } else {
            rxTip = getString(R.string.ps_location_err_tip);
            String errorTip = getString(R.string.ps_location_err);
            permissionInfo = new VTPermission(getString(R.string.ps_title_location),
                    getString(R.string.ps_desc_location),
                    errorTip, permissions);
        }
        // With permission held, the callbacks run at once with true and no dialog is shown.
        if (hasPermission) {
            notifyPermissionResult(permissionCallback, true);
        } else {
            new PermissionDialogFragment()
                    .setPermission(permissionInfo)
                    .setCallback(result -> onRxPermissionResult(rxTip, permissionCallback, result))
                    .show(getSupportFragmentManager(), tag);
        }
    }

    /**
     * Chains the permission check into onLocationPermissionChecked, which decides between scanning
     * and the GPS dialog.
     */
    public void ensurePermissionThenScan() {
        requestBlePermission(this::onLocationPermissionChecked);
    }

    /**
     * Takes effect at the next amplitude label.
     */
    public void setMaxOutput(int maxOutput) {
        this.maxOutput = maxOutput;
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * The dialog is created once, with its dismiss hook. It is shown only while the activity is
     * resumed and the dialog is not already up.
     */
    public void showAlarmDialog() {
        if (alarmDialog == null) {
            alarmDialog = new AlarmCommingDialog(this);
            alarmDialog.setOnDismissListener(this::onAlarmDismissed);
        }
        if (!alarmDialog.isShowing() && isResumed) {
            alarmDialog.show();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface PopupShowType {
    }

    private static final int STATE_0 = 0;
    private static final int STATE_1 = 1;
    private static final int STATE_2 = 2;
    private static final int STATE_3 = 3;

    public void showConnectTips() {
        if (connectTipsDialog == null) {
            connectTipsDialog = new AlarmConnectTipsDialog(this);
        }
        // The item listener is set again after each show; an item tap opens the bind flow.
        connectTipsDialog.show();
        connectTipsDialog.setOnItemClickListener(this::onConnectTipItemClick);
    }
}
