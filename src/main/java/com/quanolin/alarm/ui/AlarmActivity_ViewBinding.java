/*
 * Copies twelve views out of a view tree into the fields of an AlarmActivity, and nulls those
 * fields again on unbind. Either constructor does every lookup at once, so each listed id must
 * already be present in the source tree. unbind may be called only once per binding.
 */
package com.quanolin.alarm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;
import com.quanolin.widget.wheelview.view.WheelView;

public class AlarmActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private AlarmActivity target;

  @UiThread
  public AlarmActivity_ViewBinding(AlarmActivity target) {
    // The decor view is the window's root, so this form only finds the views once the activity's
    // layout is in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmActivity_ViewBinding(AlarmActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException when the id is absent or
    // the view is not of the given class; the quoted text only names the field in that message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mAlarmHour = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.alarm_hour, "field 'mAlarmHour'", WheelView.class);
    target.mAlarmMinutes = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.alarm_minutes, "field 'mAlarmMinutes'", WheelView.class);
    target.mTvWake = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_wake, "field 'mTvWake'", TextView.class);
    target.mWakeLayout = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.wake_layout, "field 'mWakeLayout'", LinearLayout.class);
    target.mTvRing = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_ring, "field 'mTvRing'", TextView.class);
    target.mRingLayout = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ring_layout, "field 'mRingLayout'", LinearLayout.class);
    target.mRepeatSw = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.repeat_sw, "field 'mRepeatSw'", Switch.class);
    target.mRepeatTimeTi = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.repeat_time_ti, "field 'mRepeatTimeTi'", TextView.class);
    target.mRepaetTimeLay = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.repaet_time_lay, "field 'mRepaetTimeLay'", LinearLayout.class);
    target.mBtSave = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.bt_save, "field 'mBtSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer refers to the activity.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mAlarmHour = null;
    target.mAlarmMinutes = null;
    target.mTvWake = null;
    target.mWakeLayout = null;
    target.mTvRing = null;
    target.mRingLayout = null;
    target.mRepeatSw = null;
    target.mRepeatTimeTi = null;
    target.mRepaetTimeLay = null;
    target.mBtSave = null;
  }
}
