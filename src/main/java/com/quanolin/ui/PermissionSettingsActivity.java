/*
 * Lists the app's permission categories with their live on or off status, and two data switches,
 * for collection and for sharing, whose states persist in ConfigStore as "true" or "false"
 * strings. Status rows are recomputed on every resume and link to system Bluetooth settings or to
 * the app's details page. Each row's description ends in a link that opens
 * PermissionDetailActivity with that row's type. Turning sharing off while logged in goes through
 * a confirm dialog and the presenter's deleteDream. The DreamActionView callbacks then either keep
 * the switch off and clear data, or restore it.
 */
package com.quanolin.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.database.DatabaseHelper;
import com.quanolin.manager.AccountManager;
import com.quanolin.mvp.presenter.DreamActionPresenter;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.skin.SkinHelper;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.SpanUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.vtble.BleManager;
import com.quanolin.widget.bottomdialog.ConfirmBottomDialog;

import contract.DreamActionContract;

public class PermissionSettingsActivity extends BaseActivity implements DreamActionContract.DreamActionView {

    @BindView(com.vt.magicmotion.R.id.back)
    ImageView mBack;

    @BindView(butterknife.R.id.title)
    TextView mTitle;

    @BindView(R.id.sb_data_collect)
    Switch mSbDataCollect;
    @BindView(R.id.sb_data_share)
    Switch mSbDataShare;

    @BindView(R.id.tv_bluetooth_status)
    TextView mTvBluetoothStatus;
    @BindView(R.id.tv_location_status)
    TextView mTvLocationStatus;

    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;
    @BindView(R.id.tv_album_status)
    TextView mTvAlbumStatus;

    @BindView(R.id.tv_audio_status)
    TextView mTvAudioStatus;
    @BindView(R.id.tv_notification_status)
    TextView mTvNotificationStatus;

    @BindView(R.id.bluetooth_detail)
    TextView mBluetoothDetail;

    @BindView(R.id.location_detail)
    TextView mLocationDetail;

    @BindView(R.id.camera_detail)
    TextView mCameraDetail;

    @BindView(R.id.album_detail)
    TextView mAlbumDetail;

    @BindView(R.id.audio_detail)
    TextView mAudioDetail;

    @BindView(R.id.notification_detail)
    TextView mNotificationDetail;

    /**
     * Built once and reused; its action listener is replaced on every showing.
     */
    private ConfirmBottomDialog bottomDialog;
    /**
     * Created in initData; used only by the confirm action of the sharing dialog.
     */
    private DreamActionPresenter presenter;

    /**
     * Recomputed in refreshPermissionStatus and used only to drive the status rows.
     */
    private boolean bluetoothOn;
    private boolean locationOn;
    private boolean cameraOn;
    private boolean albumOn;
    private boolean audioOn;
    private boolean notificationOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_settings;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(R.string.premision);

        String isCollect = new ConfigStore().get(ConfigStore.ConfigKey.PERMISSION_DATA_COLLECT);
        // Boolean.parseBoolean is true only for "true", ignoring case, so a missing key or any
        // other value leaves the switch unchecked.
        boolean isEmpty = Boolean.parseBoolean(isCollect);
        mSbDataCollect.setChecked(isEmpty);

        String isShare = new ConfigStore().get(ConfigStore.ConfigKey.PERMISSION_DATA_SHARE);
        boolean isShareEmpty = Boolean.parseBoolean(isShare);
        mSbDataShare.setChecked(isShareEmpty);

        setupDetailSpans();
    }


    @Override
    protected void initAfterView() {

    }

    @Override
    protected void initData() {
        presenter = new DreamActionPresenter(this);
    }

    @Override
    protected void initListener() {

        mSbDataCollect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onDataCollectChanged(buttonView, isChecked);
        });

        mSbDataShare.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onDataShareChanged(buttonView, isChecked);
        });

        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClick);
        ViewClickThrottle.setDefaultThrottledClick(mTvBluetoothStatus, this::onBluetoothStatusClick);
        ViewClickThrottle.setDefaultThrottledClick(mTvLocationStatus, this::onLocationStatusClick);
        ViewClickThrottle.setDefaultThrottledClick(mTvCameraStatus, this::onCameraStatusClick);
        ViewClickThrottle.setDefaultThrottledClick(mTvAlbumStatus, this::onAlbumStatusClick);
        ViewClickThrottle.setDefaultThrottledClick(mTvAudioStatus, this::onAudioStatusClick);
        ViewClickThrottle.setDefaultThrottledClick(mTvNotificationStatus, this::onNotificationStatusClick);
    }

    /**
     * Every collection change is written immediately, with no confirmation and no network call.
     */
    private static void onDataCollectChanged(CompoundButton buttonView, boolean isChecked) {
        new ConfigStore().put(ConfigStore.ConfigKey.PERMISSION_DATA_COLLECT, isChecked ? "true" : "false");
    }

    /**
     * Only switching sharing off while logged in asks for confirmation, and that state is saved
     * by onDeleteSuccess. Every other change is saved here at once.
     */
    private void onDataShareChanged(CompoundButton buttonView, boolean isChecked) {
        // When no one is logged in, or when sharing is being turned on, the code skips the dialog
        // and saves the value below.
        if (AccountManager.getInstance().getCurrentAccount().isLogin()) {
            if (!isChecked) {
                showShareDialog();
                return;
            }
        }
        new ConfigStore().put(ConfigStore.ConfigKey.PERMISSION_DATA_SHARE, isChecked ? "true" : "false");
    }

    private void showShareDialog() {
        if (bottomDialog == null) {
            bottomDialog = new ConfirmBottomDialog(this);
        }

        // Resetting the listener on each showing keeps the handlers below bound to this activity's
        // switch and presenter.
        bottomDialog.setOnSelectClickListener(new ConfirmBottomDialog.OnDialogActionListener() {
            @Override
            public void onCancel() {
                // Puts the switch back. The listener then fires with true and saves it.
                mSbDataShare.setChecked(true);
            }

            @Override
            public void onConfirm() {
                // Without a network the deletion is not attempted. The switch goes back to on,
                // which fires the listener with true and saves it, and a toast explains.
                if (ScreenUtils.isNetworkAvailable(PermissionSettingsActivity.this)) {
                    // The outcome comes back through onDeleteSuccess or onDeleteFailed.
                    presenter.deleteDream();
                } else {
                    mSbDataShare.setChecked(true);
                    ToastUtils.postShowShortRes(R.string.mm_network_failed);
                }
            }
        });

        bottomDialog.show();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onBluetoothStatusClick(View view) {
        // Bluetooth opens the system Bluetooth page; the other rows open the app details page
        // instead.
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
    }

    private void onLocationStatusClick(View view) {
        openAppSettings();
    }

    // 跳转到应用详情
    private void openAppSettings() {
        // A "package:" URI for this app's own package makes the settings intent show this app's
        // details page.
        Uri uri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        startActivity(intent);
    }

    private void onCameraStatusClick(View view) {
        openAppSettings();
    }

    private void onAlbumStatusClick(View view) {
        openAppSettings();
    }

    private void onAudioStatusClick(View view) {
        openAppSettings();
    }

    private void onNotificationStatusClick(View view) {
        openAppSettings();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onLoadingStart() {
        showLoading();
    }

    @Override
    public void onLoadingEnd() {
        dismissLoading();
    }

    @Override
    public void onDeleteSuccess() {
        // The user's tap normally left the switch off already, so this call does not change its
        // state or run the listener again; the flags are therefore written directly.
        mSbDataShare.setChecked(false);
        new ConfigStore().put(ConfigStore.ConfigKey.PERMISSION_DATA_SHARE, "false");
        // The IM flag is cleared together with sharing, and the stored gesture data of the current
        // account is removed.
        new ConfigStore().put(ConfigStore.ConfigKey.PERMISSION_DATA_IM, "false");
        DatabaseHelper.getInstance().removeAllGestureData(AccountManager.getInstance().getCurrentAccount().getUuuId());

        // RegisterActivity is opened with true before this screen finishes.
        RegisterActivity.startShowDialog(this, true);
        finish();
    }

    @Override
    public void onDeleteFailed(String message) {
        // Restores the switch and the stored flag to on. The listener fires with true and saves
        // it.
        mSbDataShare.setChecked(true);
        new ConfigStore().put(ConfigStore.ConfigKey.PERMISSION_DATA_SHARE, "true");

        ToastUtils.showExceptionRes(R.string.acc_delete_failed, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume means changes the user made in system settings appear when they
        // return.
        refreshPermissionStatus();
    }

    private void refreshPermissionStatus() {
        // The Bluetooth row reflects whether the Bluetooth radio is enabled, read from BleManager.
        bluetoothOn = BleManager.getInstance().isBluetoothEnabled();
        notificationOn = true;

        // 通知
        notificationOn = ScreenUtils.isNotificationEnabled(this);

        // 定位
        locationOn = checkPermissions(PermissionGroups.INSTANCE.getLocationPermissions());

        // 相机
        cameraOn = checkPermissions(PermissionGroups.INSTANCE.getCameraPermissions());

        // 相册
        albumOn = true;

        // Location, camera and audio go through checkPermissions with their PermissionGroups
        // lists, while the album row is set on without a check.
        audioOn = checkPermissions(PermissionGroups.INSTANCE.getAudioPermissions());

        // Each row shows auth_open and is selected when its flag is on, and shows auth_setting and
        // is unselected otherwise.
        mTvBluetoothStatus.setText(bluetoothOn ? R.string.auth_open : R.string.auth_setting);
        mTvBluetoothStatus.setSelected(bluetoothOn);

        mTvLocationStatus.setText(locationOn ? R.string.auth_open : R.string.auth_setting);
        mTvLocationStatus.setSelected(locationOn);

        mTvCameraStatus.setText(cameraOn ? R.string.auth_open : R.string.auth_setting);
        mTvCameraStatus.setSelected(cameraOn);

        mTvAlbumStatus.setText(albumOn ? R.string.auth_open : R.string.auth_setting);
        mTvAlbumStatus.setSelected(albumOn);

        mTvAudioStatus.setText(audioOn ? R.string.auth_open : R.string.auth_setting);
        mTvAudioStatus.setSelected(audioOn);

        mTvNotificationStatus.setText(notificationOn ? R.string.auth_open : R.string.auth_setting);
        mTvNotificationStatus.setSelected(notificationOn);
    }


    private String getDescText(int type) {
        // Uses the same 0 to 5 numbering as PermissionDetailActivity; an unknown type falls back
        // to the Bluetooth description.
        String res = getString(R.string.auth_setting_ble_desc);

        switch (type) {
            case 0:
                res = getString(R.string.auth_setting_ble_desc);
                break;

            case 1:
                res = getString(R.string.auth_setting_location_desc);
                break;

            case 2:
                res = getString(R.string.auth_setting_camera_desc);
                break;

            case 3:
                res = getString(R.string.auth_setting_album_desc);
                break;

            case 4:
                res = getString(R.string.auth_setting_audio_desc);
                break;

            case 5:
                res = getString(R.string.auth_setting_notification_desc);
                break;

            default:
                break;
        }

        return res;
    }

    private TextView getDetailView(int type) {
        // An unknown type returns the Bluetooth detail view, so its text would be overwritten by
        // that type's span.
        TextView detailTv = mBluetoothDetail;
        switch (type) {
            case 0:
                detailTv = mBluetoothDetail;
                break;
            case 1:
                detailTv = mLocationDetail;
                break;
            case 2:
                detailTv = mCameraDetail;
                break;
            case 3:
                detailTv = mAlbumDetail;
                break;
            case 4:
                detailTv = mAudioDetail;
                break;
            case 5:
                detailTv = mNotificationDetail;
                break;

            default:
                break;
        }

        return detailTv;
    }

    private void setupDetailSpan(int type) {
        TextView detailTv = getDetailView(type);

        // Builds each row's text: the description, a space of 20, then the auth_detail link in the
        // skin's primary color, rendered into detailTv.
        SpanUtils.with(detailTv)
                .append(getDescText(type))
                .appendSpace(20)
                .append(getString(R.string.auth_detail))
                .setForegroundColor(SkinHelper.getPrimaryColor())
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // type is captured from the parameter, so each row's link opens the detail
                        // page for its own category.
                        PermissionDetailActivity.start(PermissionSettingsActivity.this, type);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Overriding without calling super removes the default underline and also
                        // skips the default link color, leaving the foreground color set above.
                        ds.setUnderlineText(false);
                    }
                })
                .create();
    }

    /**
     * Sets each of the six rows once; the order has no effect because every call writes to its own
     * view.
     */
    private void setupDetailSpans() {
        setupDetailSpan(0);
        setupDetailSpan(5);
        setupDetailSpan(1);
        setupDetailSpan(2);
        setupDetailSpan(3);
        setupDetailSpan(4);
    }
}
