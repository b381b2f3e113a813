/*
 * Holds typed references to the hand-paint layout's root ConstraintLayout and its four required
 * child views. Both inflate overloads end in bind. bind looks each child up by id in a fixed
 * order, then either builds the instance or throws at the first child it cannot find, so each
 * child field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.v.magicmotion.R;
import com.quanolin.handPaint.finger.FingerView;
import com.quanolin.widget.MusicWaveView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class ActivityHandPaintBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final MusicWaveView handWaveBottom;

  @NonNull
  public final FingerView paintView;

  @NonNull
  public final TextView tvPlayTime;

  /**
   * Private, so instances only come from bind, after every child lookup has succeeded.
   */
  private ActivityHandPaintBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineTop, @NonNull MusicWaveView handWaveBottom,
      @NonNull FingerView paintView, @NonNull TextView tvPlayTime) {
    this.rootView = rootView;
    this.guidelineTop = guidelineTop;
    this.handWaveBottom = handWaveBottom;
    this.paintView = paintView;
    this.tvPlayTime = tvPlayTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandPaintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is never attached
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent, while
    // the add itself happens just below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hand_paint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandPaintBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the error.
    int id;
    // A failed lookup breaks out of this labeled block with id still naming that view, so the
    // lines after the block run only on failure.
    missingId: {
      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewFinder.findDescendantView(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.hand_wave_bottom;
      MusicWaveView handWaveBottom = ViewFinder.findDescendantView(rootView, id);
      if (handWaveBottom == null) {
        break missingId;
      }

      id = R.id.paintView;
      FingerView paintView = ViewFinder.findDescendantView(rootView, id);
      if (paintView == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewFinder.findDescendantView(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityHandPaintBinding((ConstraintLayout) rootView, guidelineTop, handWaveBottom,
          paintView, tvPlayTime);
    }
    // getResourceName returns the package:type/entry form; for example, a missing tv_play_time
    // gives a message ending in ":id/tv_play_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
