/*
 * Binds the views of ConversationActivity's window to the activity's fields and clears them again,
 * using ButterKnife's Utils helpers. The constructor first lets BaseScanActivity_ViewBinding bind
 * the base-class fields, then looks up each of its own views by resource id in the given root and
 * casts it to the field's declared type. unbind() reverses this: it nulls every field it set, then
 * calls the base unbind(). Each instance is bound to one activity and can be unbound only once,
 * because the stored target is the guard for that.
 */
package com.quanolin.secretTalk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.vt.magicmotion.R;
import com.quanolin.secretTalk.widget.WaveView;
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.SceneWaveView;
import com.quanolin.widget.wheelview.view.WheelView;

public class ConversationActivity_ViewBinding extends BaseScanActivity_ViewBinding {
  /**
   * Stays non-null from construction until the first unbind(); unbind() uses null here to detect a
   * second call.
   */
  private ConversationActivity target;

  /**
   * Binds against the activity's own window, so the layout must already be set on that window (for
   * example through setContentView) or the lookups below fail.
   */
  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Delegates to the two-argument constructor, with the window's decor view as the root to
    // search.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains every id bound below, not only the window decor.
   */
  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    // Runs first so that the base-class fields are filled before any field of this class, matching
    // the reverse order in unbind().
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // requested class, and names the field from the description string in its message; a layout
    // change that drops or retypes any of these views fails here, at bind time.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mIvUserIdentity = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.iv_user_identity, "field 'mIvUserIdentity'", ImageView.class);
    target.mTvUserIdentity = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_user_identity, "field 'mTvUserIdentity'", TextView.class);
    target.mNick = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mNick'", TextView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.title_layout_wrapper, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTvModeIndexName = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_mode_index_name, "field 'mTvModeIndexName'", TextView.class);
    target.mMusicView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.music_view, "field 'mMusicView'", WaveView.class);
    target.mSceneView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.scene_view, "field 'mSceneView'", SceneWaveView.class);
    target.mPlantView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.phythm_view, "field 'mPlantView'", MusicWaveView.class);
    target.mAlarmView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.alarm_view, "field 'mAlarmView'", ConstraintLayout.class);
    target.mExtensionView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.extension_view, "field 'mExtensionView'", ConstraintLayout.class);
    target.mTvClockMin = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_clock_min, "field 'mTvClockMin'", TextView.class);
    target.mTvClockSec = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_clock_sec, "field 'mTvClockSec'", TextView.class);
    target.mAlarmCancel = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_alarm_cancel, "field 'mAlarmCancel'", TextView.class);
    target.mIvMode = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    target.mIvVibration = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.iv_vibration, "field 'mIvVibration'", ImageView.class);
    target.mIvAlarmVibration = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.iv_alarm_vibration, "field 'mIvAlarmVibration'", ImageView.class);
    target.mGroupAccused = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.group_accused, "field 'mGroupAccused'", Group.class);
    target.mWaveViewBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.wave_view_box, "field 'mWaveViewBox'", RelativeLayout.class);
    target.mIvOpenDown = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.iv_open_down, "field 'mIvOpenDown'", ImageView.class);
    target.clockBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.clock_box, "field 'clockBox'", ConstraintLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTimeArrow = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.time_arrow, "field 'mTimeArrow'", LinearLayout.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.time_layout, "field 'mTimeLayout'", LinearLayout.class);
    // The hour and minute pickers for the remote alarm are WheelView instances; like every other
    // field here, they must exist in the layout even when hidden.
    target.mRemoteAlarmHour = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.remote_alarm_hour, "field 'mRemoteAlarmHour'", WheelView.class);
    target.mRemoteAlarmMinutes = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.remote_alarm_minutes, "field 'mRemoteAlarmMinutes'", WheelView.class);
    target.mAlarmTimeSet = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.alarm_time_set, "field 'mAlarmTimeSet'", LinearLayout.class);
    target.mTvMode = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_mode, "field 'mTvMode'", TextView.class);
    target.mModeArrow = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.mode_arrow, "field 'mModeArrow'", LinearLayout.class);
    target.mAlarmModeLayout = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.alarm_mode_layout, "field 'mAlarmModeLayout'", LinearLayout.class);
    target.mModeWheel = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.mode_wheel, "field 'mModeWheel'", WheelView.class);
    target.mBtCancel = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.bt_cancel, "field 'mBtCancel'", TextView.class);
    target.mBtSend = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.bt_send, "field 'mBtSend'", TextView.class);
    target.mAlarmTitle = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.im_alarm_title, "field 'mAlarmTitle'", TextView.class);
    target.mGesturesDialog = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gestures_dialog, "field 'mGesturesDialog'", LinearLayout.class);
    // The two gesture animations are LottieAnimationView instances and are cast to that type, so
    // the layout must declare them with that class.
    target.mGesturesBig = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gestures_big, "field 'mGesturesBig'", LottieAnimationView.class);
    target.mGesturesSmall = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gestures_small, "field 'mGesturesSmall'", LottieAnimationView.class);
    target.mGesturesTip = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gestures_tip, "field 'mGesturesTip'", TextView.class);
    target.mGesturesToast = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gestures_toast, "field 'mGesturesToast'", LinearLayout.class);
    target.mGesturesToastIcon = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.toast_icon, "field 'mGesturesToastIcon'", ImageView.class);
    target.mGesturesToastText = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.toast_text, "field 'mGesturesToastText'", TextView.class);
  }

  /**
   * Must run on the UI thread like the constructors. Calling it a second time throws instead of
   * silently doing nothing.
   */
  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // A null target means unbind() has already run on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields so that a repeated call hits the check
    // above even if clearing is interrupted.
    this.target = null;

    // Nulls each field bound in the constructor, so the activity holds no view references after
    // this point; any later use of these fields in the activity sees null.
    target.mBack = null;
    target.mIvUserIdentity = null;
    target.mTvUserIdentity = null;
    target.mNick = null;
    target.mTitleLayout = null;
    target.mTvModeIndexName = null;
    target.mMusicView = null;
    target.mSceneView = null;
    target.mPlantView = null;
    target.mAlarmView = null;
    target.mExtensionView = null;
    target.mTvClockMin = null;
    target.mTvClockSec = null;
    target.mAlarmCancel = null;
    target.mIvMode = null;
    target.mIvVibration = null;
    target.mIvAlarmVibration = null;
    target.mGroupAccused = null;
    target.mWaveViewBox = null;
    target.mIvOpenDown = null;
    target.clockBox = null;
    target.mTvTime = null;
    target.mTimeArrow = null;
    target.mTimeLayout = null;
    target.mRemoteAlarmHour = null;
    target.mRemoteAlarmMinutes = null;
    target.mAlarmTimeSet = null;
    target.mTvMode = null;
    target.mModeArrow = null;
    target.mAlarmModeLayout = null;
    target.mModeWheel = null;
    target.mBtCancel = null;
    target.mBtSend = null;
    target.mAlarmTitle = null;
    target.mGesturesDialog = null;
    target.mGesturesBig = null;
    target.mGesturesSmall = null;
    target.mGesturesTip = null;
    target.mGesturesToast = null;
    target.mGesturesToastIcon = null;
    target.mGesturesToastText = null;

    // Clears the base-class bindings last, in the reverse of the order used by the constructor.
    super.unbind();
  }
}
