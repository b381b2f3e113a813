/*
 * Collects the views of activity_sensor_control into one holder: an image, a recycler list, a
 * progress bar, a switch, a nested layout, two spaces and a wave view. rootContent is not looked
 * up; it is the root view itself, so it and getRoot return the same object. inflate produces the
 * tree and delegates to bind. bind checks the ids in a fixed order and throws a
 * NullPointerException with the name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.RoundProgressBarBySensor;

public final class SensorControlBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivSensorControl;

  /**
   * This is the same reference as rootLayout; no id lookup backs it.
   */
  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final RecyclerView rvSensorMessage;

  @NonNull
  public final RoundProgressBarBySensor sensorBar;

  @NonNull
  public final Switch sensorControl;

  @NonNull
  public final ConstraintLayout sensorControlBox;

  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final MusicWaveView waveView;

  private SensorControlBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView ivSensorControl, @NonNull ConstraintLayout rootContent,
      @NonNull RecyclerView rvSensorMessage, @NonNull RoundProgressBarBySensor sensorBar,
      @NonNull Switch sensorControl, @NonNull ConstraintLayout sensorControlBox,
      @NonNull Space space, @NonNull Space spaceEnd, @NonNull MusicWaveView waveView) {
    this.rootLayout = rootLayout;
    this.ivSensorControl = ivSensorControl;
    this.rootContent = rootContent;
    this.rvSensorMessage = rvSensorMessage;
    this.sensorBar = sensorBar;
    this.sensorControl = sensorControl;
    this.sensorControlBox = sensorControlBox;
    this.space = space;
    this.spaceEnd = spaceEnd;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SensorControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params during inflation. addView attaches the root
    // afterwards and fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sensor_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorControlBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view
    int id;
    missingId: {
      id = R.id.ivSensorControl;
      AppCompatImageView ivSensorControl = ViewFinder.findDescendantView(rootView, id);

      if (ivSensorControl == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.ivSensorControl. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException before rvSensorMessage and the later
      // ids are checked.
      ConstraintLayout rootContent = (ConstraintLayout) rootView;

      id = R.id.rvSensorMessage;
      RecyclerView rvSensorMessage = ViewFinder.findDescendantView(rootView, id);

      if (rvSensorMessage == null) {
        break missingId;
      }

      id = R.id.sensorBar;
      RoundProgressBarBySensor sensorBar = ViewFinder.findDescendantView(rootView, id);

      if (sensorBar == null) {
        break missingId;
      }

      id = R.id.sensorControl;
      Switch sensorControl = ViewFinder.findDescendantView(rootView, id);

      if (sensorControl == null) {
        break missingId;
      }

      id = R.id.sensorControlBox;
      ConstraintLayout sensorControlBox = ViewFinder.findDescendantView(rootView, id);

      if (sensorControlBox == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewFinder.findDescendantView(rootView, id);

      if (space == null) {
        break missingId;
      }

      id = R.id.spaceEnd;
      Space spaceEnd = ViewFinder.findDescendantView(rootView, id);

      if (spaceEnd == null) {
        break missingId;
      }

      id = R.id.waveView;
      MusicWaveView waveView = ViewFinder.findDescendantView(rootView, id);

      if (waveView == null) {
        break missingId;
      }

      // rootContent is passed for both the root and its own field, so getRoot() returns the same
      // object as rootContent.
      return new SensorControlBinding((ConstraintLayout) rootContent, ivSensorControl, rootContent,
          rvSensorMessage, sensorBar, sensorControl, sensorControlBox, space, spaceEnd, waveView);
    }
    // For example, if only waveView is missing, the seven earlier lookups succeed and id is
    // R.id.waveView at the break. The message therefore names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
