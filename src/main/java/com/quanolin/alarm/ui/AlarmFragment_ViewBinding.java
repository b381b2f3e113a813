/*
 * Fills an AlarmFragment's view fields from a layout and later clears them. The constructor looks
 * up each view under the given source root by id and assigns it to the matching fragment field.
 * unbind then nulls those same fields and its own reference to the fragment. Construction has to
 * come first, and unbind may run only once: a second call finds no target and throws.
 */
package com.quanolin.alarm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanolin.widget.wheelview.view.WheelView;

import io.rong.imkit.R;

public class AlarmFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it stays set until unbind, and null afterwards marks
   * the bindings as cleared.
   */
  private AlarmFragment target;

  @UiThread
  public AlarmFragment_ViewBinding(AlarmFragment target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's findRequiredViewAsType, which throws an exception naming the
    // quoted field when the id is absent under source or the view is not of the given class. A
    // layout change that drops or retypes any of these views therefore breaks construction. The
    // first two ids come from the imported R class, the rest from com.v.magicmotion.R.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollLayout'", ScrollView.class);
    target.mIvHelp = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.iv_help, "field 'mIvHelp'", ImageView.class);
    target.mIvAlarmStatus = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.iv_alarm_status, "field 'mIvAlarmStatus'", ImageView.class);
    target.mTvAlarmStatus = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_alarm_status, "field 'mTvAlarmStatus'", TextView.class);
    target.mAlarmStatusBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.status_box, "field 'mAlarmStatusBox'", LinearLayout.class);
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
    // The target is read into a local and the field is nulled before the view fields are cleared,
    // so any later call hits the exception below.
    AlarmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to these views so they can be collected
    // once its view is gone.
    target.mRootView = null;
    target.mScrollLayout = null;
    target.mIvHelp = null;
    target.mIvAlarmStatus = null;
    target.mTvAlarmStatus = null;
    target.mAlarmStatusBox = null;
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
