/*
 * Binds the sensor screen layout, which mixes plain views with three included sub-layouts, into
 * one object of typed references. inflate builds the tree and calls bind; bind looks up each
 * required ID in order, and for each included layout it finds the include's root and passes it to
 * that layout's binding class, storing the nested binding instead of the raw view. A missing view
 * at this level stops construction with an exception, and any exception from a nested bind
 * propagates out the same way.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.MultiThemeImageView;
import com.quanolin.widget.MusicWaveView;

public final class SensorLayoutBinding implements ViewBinding {
  /**
   * Obtained by casting rootView only when the constructor is called.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Views inside the included dialog are reached through this nested binding, not as fields of
   * this class.
   */
  @NonNull
  public final GesturesDialogBinding gesturesDialog;

  @NonNull
  public final LayoutGesturesToastBinding gesturesToast;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ImageView sensorOnIcon;

  @NonNull
  public final ProgressBar sensorProgressBar;

  @NonNull
  public final FrameLayout sensorBarBox;

  @NonNull
  public final TextView sensorGameDesc;

  @NonNull
  public final MultiThemeImageView sensorImage;

  @NonNull
  public final ConstraintLayout sensorOnBox;

  @NonNull
  public final MusicWaveView sensorWaveBottom;

  @NonNull
  public final TalkTitleBarBinding titleBar;

  @NonNull
  public final TextView sensorOnText;

  /**
   * Called only from bind, once every lookup and nested bind has returned.
   */
  private SensorLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull GesturesDialogBinding gesturesDialog,
      @NonNull LayoutGesturesToastBinding gesturesToast, @NonNull Guideline topGuideline,
      @NonNull ImageView sensorOnIcon, @NonNull ProgressBar sensorProgressBar,
      @NonNull FrameLayout sensorBarBox, @NonNull TextView sensorGameDesc,
      @NonNull MultiThemeImageView sensorImage, @NonNull ConstraintLayout sensorOnBox,
      @NonNull MusicWaveView sensorWaveBottom, @NonNull TalkTitleBarBinding titleBar,
      @NonNull TextView sensorOnText) {
    this.root = root;
    this.gesturesDialog = gesturesDialog;
    this.gesturesToast = gesturesToast;
    this.topGuideline = topGuideline;
    this.sensorOnIcon = sensorOnIcon;
    this.sensorProgressBar = sensorProgressBar;
    this.sensorBarBox = sensorBarBox;
    this.sensorGameDesc = sensorGameDesc;
    this.sensorImage = sensorImage;
    this.sensorOnBox = sensorOnBox;
    this.sensorWaveBottom = sensorWaveBottom;
    this.titleBar = titleBar;
    this.sensorOnText = sensorOnText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same stop-at-first-missing pattern as the plain lookups, extended to includes: for
   * gestures_dialog, gestures_toast and title_bar the found View goes to the matching binding's
   * bind before the next ID is tried. Example: if gestures_toast is absent, id still holds its ID
   * when the block is left, so the message names gestures_toast even though gestures_dialog was
   * already bound.
   */
  @NonNull
  public static SensorLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.gestures_dialog;
      View gesturesDialog = ViewBindings.findChildViewById(rootView, R.id.gestures_dialog);
      if (gesturesDialog == null) {
        break missingId;
      }
      // Runs before the later lookups, so an exception from this nested bind leaves at once,
      // before the views below are checked.
      GesturesDialogBinding binding_gesturesDialog = GesturesDialogBinding.bind(gesturesDialog);

      id = R.id.gestures_toast;
      View gesturesToast = ViewBindings.findChildViewById(rootView, R.id.gestures_toast);
      if (gesturesToast == null) {
        break missingId;
      }
      LayoutGesturesToastBinding binding_gesturesToast = LayoutGesturesToastBinding.bind(gesturesToast);

      id = R.id.guidelineTop;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, R.id.guidelineTop);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.iv_sensor_on;
      ImageView sensorOnIcon = ViewBindings.findChildViewById(rootView, R.id.iv_sensor_on);
      if (sensorOnIcon == null) {
        break missingId;
      }

      id = R.id.progressBarSensor;
      ProgressBar sensorProgressBar = ViewBindings.findChildViewById(rootView, R.id.progressBarSensor);
      if (sensorProgressBar == null) {
        break missingId;
      }

      id = R.id.sensorBarBox;
      FrameLayout sensorBarBox = ViewBindings.findChildViewById(rootView, R.id.sensorBarBox);
      if (sensorBarBox == null) {
        break missingId;
      }

      id = R.id.sensor_game_desc;
      TextView sensorGameDesc = ViewBindings.findChildViewById(rootView, R.id.sensor_game_desc);
      if (sensorGameDesc == null) {
        break missingId;
      }

      id = R.id.sensor_image;
      MultiThemeImageView sensorImage = ViewBindings.findChildViewById(rootView, R.id.sensor_image);
      if (sensorImage == null) {
        break missingId;
      }

      id = R.id.sensor_on_box;
      ConstraintLayout sensorOnBox = ViewBindings.findChildViewById(rootView, R.id.sensor_on_box);
      if (sensorOnBox == null) {
        break missingId;
      }

      id = R.id.sensor_wave_bottom;
      MusicWaveView sensorWaveBottom = ViewBindings.findChildViewById(rootView, R.id.sensor_wave_bottom);
      if (sensorWaveBottom == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Typed as View; TalkTitleBarBinding.bind below resolves its contents.
      View titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      TalkTitleBarBinding binding_titleBar = TalkTitleBarBinding.bind(titleBar);

      id = R.id.tv_sensor_on;
      TextView sensorOnText = ViewBindings.findChildViewById(rootView, R.id.tv_sensor_on);
      if (sensorOnText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new SensorLayoutBinding((ConstraintLayout) rootView, binding_gesturesDialog,
          binding_gesturesToast, topGuideline, sensorOnIcon, sensorProgressBar, sensorBarBox,
          sensorGameDesc, sensorImage, sensorOnBox, sensorWaveBottom, binding_titleBar, sensorOnText
          );
    }
    // Resolves the ID recorded by the failed step to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SensorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root for bind; parent, when given,
    // only supplies layout parameters.
    View view = inflater.inflate(R.layout.sensor_layout, parent, false);
    // A true flag with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
