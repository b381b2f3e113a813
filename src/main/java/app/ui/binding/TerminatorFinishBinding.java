/*
 * Binds the terminator_finish layout into twenty-five public fields: a scroll view, containers, a
 * retry text, three groups of icon, level image and number text, a percent ring, a dashboard view,
 * a line chart and several text rows. inflate creates the tree from R.layout.terminator_finish and
 * passes it to bind. bind resolves twenty-four ids one after another and builds the binding only
 * when all of them resolve; the first absent id ends the walk with a NullPointerException naming
 * it. contentLayout is the root itself, so it is never looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.db.chart.view.LineChartView;
import com.v.magicmotion.R;
import com.quanolin.widget.CirclePercentView;
import com.quanolin.widget.CircularImageView;
import com.quanolin.widget.DashboardView;

/**
 * Holds only references that bind resolved once, with no other state, so each instance is tied to
 * the single view tree it was bound from.
 */
public final class TerminatorFinishBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollView finishScrollView;

  @NonNull
  public final RelativeLayout lineChartBox;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final LinearLayout sportsDataBox;

  /**
   * The cal, frequency and time measures each have three fields of the same shape: a
   * CircularImageView icon, an ImageView level and a TextView number. Within each group they are
   * looked up in that order.
   */
  @NonNull
  public final CircularImageView terminatorCalProgressIcon;

  @NonNull
  public final ImageView terminatorCalProgressLevel;

  @NonNull
  public final TextView terminatorCalProgressNumberText;

  /**
   * Resolved between the cal and frequency groups, so its id is the eighth one checked in bind.
   */
  @NonNull
  public final CirclePercentView terminatorCiclePercentView;

  @NonNull
  public final CircularImageView terminatorFrequencyProgressIcon;

  @NonNull
  public final ImageView terminatorFrequencyProgressLevel;

  @NonNull
  public final TextView terminatorFrequencyProgressNumberText;

  @NonNull
  public final LineChartView terminatorLinechart1;

  @NonNull
  public final TextView terminatorOnePosition;

  /**
   * Unlike terminatorTwoType and terminatorThreeType, this field is typed as plain View. Its
   * lookup therefore has no cast and accepts whatever view carries terminator_one_type.
   */
  @NonNull
  public final View terminatorOneType;

  @NonNull
  public final TextView terminatorThreePosition;

  @NonNull
  public final TextView terminatorThreeType;

  @NonNull
  public final CircularImageView terminatorTimeProgressIcon;

  @NonNull
  public final ImageView terminatorTimeProgressLevel;

  @NonNull
  public final TextView terminatorTimeProgressNumberText;

  @NonNull
  public final TextView terminatorTwoPosition;

  @NonNull
  public final TextView terminatorTwoType;

  @NonNull
  public final DashboardView terminatorVelocimeter;

  @NonNull
  public final TextView tvPostureLabel;

  @NonNull
  public final TextView tvRateLabel;

  /**
   * Only stores references that bind has already checked. It is private and bind is the only
   * caller, so every field is non-null as annotated.
   */
  private TerminatorFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull NestedScrollView finishScrollView,
      @NonNull RelativeLayout lineChartBox, @NonNull TextView retryBtn,
      @NonNull LinearLayout sportsDataBox, @NonNull CircularImageView terminatorCalProgressIcon,
      @NonNull ImageView terminatorCalProgressLevel, @NonNull TextView terminatorCalProgressNumberText,
      @NonNull CirclePercentView terminatorCiclePercentView,
      @NonNull CircularImageView terminatorFrequencyProgressIcon,
      @NonNull ImageView terminatorFrequencyProgressLevel,
      @NonNull TextView terminatorFrequencyProgressNumberText,
      @NonNull LineChartView terminatorLinechart1, @NonNull TextView terminatorOnePosition,
      @NonNull View terminatorOneType, @NonNull TextView terminatorThreePosition,
      @NonNull TextView terminatorThreeType,
      @NonNull CircularImageView terminatorTimeProgressIcon,
      @NonNull ImageView terminatorTimeProgressLevel,
      @NonNull TextView terminatorTimeProgressNumberText,
      @NonNull TextView terminatorTwoPosition, @NonNull TextView terminatorTwoType,
      @NonNull DashboardView terminatorVelocimeter, @NonNull TextView tvPostureLabel,
      @NonNull TextView tvRateLabel) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.finishScrollView = finishScrollView;
    this.lineChartBox = lineChartBox;
    this.retryBtn = retryBtn;
    this.sportsDataBox = sportsDataBox;
    this.terminatorCalProgressIcon = terminatorCalProgressIcon;
    this.terminatorCalProgressLevel = terminatorCalProgressLevel;
    this.terminatorCalProgressNumberText = terminatorCalProgressNumberText;
    this.terminatorCiclePercentView = terminatorCiclePercentView;
    this.terminatorFrequencyProgressIcon = terminatorFrequencyProgressIcon;
    this.terminatorFrequencyProgressLevel = terminatorFrequencyProgressLevel;
    this.terminatorFrequencyProgressNumberText = terminatorFrequencyProgressNumberText;
    this.terminatorLinechart1 = terminatorLinechart1;
    this.terminatorOnePosition = terminatorOnePosition;
    this.terminatorOneType = terminatorOneType;
    this.terminatorThreePosition = terminatorThreePosition;
    this.terminatorThreeType = terminatorThreeType;
    this.terminatorTimeProgressIcon = terminatorTimeProgressIcon;
    this.terminatorTimeProgressLevel = terminatorTimeProgressLevel;
    this.terminatorTimeProgressNumberText = terminatorTimeProgressNumberText;
    this.terminatorTwoPosition = terminatorTwoPosition;
    this.terminatorTwoType = terminatorTwoType;
    this.terminatorVelocimeter = terminatorVelocimeter;
    this.tvPostureLabel = tvPostureLabel;
    this.tvRateLabel = tvRateLabel;
  }

  /**
   * Returns the ConstraintLayout type directly, so callers of this class need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TerminatorFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only for layout params and always gets false. Attaching is done
   * by the explicit addView, which needs parent when attachToParent is true, and bind then runs on
   * the attached root.
   */
  @NonNull
  public static TerminatorFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.terminator_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminatorFinishBinding bind(@NonNull View rootView) {

    // id is declared outside the labeled block because the throw after the block reads it.
    // Definite assignment holds, since every break comes after at least one assignment to id.
    int id;
    missingId: {
      // The root is cast before any id is set. A root of another type therefore fails with
      // ClassCastException, and the missing-id message is never built.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = R.id.finish_scroll_view;
      // Each lookup result is null-checked before use and cast to the expected widget type. A view
      // of a different class under the same id throws ClassCastException instead of the missing-id
      // error.
      NestedScrollView finishScrollView = (NestedScrollView) ViewFinder.findDescendantView(rootView, id);
      if (finishScrollView == null) {
        break missingId;
      }

      id = R.id.lineChartBox;
      RelativeLayout lineChartBox = (RelativeLayout) ViewFinder.findDescendantView(rootView, id);
      if (lineChartBox == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.sportsDataBox;
      LinearLayout sportsDataBox = (LinearLayout) ViewFinder.findDescendantView(rootView, id);
      if (sportsDataBox == null) {
        break missingId;
      }

      id = R.id.terminator_cal_progress_icon;
      // Example: if terminator_cal_progress_icon is absent, the four earlier lookups pass and id
      // becomes R.id.terminator_cal_progress_icon. The check then breaks, and the message ends in
      // id/terminator_cal_progress_icon even if later ids are also absent.
      CircularImageView terminatorCalProgressIcon = (CircularImageView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorCalProgressIcon == null) {
        break missingId;
      }

      id = R.id.terminator_cal_progress_level;
      ImageView terminatorCalProgressLevel = (ImageView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorCalProgressLevel == null) {
        break missingId;
      }

      id = R.id.terminator_cal_progress_number_text;
      TextView terminatorCalProgressNumberText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorCalProgressNumberText == null) {
        break missingId;
      }

      id = R.id.terminator_cicle_percent_view;
      CirclePercentView terminatorCiclePercentView = (CirclePercentView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorCiclePercentView == null) {
        break missingId;
      }

      id = R.id.terminator_frequency_progress_icon;
      CircularImageView terminatorFrequencyProgressIcon = (CircularImageView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorFrequencyProgressIcon == null) {
        break missingId;
      }

      id = R.id.terminator_frequency_progress_level;
      ImageView terminatorFrequencyProgressLevel = (ImageView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorFrequencyProgressLevel == null) {
        break missingId;
      }

      id = R.id.terminator_frequency_progress_number_text;
      TextView terminatorFrequencyProgressNumberText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorFrequencyProgressNumberText == null) {
        break missingId;
      }

      // The chart type comes from com.db.chart.view; bind only checks that the view exists and
      // casts it, and sets no chart data.
      id = R.id.terminator_linechart1;
      LineChartView terminatorLinechart1 = (LineChartView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorLinechart1 == null) {
        break missingId;
      }

      id = R.id.terminator_one_position;
      TextView terminatorOnePosition = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorOnePosition == null) {
        break missingId;
      }

      id = R.id.terminator_one_type;
      View terminatorOneType = ViewFinder.findDescendantView(rootView, id);
      if (terminatorOneType == null) {
        break missingId;
      }

      id = R.id.terminator_three_position;
      TextView terminatorThreePosition = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorThreePosition == null) {
        break missingId;
      }

      id = R.id.terminator_three_type;
      TextView terminatorThreeType = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorThreeType == null) {
        break missingId;
      }

      id = R.id.terminator_time_progress_icon;
      CircularImageView terminatorTimeProgressIcon = (CircularImageView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorTimeProgressIcon == null) {
        break missingId;
      }

      id = R.id.terminator_time_progress_level;
      ImageView terminatorTimeProgressLevel = (ImageView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorTimeProgressLevel == null) {
        break missingId;
      }

      id = R.id.terminator_time_progress_number_text;
      TextView terminatorTimeProgressNumberText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorTimeProgressNumberText == null) {
        break missingId;
      }

      id = R.id.terminator_two_position;
      TextView terminatorTwoPosition = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorTwoPosition == null) {
        break missingId;
      }

      id = R.id.terminator_two_type;
      TextView terminatorTwoType = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorTwoType == null) {
        break missingId;
      }

      id = R.id.terminator_velocimeter;
      // The dashboard view is the twenty-second lookup; only the posture and rate labels are
      // checked after it.
      DashboardView terminatorVelocimeter = (DashboardView) ViewFinder.findDescendantView(rootView, id);
      if (terminatorVelocimeter == null) {
        break missingId;
      }

      id = R.id.tv_posture_label;
      TextView tvPostureLabel = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (tvPostureLabel == null) {
        break missingId;
      }

      id = R.id.tv_rate_label;
      TextView tvRateLabel = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (tvRateLabel == null) {
        break missingId;
      }

      // Passes rootView twice, once as the private root and once as contentLayout, so getRoot()
      // and contentLayout return the same ConstraintLayout.
      return new TerminatorFinishBinding((ConstraintLayout) rootView, contentLayout,
          finishScrollView, lineChartBox, retryBtn, sportsDataBox, terminatorCalProgressIcon,
          terminatorCalProgressLevel, terminatorCalProgressNumberText, terminatorCiclePercentView,
          terminatorFrequencyProgressIcon, terminatorFrequencyProgressLevel,
          terminatorFrequencyProgressNumberText, terminatorLinechart1, terminatorOnePosition,
          terminatorOneType, terminatorThreePosition, terminatorThreeType,
          terminatorTimeProgressIcon, terminatorTimeProgressLevel, terminatorTimeProgressNumberText,
          terminatorTwoPosition, terminatorTwoType, terminatorVelocimeter, tvPostureLabel,
          tvRateLabel);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName turns
    // that int into a readable name and throws Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
