/*
 * Binds the report mask layout and exposes its 26 child views as typed fields, from a Barrier and
 * two Guidelines to four metric rows, a score pair and several text and container views. Both
 * inflate methods end in bind, which performs 25 lookups by ID in a fixed order. The layout field
 * is not looked up at all: it is the root itself. The first missing ID stops binding with a
 * NullPointerException naming that ID. Only a fully resolved set reaches the private constructor,
 * and the root must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.KegelChartDotTextView;
import com.quanolin.drkegel.widget.KegelMaskableImageView;

public final class KegelMaskViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing and positions other views from the
   * views it references.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * The same object as rootView, filled from the cast root and not from a lookup, so getRoot() and
   * layout return one view.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * controlPower, duraMax, maxGripPower and relaxDegree each come as three fields: an
   * AppCompatTextView, a ProgressBar named with a Bar suffix, and a TextView named with a tv
   * prefix. bind looks each of the three up separately.
   */
  @NonNull
  public final AppCompatTextView controlPower;

  @NonNull
  public final ProgressBar controlPowerBar;

  @NonNull
  public final KegelChartDotTextView dotTrainDate;

  @NonNull
  public final AppCompatTextView duraMax;

  @NonNull
  public final ProgressBar duraMaxBar;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineMask;

  @NonNull
  public final KegelMaskableImageView ivClose;

  @NonNull
  public final CardView maskReportContainer;

  @NonNull
  public final AppCompatTextView maskText;

  @NonNull
  public final ImageView maskTipContainer;

  @NonNull
  public final AppCompatTextView maxGripPower;

  @NonNull
  public final ProgressBar maxGripPowerBar;

  @NonNull
  public final AppCompatTextView relaxDegree;

  @NonNull
  public final ProgressBar relaxDegreeBar;

  /**
   * score is paired with tvScore and has no ProgressBar, unlike the four metric rows.
   */
  @NonNull
  public final AppCompatTextView score;

  @NonNull
  public final LinearLayout trainDataBox;

  @NonNull
  public final AppCompatTextView trainProgress;

  @NonNull
  public final TextView tvControlPower;

  @NonNull
  public final TextView tvDuraMax;

  @NonNull
  public final TextView tvMaxGripPower;

  @NonNull
  public final TextView tvRelaxDegree;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTrainTime;

  /**
   * The parameters include many of the same type (AppCompatTextView, ProgressBar, TextView), so a
   * swapped argument in the call in bind still compiles and puts a view in the wrong field; keep
   * the call's order in step with this list.
   */
  private KegelMaskViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ConstraintLayout layout,
      @NonNull AppCompatTextView controlPower, @NonNull ProgressBar controlPowerBar,
      @NonNull KegelChartDotTextView dotTrainDate, @NonNull AppCompatTextView duraMax,
      @NonNull ProgressBar duraMaxBar, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineMask, @NonNull KegelMaskableImageView ivClose,
      @NonNull CardView maskReportContainer, @NonNull AppCompatTextView maskText,
      @NonNull ImageView maskTipContainer, @NonNull AppCompatTextView maxGripPower,
      @NonNull ProgressBar maxGripPowerBar, @NonNull AppCompatTextView relaxDegree,
      @NonNull ProgressBar relaxDegreeBar, @NonNull AppCompatTextView score,
      @NonNull LinearLayout trainDataBox, @NonNull AppCompatTextView trainProgress,
      @NonNull TextView tvControlPower, @NonNull TextView tvDuraMax,
      @NonNull TextView tvMaxGripPower, @NonNull TextView tvRelaxDegree, @NonNull TextView tvScore,
      @NonNull TextView tvTrainTime) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.layout = layout;
    this.controlPower = controlPower;
    this.controlPowerBar = controlPowerBar;
    this.dotTrainDate = dotTrainDate;
    this.duraMax = duraMax;
    this.duraMaxBar = duraMaxBar;
    this.guidelineLeft = guidelineLeft;
    this.guidelineMask = guidelineMask;
    this.ivClose = ivClose;
    this.maskReportContainer = maskReportContainer;
    this.maskText = maskText;
    this.maskTipContainer = maskTipContainer;
    this.maxGripPower = maxGripPower;
    this.maxGripPowerBar = maxGripPowerBar;
    this.relaxDegree = relaxDegree;
    this.relaxDegreeBar = relaxDegreeBar;
    this.score = score;
    this.trainDataBox = trainDataBox;
    this.trainProgress = trainProgress;
    this.tvControlPower = tvControlPower;
    this.tvDuraMax = tvDuraMax;
    this.tvMaxGripPower = tvMaxGripPower;
    this.tvRelaxDegree = tvRelaxDegree;
    this.tvScore = tvScore;
    this.tvTrainTime = tvTrainTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KegelMaskViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KegelMaskViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kegel_mask_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KegelMaskViewLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the exception after the block names the first child
    // that could not be found.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // No null check is needed here: rootView is non-null, and a root of another type fails this
      // cast with ClassCastException before any metric view is searched.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // The field controlPower is filled from the view whose ID is controlPowe, so a missing view
      // is reported under that ID name.
      id = R.id.controlPowe;
      AppCompatTextView controlPower = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (controlPower == null) {
        break missingId;
      }

      id = R.id.controlPowerBar;
      ProgressBar controlPowerBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (controlPowerBar == null) {
        break missingId;
      }

      id = R.id.dotTrainDate;
      KegelChartDotTextView dotTrainDate = (KegelChartDotTextView) ViewBindings.findChildViewById(rootView, id);
      if (dotTrainDate == null) {
        break missingId;
      }

      id = R.id.duraMax;
      AppCompatTextView duraMax = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (duraMax == null) {
        break missingId;
      }

      id = R.id.duraMaxBar;
      ProgressBar duraMaxBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (duraMaxBar == null) {
        break missingId;
      }

      // Searched by the underscore IDs guideline_left and guideline_mask, which differ from the
      // camel-case field names.
      id = R.id.guideline_left;
      Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_mask;
      Guideline guidelineMask = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineMask == null) {
        break missingId;
      }

      id = R.id.ivClose;
      KegelMaskableImageView ivClose = (KegelMaskableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.maskReportContainer;
      CardView maskReportContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (maskReportContainer == null) {
        break missingId;
      }

      id = R.id.maskText;
      AppCompatTextView maskText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (maskText == null) {
        break missingId;
      }

      id = R.id.maskTipContainer;
      ImageView maskTipContainer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (maskTipContainer == null) {
        break missingId;
      }

      id = R.id.maxGripPower;
      AppCompatTextView maxGripPower = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (maxGripPower == null) {
        break missingId;
      }

      id = R.id.maxGripPowerBar;
      ProgressBar maxGripPowerBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (maxGripPowerBar == null) {
        break missingId;
      }

      id = R.id.relaxDegree;
      AppCompatTextView relaxDegree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (relaxDegree == null) {
        break missingId;
      }

      id = R.id.relaxDegreeBar;
      ProgressBar relaxDegreeBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (relaxDegreeBar == null) {
        break missingId;
      }

      id = R.id.score;
      AppCompatTextView score = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.trainDataBox;
      LinearLayout trainDataBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (trainDataBox == null) {
        break missingId;
      }

      id = R.id.trainProgress;
      AppCompatTextView trainProgress = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (trainProgress == null) {
        break missingId;
      }

      // tvControlPower is likewise found under the ID tvControlPowe.
      id = R.id.tvControlPowe;
      TextView tvControlPower = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvControlPower == null) {
        break missingId;
      }

      id = R.id.tvDuraMax;
      TextView tvDuraMax = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuraMax == null) {
        break missingId;
      }

      id = R.id.tvMaxGripPower;
      TextView tvMaxGripPower = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMaxGripPower == null) {
        break missingId;
      }

      id = R.id.tvRelaxDegree;
      TextView tvRelaxDegree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRelaxDegree == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvTrainTime;
      TextView tvTrainTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrainTime == null) {
        break missingId;
      }

      // The root is cast a second time here and yields the same object already passed as layout.
      return new KegelMaskViewLayoutBinding((ConstraintLayout) rootView, barrier, layout,
          controlPower, controlPowerBar, dotTrainDate, duraMax, duraMaxBar, guidelineLeft,
          guidelineMask, ivClose, maskReportContainer, maskText, maskTipContainer, maxGripPower,
          maxGripPowerBar, relaxDegree, relaxDegreeBar, score, trainDataBox, trainProgress,
          tvControlPower, tvDuraMax, tvMaxGripPower, tvRelaxDegree, tvScore, tvTrainTime);
    }
    // getResourceName converts the last ID tried, the one that came back null, into its name; for
    // example, a layout without trainProgress reports that ID after 18 lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
