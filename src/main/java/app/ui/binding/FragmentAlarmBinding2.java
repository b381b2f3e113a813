/*
 * Binds the fragment_alarm_dtos layout into one object of typed view fields: two WheelView
 * pickers, a Switch, guidelines, and several text, image and layout views. The inflate overloads
 * create the view tree and delegate to bind. bind walks 27 child ids in a fixed order and stops at
 * the first one whose lookup returns null. Otherwise it builds the binding with the root cast to
 * ConstraintLayout, so callers can hold the binding and reach each view without their own lookups.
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

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.wheelview.view.WheelView;

public final class FragmentAlarmBinding2 implements RootBinding {
  /**
   * Root passed to bind; rootLayout is the same object under another name.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final LinearLayout alarmCountdownBox;

  /**
   * WheelView comes from an external widget library; bind only checks that this view exists and
   * does not touch its state.
   */
  @NonNull public final WheelView alarmHour;

  @NonNull public final WheelView alarmMinutes;

  @NonNull public final LinearLayout alarmSelect;

  @NonNull public final TextView btSave;

  @NonNull public final ConstraintLayout constraintLayout;

  @NonNull public final TextView countdownHour;

  @NonNull public final TextView countdownMinute;

  @NonNull public final TextView countdownSecond;

  @NonNull public final View dividingLine;

  @NonNull public final FrameLayout frameLayout;

  /**
   * Guidelines are bound like any other child, so removing one from the layout makes bind throw
   * even though it draws nothing.
   */
  @NonNull public final Guideline guidelineBottom;

  @NonNull public final Guideline guidelineEnd;

  @NonNull public final Guideline guidelineStart;

  @NonNull public final AppCompatImageView ivAlarmStatus;

  @NonNull public final AppCompatImageView ivBg;

  @NonNull public final ImageView ivHelp;

  /**
   * The field name follows the repaet_time_lay id; renaming the id in the layout also requires
   * changing its lookup in bind.
   */
  @NonNull public final LinearLayout repaetTimeLay;

  @NonNull public final LinearLayout repeat;

  @NonNull public final Switch repeatSw;

  @NonNull public final TextView repeatTimeTi;

  @NonNull public final LinearLayout ringLayout;

  /**
   * Not looked up by id: bind casts rootView itself, so rootLayout and getRoot() return the same
   * view.
   */
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final
  ScrollView scrollLayout;

  @NonNull public final LinearLayout statusBox;

  @NonNull public final TextView tvAlarmStatus;

  @NonNull public final TextView tvModeSet;

  @NonNull public final TextView tvRing;

  private FragmentAlarmBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alarmCountdownBox, @NonNull WheelView alarmHour,
      @NonNull WheelView alarmMinutes, @NonNull LinearLayout alarmSelect, @NonNull TextView btSave,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView countdownHour,
      @NonNull TextView countdownMinute, @NonNull TextView countdownSecond,
      @NonNull View dividingLine, @NonNull FrameLayout frameLayout,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull AppCompatImageView ivAlarmStatus,
      @NonNull AppCompatImageView ivBg, @NonNull ImageView ivHelp,
      @NonNull LinearLayout repaetTimeLay, @NonNull LinearLayout repeat, @NonNull Switch repeatSw,
      @NonNull TextView repeatTimeTi, @NonNull LinearLayout ringLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull ScrollView scrollLayout,
      @NonNull LinearLayout statusBox, @NonNull TextView tvAlarmStatus, @NonNull TextView tvModeSet,
      @NonNull TextView tvRing) {
    this.rootView = rootView;
    this.alarmCountdownBox = alarmCountdownBox;
    this.alarmHour = alarmHour;
    this.alarmMinutes = alarmMinutes;
    this.alarmSelect = alarmSelect;
    this.btSave = btSave;
    this.constraintLayout = constraintLayout;
    this.countdownHour = countdownHour;
    this.countdownMinute = countdownMinute;
    this.countdownSecond = countdownSecond;
    this.dividingLine = dividingLine;
    this.frameLayout = frameLayout;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivAlarmStatus = ivAlarmStatus;
    this.ivBg = ivBg;
    this.ivHelp = ivHelp;
    this.repaetTimeLay = repaetTimeLay;
    this.repeat = repeat;
    this.repeatSw = repeatSw;
    this.repeatTimeTi = repeatTimeTi;
    this.ringLayout = ringLayout;
    this.rootLayout = rootLayout;
    this.scrollLayout = scrollLayout;
    this.statusBox = statusBox;
    this.tvAlarmStatus = tvAlarmStatus;
    this.tvModeSet = tvModeSet;
    this.tvRing = tvRing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root has no parent-derived layout params.
   */
  @NonNull
  public static FragmentAlarmBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; parent, if given, only shapes layout params, and
    // addView runs only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_alarm_dtos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmBinding2 bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it names the view that was not found; the
    // message is built from that single id.
    int id;
    missingId: {
      id = R.id.alarm_countdown_box;
      LinearLayout alarmCountdownBox = ViewFinder.findDescendantView(rootView, id);
      // break leaves the labeled block and skips every later lookup, so only the first missing
      // view is reported. For example, with alarm_hour and tv_ring both absent, only alarm_hour is
      // named.
      if (alarmCountdownBox == null) {
        break missingId;
      }

      id = R.id.alarm_hour;
      WheelView alarmHour = ViewFinder.findDescendantView(rootView, id);
      if (alarmHour == null) {
        break missingId;
      }

      id = R.id.alarm_minutes;
      WheelView alarmMinutes = ViewFinder.findDescendantView(rootView, id);
      if (alarmMinutes == null) {
        break missingId;
      }

      id = R.id.alarm_select;
      LinearLayout alarmSelect = ViewFinder.findDescendantView(rootView, id);
      if (alarmSelect == null) {
        break missingId;
      }

      id = R.id.bt_save;
      TextView btSave = ViewFinder.findDescendantView(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewFinder.findDescendantView(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.countdown_hour;
      TextView countdownHour = ViewFinder.findDescendantView(rootView, id);
      if (countdownHour == null) {
        break missingId;
      }

      id = R.id.countdown_minute;
      TextView countdownMinute = ViewFinder.findDescendantView(rootView, id);
      if (countdownMinute == null) {
        break missingId;
      }

      id = R.id.countdown_second;
      TextView countdownSecond = ViewFinder.findDescendantView(rootView, id);
      if (countdownSecond == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      View dividingLine = ViewFinder.findDescendantView(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewFinder.findDescendantView(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewFinder.findDescendantView(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewFinder.findDescendantView(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewFinder.findDescendantView(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_alarm_status;
      AppCompatImageView ivAlarmStatus = ViewFinder.findDescendantView(rootView, id);
      if (ivAlarmStatus == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewFinder.findDescendantView(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewFinder.findDescendantView(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.repaet_time_lay;
      LinearLayout repaetTimeLay = ViewFinder.findDescendantView(rootView, id);
      if (repaetTimeLay == null) {
        break missingId;
      }

      id = R.id.repeat;
      LinearLayout repeat = ViewFinder.findDescendantView(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.repeat_sw;
      Switch repeatSw = ViewFinder.findDescendantView(rootView, id);
      if (repeatSw == null) {
        break missingId;
      }

      id = R.id.repeat_time_ti;
      TextView repeatTimeTi = ViewFinder.findDescendantView(rootView, id);
      if (repeatTimeTi == null) {
        break missingId;
      }

      id = R.id.ring_layout;
      LinearLayout ringLayout = ViewFinder.findDescendantView(rootView, id);
      if (ringLayout == null) {
        break missingId;
      }

      // The root cast happens in the middle of the sequence: a root that is not a ConstraintLayout
      // throws ClassCastException here, before scroll_layout and the views after it are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // This id is read from io.rong.imkit.R rather than the imported R class, so both the lookup
      // and any error message use the value that class defines.
      id = io.rong.imkit.R.id.scroll_layout;
      ScrollView scrollLayout = ViewFinder.findDescendantView(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.status_box;
      LinearLayout statusBox = ViewFinder.findDescendantView(rootView, id);
      if (statusBox == null) {
        break missingId;
      }

      id = R.id.tv_alarm_status;
      TextView tvAlarmStatus = ViewFinder.findDescendantView(rootView, id);
      if (tvAlarmStatus == null) {
        break missingId;
      }

      id = R.id.tvModeSet;
      TextView tvModeSet = ViewFinder.findDescendantView(rootView, id);
      if (tvModeSet == null) {
        break missingId;
      }

      id = R.id.tv_ring;
      TextView tvRing = ViewFinder.findDescendantView(rootView, id);
      if (tvRing == null) {
        break missingId;
      }

      // Reached only when all 27 lookups have succeeded, so every field passed here is non-null.
      return new FragmentAlarmBinding2((ConstraintLayout) rootView, alarmCountdownBox, alarmHour,
          alarmMinutes, alarmSelect, btSave, constraintLayout, countdownHour, countdownMinute,
          countdownSecond, dividingLine, frameLayout, guidelineBottom, guidelineEnd, guidelineStart,
          ivAlarmStatus, ivBg, ivHelp, repaetTimeLay, repeat, repeatSw, repeatTimeTi, ringLayout,
          rootLayout, scrollLayout, statusBox, tvAlarmStatus, tvModeSet, tvRing);
    }
    // getResourceName maps the stored id to a readable name; a missing view is reported as
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
