/*
 * Looks up every view that DeviceActivity declares and stores it straight into that activity's
 * fields, then clears those fields again on unbind. The one-argument constructor searches the
 * window's decor view, while the two-argument form searches any root it is given. Each lookup goes
 * through ButterKnife's Utils.findRequiredViewAsType, which throws an exception quoting the field
 * text when the id is absent or the view has another type. Binding can only succeed once the
 * layout is inflated, and unbind succeeds at most once.
 */
package com.quanolin.bindDevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;
import com.quanolin.widget.RoundWaveView;

public class DeviceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a second unbind is detected.
   */
  private DeviceActivity activity;

  /**
   * Uses the whole window as the search root, so the content view must already be set when this
   * runs.
   */
  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Fills the fields in declaration order. If one lookup throws, the fields before it stay
   * assigned and the rest keep their old values.
   */
  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity activity, View source) {
    this.activity = activity;
    // Each id below must resolve inside source's hierarchy. The quoted text only labels the
    // exception.
    activity.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    activity.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    activity.mTvDeviceInfo = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tvDeviceInfo, "field 'mTvDeviceInfo'", TextView.class);
    activity.mIvConnectDeviceSuccess = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivConnectDeviceSuccess, "field 'mIvConnectDeviceSuccess'", ImageView.class);
    activity.mDanteDeviceBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.dante_device_box, "field 'mDanteDeviceBox'", LinearLayout.class);
    activity.mCandyDeviceBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.candy_device_box, "field 'mCandyDeviceBox'", LinearLayout.class);
    activity.mRoundWaveView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.roundWaveView, "field 'mRoundWaveView'", RoundWaveView.class);
    activity.mBatteryBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.batteryBox, "field 'mBatteryBox'", LinearLayout.class);
    activity.mIvBattery = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivBattery, "field 'mIvBattery'", ImageView.class);
    activity.mTvLowPowerTip = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tvLowPowerTip, "field 'mTvLowPowerTip'", TextView.class);
    activity.mPressSwitchBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.press_switch_box, "field 'mPressSwitchBox'", RelativeLayout.class);
    activity.mPressSwitch = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.press_switch, "field 'mPressSwitch'", SwitchCompat.class);
    activity.mGestureStyleBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gesture_style_box, "field 'mGestureStyleBox'", LinearLayout.class);
    activity.mGesturesStyle1 = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gestures_style1, "field 'mGesturesStyle1'", LinearLayout.class);
    activity.mGesturesStyleImg1 = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gesture_style_img1, "field 'mGesturesStyleImg1'", ImageView.class);
    activity.mGesturesStyleTv1 = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gesture_style_tv1, "field 'mGesturesStyleTv1'", TextView.class);
    activity.mGesturesStyle2 = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gestures_style2, "field 'mGesturesStyle2'", LinearLayout.class);
    activity.mGesturesStyleImg2 = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gesture_style_img2, "field 'mGesturesStyleImg2'", ImageView.class);
    activity.mGesturesStyleTv2 = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gesture_style_tv2, "field 'mGesturesStyleTv2'", TextView.class);
    activity.mGesturesStyle3 = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gestures_style3, "field 'mGesturesStyle3'", LinearLayout.class);
    activity.mGesturesStyleImg3 = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gesture_style_img3, "field 'mGesturesStyleImg3'", ImageView.class);
    activity.mGesturesStyleTv3 = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gesture_style_tv3, "field 'mGesturesStyleTv3'", TextView.class);
    activity.mSwitchDeviceBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.switch_device_box, "field 'mSwitchDeviceBox'", LinearLayout.class);
    activity.mUseTipButton = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.use_tip_button, "field 'mUseTipButton'", RelativeLayout.class);
    activity.mUseTipGesture = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.use_tip_gestures, "field 'mUseTipGesture'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceActivity target = this.activity;
    // A second call finds null here and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference before the fields makes this the only call that succeeds.
    this.activity = null;
    // Nulling each view field releases the activity's hold on the view tree, so code reading these
    // fields afterwards sees null.
    target.mBack = null;
    target.mTitle = null;
    target.mTvDeviceInfo = null;
    target.mIvConnectDeviceSuccess = null;
    target.mDanteDeviceBox = null;
    target.mCandyDeviceBox = null;
    target.mRoundWaveView = null;
    target.mBatteryBox = null;
    target.mIvBattery = null;
    target.mTvLowPowerTip = null;
    target.mPressSwitchBox = null;
    target.mPressSwitch = null;
    target.mGestureStyleBox = null;
    target.mGesturesStyle1 = null;
    target.mGesturesStyleImg1 = null;
    target.mGesturesStyleTv1 = null;
    target.mGesturesStyle2 = null;
    target.mGesturesStyleImg2 = null;
    target.mGesturesStyleTv2 = null;
    target.mGesturesStyle3 = null;
    target.mGesturesStyleImg3 = null;
    target.mGesturesStyleTv3 = null;
    target.mSwitchDeviceBox = null;
    target.mUseTipButton = null;
    target.mUseTipGesture = null;
  }
}
