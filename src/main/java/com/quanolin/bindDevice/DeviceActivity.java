/*
 * Shows the state of the connected device: a battery icon, a live sensor wave, the device name,
 * and per-device options such as cell type, the press switch and gesture style. initView builds
 * the screen from DeviceHelper, DeviceController and stored preferences, and registers a receiver
 * whose sensor and battery broadcasts later update the same views. The activity also listens to
 * DeviceController events and closes when a scan starts. onDestroy removes that listener and
 * unregisters the receiver.
 */
package com.quanolin.bindDevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vt.magicmotion.R;
import com.quanolin.bean.Constants;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.DeviceController;
import com.quanolin.rx.Placeholder;
import com.quanolin.rx.RxBus;
import com.quanolin.ui.BaseActivity;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.vtble.VTDevice;
import com.quanolin.widget.RoundWaveView;

@Route(path = "/app/DeviceActivity")
public class DeviceActivity extends BaseActivity
        implements DeviceListener {
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.v.magicmotion.R.id.ivBattery)
    ImageView mIvBattery;
    @BindView(com.v.magicmotion.R.id.roundWaveView)
    RoundWaveView mRoundWaveView;
    @BindView(com.v.magicmotion.R.id.ivConnectDeviceSuccess)
    ImageView mIvConnectDeviceSuccess;
    @BindView(com.v.magicmotion.R.id.tvLowPowerTip)
    TextView mTvLowPowerTip;
    @BindView(com.v.magicmotion.R.id.dante_device_box)
    LinearLayout mDanteDeviceBox;
    @BindView(com.v.magicmotion.R.id.candy_device_box)
    LinearLayout mCandyDeviceBox;
    @BindView(com.v.magicmotion.R.id.switch_device_box)
    LinearLayout mSwitchDeviceBox;
    @BindView(com.v.magicmotion.R.id.batteryBox)
    LinearLayout mBatteryBox;
    @BindView(com.v.magicmotion.R.id.use_tip_button)
    RelativeLayout mUseTipButton;
    @BindView(com.v.magicmotion.R.id.use_tip_gestures)
    RelativeLayout mUseTipGesture;
    @BindView(com.v.magicmotion.R.id.tvDeviceInfo)
    TextView mTvDeviceInfo;
    @BindView(com.v.magicmotion.R.id.press_switch_box)
    RelativeLayout mPressSwitchBox;
    @BindView(com.v.magicmotion.R.id.press_switch)
    SwitchCompat mPressSwitch;
    @BindView(com.v.magicmotion.R.id.gesture_style_box)
    LinearLayout mGestureStyleBox;
    @BindView(com.v.magicmotion.R.id.gestures_style1)
    LinearLayout mGesturesStyle1;
    @BindView(com.v.magicmotion.R.id.gestures_style2)
    LinearLayout mGesturesStyle2;
    @BindView(com.v.magicmotion.R.id.gestures_style3)
    LinearLayout mGesturesStyle3;
    @BindView(com.v.magicmotion.R.id.gesture_style_tv1)
    TextView mGesturesStyleTv1;
    @BindView(com.v.magicmotion.R.id.gesture_style_tv2)
    TextView mGesturesStyleTv2;
    @BindView(com.v.magicmotion.R.id.gesture_style_tv3)
    TextView mGesturesStyleTv3;
    @BindView(com.v.magicmotion.R.id.gesture_style_img1)
    ImageView mGesturesStyleImg1;
    @BindView(com.v.magicmotion.R.id.gesture_style_img2)
    ImageView mGesturesStyleImg2;
    @BindView(com.v.magicmotion.R.id.gesture_style_img3)
    ImageView mGesturesStyleImg3;

    /**
     * Last known battery percentage. It comes from DeviceController in initData and from battery
     * broadcasts, and updateBatteryView treats -1 as no reading and leaves the battery views
     * untouched.
     */
    private int batteryLevel;

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.activity_device;
    }

    @Override
    protected void initAfterView() {
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(com.v.magicmotion.R.string.device_connect_success);

        // Only the subtypes DeviceHelper reports here get the animated wave. INVISIBLE keeps the
        // success image's space in the layout, while the other branch removes the wave entirely
        // with GONE.
        if (DeviceHelper.getInstance().isSubType48Or52()) {
            mRoundWaveView.setVisibility(View.VISIBLE);
            mIvConnectDeviceSuccess.setVisibility(View.INVISIBLE);
        } else {
            mRoundWaveView.setVisibility(View.GONE);
            mIvConnectDeviceSuccess.setVisibility(View.VISIBLE);
        }
        updateBatteryView();
        refreshDeviceInfo();
        registerDataReceiver();
        updateUseTipVisibility();
        // setupPressSwitch also restores the saved gesture style (default 1) through
        // updateGestureStyle, so setupGestureStyle afterwards only sets the box's visibility and
        // attaches the click handlers.
        setupPressSwitch();
        setupGestureStyle();
    }

    @Override
    protected void initData() {
        batteryLevel = DeviceController.getInstance().getBatteryLevel();
    }

    @Override
    protected void initListener() {
        // Registering here is what lets onScanStart close this screen, and onDestroy removes the
        // registration again.
        DeviceController.getInstance().addOnDeviceListener(this);
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClicked);
        ViewClickThrottle.setDefaultThrottledClick(mDanteDeviceBox, this::onDanteBoxClicked);
        ViewClickThrottle.setDefaultThrottledClick(mCandyDeviceBox, this::onCandyBoxClicked);
        ViewClickThrottle.setDefaultThrottledClick(mUseTipButton, this::onButtonTipClicked);
        ViewClickThrottle.setDefaultThrottledClick(mUseTipGesture, this::onGestureTipClicked);
    }

    @Override
    public void onDeviceDisconnected(VTDevice vtDevices) {

    }

    /**
     * A scan start reported by DeviceController closes this screen.
     */
    @Override
    public void onScanStart() {
        finish();
    }

    @Override
    public void onScanStop() {

    }

    @Override
    public void onDeviceFound(VTDevice vtDevice) {

    }

    @Override
    public void onDeviceConnected(VTDevice vtDevices) {

    }

    @Override
    public void onDeviceReset() {

    }

    @Override
    protected void onDestroy() {
        // The listener and receiver are released before super.onDestroy. unregisterReceiver
        // expects registerDataReceiver to have run in initView, otherwise Android throws
        // IllegalArgumentException.
        DeviceController.getInstance().removeDeviceListener(this);
        unregisterReceiver(dataReceiver);
        super.onDestroy();
    }

    /**
     * The explicit intent is also limited to this app's package.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DeviceActivity.class)
                .setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    private final BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                final String action = intent.getAction();
                if (Constants.ACTION_SENSOR_DATA_RECEIVED.equalsIgnoreCase(action)) {
                    // The sensor value is scaled by 100 to get the wave height, so 0.37 gives 37,
                    // and a missing extra gives 0, a flat wave.
                    float intent_dart = intent.getFloatExtra(Constants.EXTRA_DATA, 0);
                    float f_wave = intent_dart * 100;
                    mRoundWaveView.setWaveHeight(f_wave);
                } else if (Constants.ACTION_DEVICE_BATTERY_RECEIVED.equalsIgnoreCase(action)) {
                    // A missing extra yields 0, which updateBatteryView shows as the lowest level
                    // together with the low-power tip.
                    batteryLevel = intent.getIntExtra(Constants.EXTRA_DATA, 0);
                    updateBatteryView();
                }
            } catch (Exception e) {
            }
        }
    };

    private void registerDataReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED);
        intentFilter.addAction(Constants.ACTION_DEVICE_BATTERY_RECEIVED);
        registerReceiverCompat(dataReceiver, intentFilter);
    }

    /**
     * Selects the image and text of exactly the option matching id and clears the other two, then
     * stores id under "style_gesture_show". An id outside 1 to 3 clears all three options but is
     * still stored.
     */
    private void updateGestureStyle(int id) {
        mGesturesStyleImg1.setSelected(id == 1);
        mGesturesStyleTv1.setSelected(id == 1);
        mGesturesStyleImg2.setSelected(id == 2);
        mGesturesStyleTv2.setSelected(id == 2);
        mGesturesStyleImg3.setSelected(id == 3);
        mGesturesStyleTv3.setSelected(id == 3);
        PreferenceUtils.putValue("style_gesture_show", id);
    }

    /**
     * Maps batteryLevel to five image levels: 90 and up gives 1, 70 to 89 gives 2, 50 to 69 gives
     * 3, 31 to 49 gives 4, and 30 or below gives 5 with the low-power tip. For example, 30 gives
     * level 5 because the fourth test is strictly greater than 30. Neither the battery box nor the
     * tip is hidden again here, so a rise after a low reading leaves the tip visible.
     */
    private void updateBatteryView() {
        if (batteryLevel != -1) {
            if (mBatteryBox.getVisibility() == View.GONE) {
                mBatteryBox.setVisibility(View.VISIBLE);
            }
            if (batteryLevel >= 90) {
                mIvBattery.setImageLevel(1);
            } else if (batteryLevel >= 70) {
                mIvBattery.setImageLevel(2);
            } else if (batteryLevel >= 50) {
                mIvBattery.setImageLevel(3);
            } else if (batteryLevel > 30) {
                mIvBattery.setImageLevel(4);
            } else {
                mIvBattery.setImageLevel(5);
                if (mTvLowPowerTip.getVisibility() == View.GONE) {
                    mTvLowPowerTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Rereads everything from DeviceHelper, so after saveCellType the box selection (546 or 273)
     * and the display name follow the stored value. For subtypes 0 and 31 it posts a Placeholder
     * on RxBus on every call, including each cell-type click.
     */
    private void refreshDeviceInfo() {
        mSwitchDeviceBox.setVisibility(DeviceHelper.getInstance().isCurrentSubTypeZeroOrThirtyOne() ? View.VISIBLE : View.GONE);
        mDanteDeviceBox.setSelected(DeviceHelper.getInstance().getCellType() == 546);
        mCandyDeviceBox.setSelected(DeviceHelper.getInstance().getCellType() == 273);
        mTvDeviceInfo.setText(DeviceHelper.getInstance().getDisplayName());
        if (DeviceHelper.getInstance().isCurrentSubTypeZeroOrThirtyOne()) {
            RxBus.getInstance().post(new Placeholder());
        }
    }

    private void updateUseTipVisibility() {
        // Only type 18 devices show the button usage tip.
        boolean is6c = DeviceHelper.getInstance().isCurrentType18();
        mUseTipButton.setVisibility(is6c ? View.VISIBLE : View.GONE);
    }

    private void setupGestureStyle() {
        // Gesture style options appear only when the subtype string equals "61", but the click
        // handlers are attached either way.
        mGestureStyleBox.setVisibility(DeviceHelper.getInstance().getSubType().equals(String.valueOf(61)) ? View.VISIBLE : View.GONE);

        mGesturesStyle1.setOnClickListener(this::onGestureStyle1Click);
        mGesturesStyle2.setOnClickListener(this::onGestureStyle2Click);
        mGesturesStyle3.setOnClickListener(this::onGestureStyle3Click);
    }

    private void setupPressSwitch() {
        // With no stored value the switch starts checked.
        boolean value = (Boolean) PreferenceUtils.getValue("press_switch", Boolean.TRUE);
        mPressSwitch.setChecked(value);
        mPressSwitchBox.setVisibility(DeviceController.getInstance().isPressControlSupported() ? View.VISIBLE : View.GONE);
        updateGestureStyle((Integer) PreferenceUtils.getValue("style_gesture_show", 1));
        // The listener is attached after setChecked, so restoring the stored state does not run
        // onPressSwitchChanged.
        mPressSwitch.setOnCheckedChangeListener(this::onPressSwitchChanged);
    }

    private void onPressSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtils.putValue("press_switch", isChecked);
        // Every change is stored, but only a change made by a user press that turns the switch off
        // flattens the wave and calls stopWithQueue. isPressed filters out changes made in code.
        if (buttonView.isPressed() && !isChecked) {
            mRoundWaveView.setWaveHeight(0.f);
            DeviceController.getInstance().stopWithQueue();
        }
    }

    private void onGestureStyle1Click(View view) {
        updateGestureStyle(1);
    }

    private void onGestureStyle2Click(View view) {
        updateGestureStyle(2);
    }

    private void onGestureStyle3Click(View view) {
        updateGestureStyle(3);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Both boxes are updated at once and the type is saved. refreshDeviceInfo then recomputes the
     * selection from the saved value, so that value is what finally shows.
     */
    private void onDanteBoxClicked(View view) {
        mDanteDeviceBox.setSelected(true);
        mCandyDeviceBox.setSelected(false);
        DeviceHelper.getInstance().saveCellType(546);
        refreshDeviceInfo();
    }

    private void onCandyBoxClicked(View view) {
        mCandyDeviceBox.setSelected(true);
        mDanteDeviceBox.setSelected(false);
        DeviceHelper.getInstance().saveCellType(273);
        refreshDeviceInfo();
    }

    private void onButtonTipClicked(View view) {
        // The string argument, "button" here and "gesture" in onGestureTipClicked, tells
        // UseTipActivity which tip to show.
        UseTipActivity.start(this, "button");
    }

    private void onGestureTipClicked(View view) {
        UseTipActivity.start(this, "gesture");
    }
}
