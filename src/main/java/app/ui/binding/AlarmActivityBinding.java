/*
 * Holds typed references to the views of the im_alarm_activity layout: a title, cancel and send
 * buttons, a time-setting row, four WheelView instances and a SceneWaveView. Callers either
 * inflate the layout through one of the two inflate overloads, which both end in bind, or pass an
 * already inflated root straight to bind. bind resolves every required child by id in a fixed
 * order and builds the instance only when all nine are found. Otherwise it throws, naming the
 * first id it could not find. All fields are final, so the references never change for the life of
 * the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.SceneWaveView;
import com.quanolin.widget.wheelview.view.WheelView;

public final class AlarmActivityBinding implements ViewBinding {
  /**
   * Root of the view tree, returned by getRoot. bind casts the passed view to LinearLayout, so a
   * root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timeSetLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WheelView minuteWheel;

  @NonNull
  public final WheelView modeWheel;

  @NonNull
  public final SceneWaveView waveView;

  private AlarmActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout timeSetLayout, @NonNull TextView cancelButton,
      @NonNull TextView sendButton, @NonNull WheelView dayWheel, @NonNull WheelView hourWheel,
      @NonNull TextView titleText, @NonNull WheelView minuteWheel, @NonNull WheelView modeWheel,
      @NonNull SceneWaveView waveView) {
    this.rootView = rootView;
    this.timeSetLayout = timeSetLayout;
    this.cancelButton = cancelButton;
    this.sendButton = sendButton;
    this.dayWheel = dayWheel;
    this.hourWheel = hourWheel;
    this.titleText = titleText;
    this.minuteWheel = minuteWheel;
    this.modeWheel = modeWheel;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // always left to the next step, so bind sees the same root either way. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.im_alarm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out past the return, leaving id set to that view's
    // id, and control falls to the throw below. Example: if bt_cancel is absent, id is
    // R.id.bt_cancel when the block exits, the message names it, and the later wheels are never
    // looked up.
    missingId: {
      id = R.id.alarm_time_set;
      LinearLayout timeSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeSetLayout == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.bt_send;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.day_wheel_view;
      WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.hour_wheel_view;
      WheelView hourWheel = ViewBindings.findChildViewById(rootView, id);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.im_alarm_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.minute_wheel_view;
      WheelView minuteWheel = ViewBindings.findChildViewById(rootView, id);
      if (minuteWheel == null) {
        break missingId;
      }

      id = R.id.mode_wheel;
      WheelView modeWheel = ViewBindings.findChildViewById(rootView, id);
      if (modeWheel == null) {
        break missingId;
      }

      id = R.id.wave;
      SceneWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      return new AlarmActivityBinding((LinearLayout) rootView, timeSetLayout, cancelButton,
          sendButton, dayWheel, hourWheel, titleText, minuteWheel, modeWheel, waveView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; an id
    // unknown to the resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
