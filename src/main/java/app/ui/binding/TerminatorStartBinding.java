/*
 * Binds the terminator_start layout: center and top Guidelines, a RoundView, a start text, a mode
 * text and a tip text inside a ConstraintLayout root. inflate creates the tree and bind resolves
 * the children in a fixed order. bind builds the binding only when every child exists and
 * otherwise throws with the first missing ID. contentLayout is not a separate child; it is the
 * root view.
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
import com.quanolin.widget.RoundView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class TerminatorStartBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final RoundView roundView;

  /**
   * A TextView, not a Button; bind casts the start_btn view to TextView.
   */
  @NonNull
  public final TextView startBtn;

  /**
   * Same instance as root, both coming from rootView in bind.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final TextView tipText;

  /**
   * Private; only bind calls it, after all lookups succeed.
   */
  private TerminatorStartBinding(@NonNull ConstraintLayout root, @NonNull Guideline centerGuideline,
      @NonNull Guideline topGuideline, @NonNull RoundView roundView, @NonNull TextView startBtn,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView modeText,
      @NonNull TextView tipText) {
    this.root = root;
    this.centerGuideline = centerGuideline;
    this.topGuideline = topGuideline;
    this.roundView = roundView;
    this.startBtn = startBtn;
    this.contentLayout = contentLayout;
    this.modeText = modeText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TerminatorStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TerminatorStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent provides layout parameters only; attaching happens below
    // when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.terminator_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminatorStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guidelineCenter;
      Guideline centerGuideline = (Guideline) ViewFinder.findDescendantView(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline topGuideline = (Guideline) ViewFinder.findDescendantView(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.roundView;
      RoundView roundView = (RoundView) ViewFinder.findDescendantView(rootView, id);
      if (roundView == null) {
        break missingId;
      }

      id = R.id.start_btn;
      TextView startBtn = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      // Comes from rootView, so it cannot fail as missing. A root that is not a ConstraintLayout
      // throws ClassCastException here, before tvMode and tvTip are searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tvMode;
      TextView modeText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (modeText == null) {
        break missingId;
      }

      // If tvTip alone is absent, id still holds its ID when the block exits, so the message names
      // tvTip.
      id = R.id.tvTip;
      TextView tipText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new TerminatorStartBinding((ConstraintLayout) rootView, centerGuideline, topGuideline,
          roundView, startBtn, contentLayout, modeText, tipText);
    }
    // Reached only through a break; id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
