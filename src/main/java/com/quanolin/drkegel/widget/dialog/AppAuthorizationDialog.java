/*
 * Shows a non-cancelable dialog listing two permissions the app marks as required: Bluetooth
 * switched on, and location or nearby-device access, each with its current state.
 * loadPermissionItems reads those states into items, which the PermissionAdapter renders. Tapping
 * a row sends the user to Bluetooth settings or to the app's settings page and sets needsRefresh.
 * When the user comes back, onResume reloads the states and redraws the list. The close button
 * reports to AppFlowUtils before dismissing.
 */
package com.quanolin.drkegel.widget.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.CheckPermissionResultBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.ble.KegelBleManager;
import com.quanolin.drkegel.bean.CourseCardBean;
import com.quanolin.drkegel.ui.adapter.PermissionAdapter;
import com.quanolin.drkegel.utils.AppFlowUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class AppAuthorizationDialog extends DialogFragment {

    private CheckPermissionResultBinding binding;
    private PermissionAdapter adapter;
    private List<CourseCardBean> items = new ArrayList<>();
    private boolean bluetoothEnabled;
    private boolean locationEnabled;
    private boolean reservedFlagC;
    private boolean reservedFlagD;
    /**
     * Set when a row is tapped and cleared by the next onResume, so states are re-read only after
     * a trip to a settings screen.
     */
    private boolean needsRefresh;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(false);
        // Runs after onCreateView, so binding exists; the items must be loaded before initView
        // hands the list to the adapter.
        loadPermissionItems();
        initView();
        setupDismissButton();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate so that it is in place when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Dialog);
        super.onCreate(savedInstanceState);
    }

    private void setupDismissButton() {
        ViewClickThrottle.setDefaultThrottledClick(binding.ivClose, this::onDismissClicked);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CheckPermissionResultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void initView() {
        binding.tvPermissionMessage.setText(String.format(getString(R.string.kegelCheckAppAuthAlertIntroTitle), getString(R.string.kegelAppName)));
        adapter = new PermissionAdapter(items);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                needsRefresh = true;
                // The list is emptied here because loadPermissionItems only appends; without this
                // the refresh in onResume would show every row twice.
                items.clear();
                // Row 0 is the Bluetooth row; any other row opens the app's settings page, where
                // location or nearby-device permission can be granted.
                if (position == 0) {
                    startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                } else {

                    ScreenUtils.openAppSettings(getContext());
                }
            }
        });

        HorizontalDividerItemDecoration itemDecorator = new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_5)
                .colorResId(R.color.kegel_transparent)
                .build();

        binding.rvPermission.addItemDecoration(itemDecorator);
        binding.rvPermission.setAdapter(adapter);
        binding.rvPermission.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void onDismissClicked(View v) {
        AppFlowUtils.onAuthDialogClosed();
        dismiss();
    }

    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // 获取屏幕宽、高用
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Sizes the window to 92% by 67% of the display; for example, 1080 × 2400 px gives 993
            // × 1608 px.
            layoutParams.width = (int) (dm.widthPixels * 0.92f);
            layoutParams.height = (int) (dm.heightPixels * 0.67f);
            dialog.getWindow().setAttributes(layoutParams);
        }

        if (needsRefresh) {
            needsRefresh = false;
            // 这里更新一下蓝牙开关和位置权限的状态
            loadPermissionItems();
            if (null != adapter)
                adapter.notifyDataSetChanged();
        }
        super.onResume();
    }


    private void loadPermissionItems() {
        bluetoothEnabled = KegelBleManager.getInstance().isBluetoothEnabled();
        RxPermissions rxPermissions = new RxPermissions(this);

        // On API 31 and up the second row counts as granted only if both BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT are held; API 28 to 30 checks fine location and older versions check
        // coarse location.
        if (Build.VERSION.SDK_INT >= 31) /// Android12
            locationEnabled =  rxPermissions.isGranted(Manifest.permission.BLUETOOTH_SCAN)
                    && rxPermissions.isGranted(Manifest.permission.BLUETOOTH_CONNECT);
        else if (Build.VERSION.SDK_INT >= 28) /// Android9
            locationEnabled = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        else
            locationEnabled = rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);

        items.add(new CourseCardBean(0, getString(R.string.kegelAppAuthDialogBLETitle), R.mipmap.kegel_icon_small_black_ble, getString(R.string.kegelAppAuthDialogBLEDesc), bluetoothEnabled, getPermissionTip(0)));
        // Only the second row's title depends on the API level; its icon and description are the
        // same either way.
        if (Build.VERSION.SDK_INT >= 31)
            items.add(new CourseCardBean(1, getString(R.string.kegelAppAuthDialogNearbyDevicesTitle), R.mipmap.kegel_icon_small_black_location, getString(R.string.kegelAppAuthDialogLocationDesc), locationEnabled, getPermissionTip(1)));
        else
            items.add(new CourseCardBean(1, getString(R.string.kegelAppAuthDialogLocationTitle), R.mipmap.kegel_icon_small_black_location, getString(R.string.kegelAppAuthDialogLocationDesc), locationEnabled, getPermissionTip(1)));
    }

    private String getPermissionTip(int position) {
        // Positions 0 and 1 map to the required label and any other position maps to the optional
        // one; only 0 and 1 are built, so both rows show as required.
        return getString((position == 0 || position == 1) ? R.string.kegelAppAuthDialogMustString : R.string.kegelAppAuthDialogOptionalString);
    }

}
