/*
 * Subclass that adds a permission guidance dialog whose positive button opens the app settings for
 * the stored activity. Its onCreate runs initData, initViewData and initListener, in that order,
 * after the parent has set up the lifecycle, locale and BLE manager.
 */
package com.quanolin.drkegel.ui.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.quanolin.drkegel.R;
import com.quanolin.utils.ScreenUtils;

public class KegelMvpBaseActivity extends KegelMKBaseActivity {

    private void onSettingsClick2(DialogInterface dialog, int which) {
        dialog.dismiss();
        ScreenUtils.openAppSettings(activity);
    }

    private static void onDialogCancel2(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 权限申请引导对话框
     */
    protected void showPermissionDialog(String permissionTitle) {
        // Built on this.activity, which the parent sets in onCreate, so it should only be called
        // after onCreate.
        new AlertDialog.Builder(this.activity)
                .setTitle(R.string.kegelPermissionDialogTitle)
                .setMessage(permissionTitle)
                .setPositiveButton(R.string.kegelPermissionStatusDenied, (dialog, which) -> onSettingsClick2(dialog, which))
                .setNegativeButton(getResources().getString(R.string.kegelCancel),
                        (dialog, which) -> onDialogCancel2(dialog, which))
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent runs first so activity, the CREATE event and bleManager are ready before the
        // three hooks run.
        super.onCreate(savedInstanceState);
        this.initData();
        this.initViewData(savedInstanceState);
        this.initListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initViewData(Bundle savedInstanceState) {

    }

    private void initData() {

    }

    private void initListener() {

    }
}
