/*
 * Base activity that mirrors its lifecycle into a BehaviorSubject for RxLifecycle, wraps its
 * context with the saved locale, locks portrait orientation, registers with AppManager and owns a
 * lazily built loading hud. It also drives the Bluetooth entry flow. requestBlePermissions asks
 * for the permissions that fit the Android version. With permission granted, onPermissionResult
 * opens the device screen if a device is connected, asks to enable Bluetooth if it is off, or else
 * shows DeviceConnectedDialog. As that dialog's listener, the activity starts a scan in
 * onStartScan and stops it in onCancelConnect, and any value from the manager's connected-device
 * LiveData dismisses the dialog if it is showing.
 */
package com.quanolin.drkegel.ui.base;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.CheckResult;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.ble.KegelBleManager;
import com.quanolin.drkegel.ble.ScanConfig;
import com.quanolin.drkegel.utils.AppFlowUtils;
import com.quanolin.drkegel.utils.AppInitializer;
import com.quanolin.drkegel.utils.AppManager;
import com.quanolin.drkegel.utils.BleDeviceHelper;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.widget.dialog.DeviceConnectedDialog;
import com.quanolin.vtble.VTDevice;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import app.context.LocaleHelper;

import me.yokeyword.fragmentation.SupportActivity;

public class KegelMKBaseActivity extends SupportActivity implements LifecycleProvider<ActivityEvent>, DeviceConnectedDialog.ConnectionListener {
    /**
     * Same object as this, set in onCreate; showHud passes it to KProgressHUD.create, so loading
     * should only be shown after onCreate.
     */
    public KegelMKBaseActivity activity;
    private final io.reactivex.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Built when the activity is constructed, and used by requestBlePermissions.
     */
    private final RxPermissions rxPermissions = new RxPermissions(this);
    private KProgressHUD progressHud;
    /**
     * Kept so the connected-device observer can dismiss it; null until the permission flow reaches
     * the connect branch.
     */
    private DeviceConnectedDialog deviceDialog;

    /**
     * Set in initBleManager; onStartScan and onCancelConnect do nothing while it is null.
     */
    private KegelBleManager bleManager;
    /**
     * Holds the config of the latest scan; each onStartScan replaces it.
     */
    private ScanConfig bleParams;

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(this.lifecycleSubject);
    }

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        return this.lifecycleSubject.hide();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here applies the saved locale to resources before onCreate
        // runs.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onStartScan() {
        if (bleManager != null) {
            // Each scan uses the model list from BleDeviceHelper and a timeout of 20 in
            // ScanConfig's units.
            bleParams = new ScanConfig();
            bleParams.setModelList(BleDeviceHelper.getDeviceList());
            bleParams.setTimeout(20);
            bleParams.setAddress("");
            bleManager.startScan(bleParams);
        }
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    public void requestBlePermissions() {
        String[] permissions;
        // Android 12 (API 31) and above use the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime
        // permissions; older versions need fine location for BLE scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        } else {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        // requestEachCombined emits one merged Permission whose granted is true only if every
        // requested permission was granted; errors go to ignoreError.
        this.rxPermissions.requestEachCombined(permissions).subscribe(permission -> {
            this.onPermissionResult(permission);
        }, KegelMKBaseActivity::ignoreError);
    }

    public void hideLoading() {
        if (this.progressHud != null) {
            this.progressHud.k();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleHelper.applySavedLocale(this, false);

        /**
         * 禁止旋转变化
         */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Added to AppManager on each create and removed in onDestroy; AppInitializer.init runs in
        // the onCreate of every activity built on this class.
        AppManager.getInstance().addActivity(this);
        AppInitializer.init();

        this.lifecycleSubject.onNext(ActivityEvent.CREATE);
        activity = this;

        // Runs last, after the CREATE event and the activity field are set.
        initBleManager();
    }

    @Override
    protected void onDestroy() {
        // AppManager removal and DESTROY come before hud cleanup and super.onDestroy, so bound
        // streams end first.
        AppManager.getInstance().finishActivity(this);
        this.lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (this.progressHud != null) {
            // If l() reports the hud as showing, k() is called on it, and the reference is
            // cleared.
            if (this.progressHud.l()) {
                this.progressHud.k();
            }

            this.progressHud = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onStop() {
        this.lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    protected void initBleManager() {
        // The object from getInstance has its intensity set to AppFlowUtils' default on each
        // activity creation.
        bleManager = KegelBleManager.getInstance();
        bleManager.setIntensity(AppFlowUtils.getDefaultIntensity());
        // Observing with this activity as lifecycle owner removes the observer when the activity
        // is destroyed.
        bleManager.getDataHolder().getDeviceConnected().observe(this, device -> {
            dismissDeviceDialog(device);
        });
    }

    private void dismissDeviceDialog(VTDevice device) {
        if (deviceDialog != null) {
            // getDialog is null before the dialog is created or after it is torn down, so both
            // checks guard dismiss.
            Dialog dialog = deviceDialog.getDialog();
            if (dialog != null && dialog.isShowing()) {
                deviceDialog.dismiss();
            }
        }
    }

    public void showLoading() {
        this.showLoading(R.string.kegelHudLoading);
    }

    public void showLoading(int message) {
        this.showLoading(message, -1);
    }

    public void showLoading(int message, int detail) {
        // -1 means no text: that argument becomes null instead of a getString lookup.
        this.showHud(message == -1 ? (null) : getString(message), detail == -1 ? (null) : getString(detail));
    }

    public void showLoading(String message) {
        this.showHud(message, (String) null);
    }

    public void showHud(String message, String description) {
        // While a hud is already showing, the call is ignored and the new text is not applied.
        if (!this.isHudShowing()) {
            if (this.progressHud == null) {
                this.progressHud = KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .w(message)
                        .s(description)
                        .p(true)
                        .D();
            } else {
                this.progressHud.w(message).s(description).D();
            }

        }
    }

    private boolean isHudShowing() {
        if (this.progressHud == null) {
            return false;
        } else {
            return this.progressHud.l();
        }
    }

    /**
     * Order of checks: a connected device goes straight to /app/DeviceActivity through ARouter;
     * otherwise Bluetooth being off opens the system enable request; only with Bluetooth on is the
     * connect dialog shown.
     */
    private void onPermissionResult(Permission permission) throws Exception {
        if (permission.granted) {
            if (bleManager.isConnected()) {
                ARouter.getInstance().build("/app/DeviceActivity").navigation();
            } else {
                if (!bleManager.isBluetoothEnabled()) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // The result of the enable request is not tracked, so the user must start the
                    // flow again after enabling.
                    startActivity(intent);
                } else {
                    // Each time, a new dialog replaces the earlier reference.
                    deviceDialog = new DeviceConnectedDialog().setListener(this);
                    deviceDialog.show(getSupportFragmentManager(), "deviceConnected");
                }
            }

        } else {
            // 权限被拒绝，引导用户手动授权
            showPermissionDialog(String.format(getString(R.string.kegelPermissionDialogMessage),
                    getString(R.string.kegelPermissionDialogLocation)));
        }
    }

    private static void ignoreError(Throwable throwable) throws Exception {

    }

    /**
     * 权限申请引导对话框
     */
    private void showPermissionDialog(String permissionTitle) {
        // The positive button dismisses the dialog and opens the app settings; the negative button
        // only dismisses it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.kegelPermissionDialogTitle)
                .setMessage(permissionTitle)
                .setPositiveButton(R.string.kegelPermissionStatusDenied, (dialog, which) -> onSettingsClick(dialog, which))
                .setNegativeButton(getResources().getString(R.string.kegelCancel),
                        (dialog, which) -> onDialogCancel(dialog, which))
                .show();
    }

    // ----------------------------------------------------------------------------
    // private methods
    // ----------------------------------------------------------------------------

    /**
     * 跳转到设置页面
     */
    private void onSettingsClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ScreenUtils.openAppSettings(this);
    }

    /**
     * 直接取消操作
     */
    private static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // ----------------------------------------------------------------------------
    // overridden methods
    // ----------------------------------------------------------------------------
    @Override
    public void onCancelConnect() {
        // Stops the scan started by onStartScan.
        if (bleManager != null) {
            bleManager.stopScan();
        }
    }

}
