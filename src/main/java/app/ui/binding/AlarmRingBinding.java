/*
 * Gives typed, final references to the views of the alarm ring screen. inflate builds the layout
 * and hands the tree to bind. bind finds each required child by id, wraps the title bar child in a
 * TitleBarBinding and passes the results to the private constructor. The first absent child ends
 * the lookup with an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.dream.widget.QQQView;

public final class AlarmRingBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final QQQView strengthView;

  @NonNull
  public final RecyclerView ringList;

  @NonNull
  public final RelativeLayout strengthLayout;

  /**
   * Not a view but the binding of the included title bar, built by TitleBarBinding.bind from the
   * child with the title_layout id.
   */
  @NonNull
  public final TitleBarBinding titleLayout;

  @NonNull
  public final TextView modeSet;

  @NonNull
  public final TextView strength;

  private AlarmRingBinding(@NonNull ConstraintLayout root, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull QQQView strengthView,
      @NonNull RecyclerView ringList, @NonNull RelativeLayout strengthLayout,
      @NonNull TitleBarBinding titleLayout, @NonNull TextView modeSet, @NonNull TextView strength) {
    this.root = root;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.strengthView = strengthView;
    this.ringList = ringList;
    this.strengthLayout = strengthLayout;
    this.titleLayout = titleLayout;
    this.modeSet = modeSet;
    this.strength = strength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AlarmRingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a given parent only supplies layout parameters and
    // attaching happens on the next line. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View view = inflater.inflate(R.layout.activity_alarm_ring, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AlarmRingBinding bind(@NonNull View view) {
    int id;
    // Any failed lookup jumps to the error path after this block, and id still holds the id just
    // tried. For example, if tvModeSet is absent, the five earlier views are found and the title
    // bar is bound. The break then leaves id at R.id.tvModeSet, and tv_strength is never looked
    // up.
    missingId: {
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewFinder.findDescendantView(view, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewFinder.findDescendantView(view, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.mStrengthView;
      QQQView strengthView = ViewFinder.findDescendantView(view, id);
      if (strengthView == null) {
        break missingId;
      }

      id = R.id.rv_rings;
      RecyclerView ringList = ViewFinder.findDescendantView(view, id);
      if (ringList == null) {
        break missingId;
      }

      id = R.id.strength_layout;
      RelativeLayout strengthLayout = ViewFinder.findDescendantView(view, id);
      if (strengthLayout == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.title_layout;
      View titleLayout = ViewFinder.findDescendantView(view, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Binding the nested title bar here means a child missing inside it fails in
      // TitleBarBinding.bind, before the remaining ids of this layout are checked.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      id = R.id.tvModeSet;
      TextView modeSet = ViewFinder.findDescendantView(view, id);
      if (modeSet == null) {
        break missingId;
      }

      id = R.id.tv_strength;
      TextView strength = ViewFinder.findDescendantView(view, id);
      if (strength == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root fails
      // with a ClassCastException rather than the missing-view error.
      return new AlarmRingBinding((ConstraintLayout) view, guidelineEnd, guidelineStart,
          strengthView, ringList, strengthLayout, binding_titleLayout, modeSet, strength);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
