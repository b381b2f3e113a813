/*
 * Binds the fragment_alarm layout, whose ConstraintLayout root holds two WheelViews, a Switch,
 * three Guidelines, a ScrollView and various LinearLayouts, TextViews and image views. inflate
 * creates the view tree, and bind looks up twenty-five child views one at a time. It stops at the
 * first absent id and throws with that id's name. Only a complete set reaches the private
 * constructor. The root is stored twice: as rootView behind getRoot, and as the public rootLayout
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.wheelview.view.WheelView;

public final class FragmentAlarmBinding implements ViewBinding {
  /**
   * Same object as rootLayout; kept private and exposed through getRoot.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final WheelView alarmHour;

  @NonNull public final WheelView alarmMinutes;

  @NonNull public final LinearLayout alarmSelect;

  @NonNull public final TextView btSave;

  @NonNull public final ConstraintLayout constraintLayout;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull public final View dividingLine;

  @NonNull public final FrameLayout frameLayout;

  /**
   * The three Guidelines are required like every other field, so a layout missing any one of them
   * makes bind throw.
   */
  @NonNull public final Guideline guidelineBottom;

  @NonNull public final Guideline guidelineEnd;

  @NonNull public final Guideline guidelineStart;

  @NonNull public final AppCompatImageView ivAlarmStatus;

  @NonNull public final AppCompatImageView ivBg;

  @NonNull public final ImageView ivHelp;

  @NonNull public final LinearLayout repeatTimeLay;

  @NonNull public final LinearLayout repeat;

  /**
   * The class is android.widget.Switch. The view with id repeat_sw must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull public final Switch repeatSwitch;

  @NonNull public final TextView repeatTimeTi;

  @NonNull public final LinearLayout ringLayout;

  /**
   * Set to the root view itself rather than found by id, so it can never trigger the missing-view
   * exception.
   */
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ScrollView scrollLayout;

  @NonNull public final LinearLayout statusBox;

  @NonNull public final TextView tvAlarmStatus;

  @NonNull public final TextView tvModeSet;

  @NonNull public final TextView tvRing;

  @NonNull public final TextView tvWake;

  @NonNull public final LinearLayout wakeLayout;

  /**
   * Only bind calls this, with every argument already checked non-null. Argument order must match
   * the order bind passes them.
   */
  private FragmentAlarmBinding(@NonNull ConstraintLayout rootView, @NonNull WheelView alarmHour,
      @NonNull WheelView alarmMinutes, @NonNull LinearLayout alarmSelect, @NonNull TextView btSave,
      @NonNull ConstraintLayout constraintLayout, @NonNull View dividingLine,
      @NonNull FrameLayout frameLayout, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AppCompatImageView ivAlarmStatus, @NonNull AppCompatImageView ivBg,
      @NonNull ImageView ivHelp, @NonNull LinearLayout repeatTimeLay,
      @NonNull LinearLayout repeat, @NonNull Switch repeatSwitch, @NonNull TextView repeatTimeTi,
      @NonNull LinearLayout ringLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull ScrollView scrollLayout, @NonNull LinearLayout statusBox,
      @NonNull TextView tvAlarmStatus, @NonNull TextView tvModeSet, @NonNull TextView tvRing,
      @NonNull TextView tvWake, @NonNull LinearLayout wakeLayout) {
    this.rootView = rootView;
    this.alarmHour = alarmHour;
    this.alarmMinutes = alarmMinutes;
    this.alarmSelect = alarmSelect;
    this.btSave = btSave;
    this.constraintLayout = constraintLayout;
    this.dividingLine = dividingLine;
    this.frameLayout = frameLayout;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivAlarmStatus = ivAlarmStatus;
    this.ivBg = ivBg;
    this.ivHelp = ivHelp;
    this.repeatTimeLay = repeatTimeLay;
    this.repeat = repeat;
    this.repeatSwitch = repeatSwitch;
    this.repeatTimeTi = repeatTimeTi;
    this.ringLayout = ringLayout;
    this.rootLayout = rootLayout;
    this.scrollLayout = scrollLayout;
    this.statusBox = statusBox;
    this.tvAlarmStatus = tvAlarmStatus;
    this.tvModeSet = tvModeSet;
    this.tvRing = tvRing;
    this.tvWake = tvWake;
    this.wakeLayout = wakeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are not turned into
    // parent-specific layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only supplies layout parameters. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and then searches for it, so id always names the view just
    // searched. A break leaves the block with that id kept for the message.
    missingId: {
      id = R.id.alarm_hour;
      WheelView alarmHour = ViewBindings.findChildViewById(rootView, id);
      if (alarmHour == null) {
        break missingId;
      }

      id = R.id.alarm_minutes;
      WheelView alarmMinutes = ViewBindings.findChildViewById(rootView, id);
      if (alarmMinutes == null) {
        break missingId;
      }

      id = R.id.alarm_select;
      LinearLayout alarmSelect = ViewBindings.findChildViewById(rootView, id);
      if (alarmSelect == null) {
        break missingId;
      }

      id = R.id.bt_save;
      TextView btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_alarm_status;
      AppCompatImageView ivAlarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmStatus == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      // Field and id names differ here (repeatTimeLay versus repaet_time_lay, and repeatSwitch
      // versus repeat_sw below). The layout must carry the ids exactly as written in these
      // lookups.
      id = R.id.repaet_time_lay;
      LinearLayout repeatTimeLay = ViewBindings.findChildViewById(rootView, id);
      if (repeatTimeLay == null) {
        break missingId;
      }

      id = R.id.repeat;
      LinearLayout repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.repeat_sw;
      Switch repeatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (repeatSwitch == null) {
        break missingId;
      }

      id = R.id.repeat_time_ti;
      TextView repeatTimeTi = ViewBindings.findChildViewById(rootView, id);
      if (repeatTimeTi == null) {
        break missingId;
      }

      id = R.id.ring_layout;
      LinearLayout ringLayout = ViewBindings.findChildViewById(rootView, id);
      if (ringLayout == null) {
        break missingId;
      }

      // No lookup is done here: the root is cast directly. A root that is not a ConstraintLayout
      // throws ClassCastException at this point, before the remaining lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // This id comes from the io.rong.imkit R class rather than the app R class used for the
      // other lookups. The ScrollView must carry the id that this class defines.
      id = io.rong.imkit.R.id.scroll_layout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.status_box;
      LinearLayout statusBox = ViewBindings.findChildViewById(rootView, id);
      if (statusBox == null) {
        break missingId;
      }

      id = R.id.tv_alarm_status;
      TextView tvAlarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmStatus == null) {
        break missingId;
      }

      id = R.id.tvModeSet;
      TextView tvModeSet = ViewBindings.findChildViewById(rootView, id);
      if (tvModeSet == null) {
        break missingId;
      }

      id = R.id.tv_ring;
      TextView tvRing = ViewBindings.findChildViewById(rootView, id);
      if (tvRing == null) {
        break missingId;
      }

      id = R.id.tv_wake;
      TextView tvWake = ViewBindings.findChildViewById(rootView, id);
      if (tvWake == null) {
        break missingId;
      }

      id = R.id.wake_layout;
      LinearLayout wakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (wakeLayout == null) {
        break missingId;
      }

      // rootView goes in both as the root and, through rootLayout, as a field, so both refer to
      // one ConstraintLayout.
      return new FragmentAlarmBinding((ConstraintLayout) rootView, alarmHour, alarmMinutes,
          alarmSelect, btSave, constraintLayout, dividingLine, frameLayout, guidelineBottom,
          guidelineEnd, guidelineStart, ivAlarmStatus, ivBg, ivHelp, repeatTimeLay, repeat,
          repeatSwitch, repeatTimeTi, ringLayout, rootLayout, scrollLayout, statusBox,
          tvAlarmStatus, tvModeSet, tvRing, tvWake, wakeLayout);
    }
    // If, say, tv_ring is absent, every lookup through tvModeSet has succeeded. id then holds
    // R.id.tv_ring, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
