/*
 * Binds an expandable-list child row to typed fields for its cards, text views, progress bars,
 * delete icon, chart dot view and ConstraintLayout helpers. inflate creates the row view and hands
 * it to bind, which searches beneath the root for 23 child IDs one after another. Each found view
 * goes into a local, and the first null aborts the whole bind with a NullPointerException naming
 * that ID. The root itself is exposed twice, as the private root returned by getRoot and as the
 * public swipeLayout field. Callers can read every field freely because all of them are final and
 * set once in the private constructor.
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
import com.quanolin.drkegel.widget.swipe.KegelSwipeExpandableListItemLayout;

public final class ExpandChildrenItemHistoryBinding implements ViewBinding {
  /**
   * Same object as swipeLayout: the only constructor call passes the cast rootView for both, so
   * getRoot() and swipeLayout can never diverge.
   */
  @NonNull
  private final KegelSwipeExpandableListItemLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView childrenContainer;

  @NonNull
  public final ConstraintLayout childrenItemView;

  @NonNull
  public final AppCompatTextView controlPower;

  @NonNull
  public final ProgressBar controlPowerBar;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final KegelChartDotTextView dotTrainDate;

  @NonNull
  public final AppCompatTextView duraMax;

  @NonNull
  public final ProgressBar duraMaxBar;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final AppCompatTextView maxGripPower;

  @NonNull
  public final ProgressBar maxGripPowerBar;

  @NonNull
  public final AppCompatTextView relaxDegree;

  @NonNull
  public final ProgressBar relaxDegreeBar;

  @NonNull
  public final AppCompatTextView score;

  /**
   * Not found by ID; bind takes it straight from the root, giving callers a public handle typed as
   * the swipe layout while root stays private.
   */
  @NonNull
  public final KegelSwipeExpandableListItemLayout swipeLayout;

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
   * Stores arguments as given with no checks; bind is the only caller, so changing the parameter
   * order here means changing the argument list at the end of bind to match.
   */
  private ExpandChildrenItemHistoryBinding(@NonNull KegelSwipeExpandableListItemLayout root,
      @NonNull Barrier barrier, @NonNull CardView childrenContainer,
      @NonNull ConstraintLayout childrenItemView, @NonNull AppCompatTextView controlPower,
      @NonNull ProgressBar controlPowerBar, @NonNull ImageView delete,
      @NonNull KegelChartDotTextView dotTrainDate, @NonNull AppCompatTextView duraMax,
      @NonNull ProgressBar duraMaxBar, @NonNull Guideline guidelineLeft,
      @NonNull AppCompatTextView maxGripPower, @NonNull ProgressBar maxGripPowerBar,
      @NonNull AppCompatTextView relaxDegree, @NonNull ProgressBar relaxDegreeBar,
      @NonNull AppCompatTextView score, @NonNull KegelSwipeExpandableListItemLayout swipeLayout,
      @NonNull LinearLayout trainDataBox, @NonNull AppCompatTextView trainProgress,
      @NonNull TextView tvControlPower, @NonNull TextView tvDuraMax,
      @NonNull TextView tvMaxGripPower, @NonNull TextView tvRelaxDegree, @NonNull TextView tvScore,
      @NonNull TextView tvTrainTime) {
    this.root = root;
    this.barrier = barrier;
    this.childrenContainer = childrenContainer;
    this.childrenItemView = childrenItemView;
    this.controlPower = controlPower;
    this.controlPowerBar = controlPowerBar;
    this.delete = delete;
    this.dotTrainDate = dotTrainDate;
    this.duraMax = duraMax;
    this.duraMaxBar = duraMaxBar;
    this.guidelineLeft = guidelineLeft;
    this.maxGripPower = maxGripPower;
    this.maxGripPowerBar = maxGripPowerBar;
    this.relaxDegree = relaxDegree;
    this.relaxDegreeBar = relaxDegreeBar;
    this.score = score;
    this.swipeLayout = swipeLayout;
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
  public KegelSwipeExpandableListItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExpandChildrenItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandChildrenItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout params for the new row; the explicit addView below
    // does the attaching, and it throws NullPointerException if attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.kegel_expand_children_item_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandChildrenItemHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup reassigns id before searching, so the exception reports exactly the view that
    // failed; for example, if both duraMaxBar and tvScore were missing, only duraMaxBar is named
    // because the block is left there.
    missingId: {
      // The Barrier and the Guideline further down are required like every other child: removing
      // either from the layout makes bind throw even though they draw nothing themselves.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }
      id = R.id.childrenContainer;
      CardView childrenContainer = ViewBindings.findChildViewById(rootView, id);
      if (childrenContainer == null) {
        break missingId;
      }
      id = R.id.childrenItemView;
      ConstraintLayout childrenItemView = ViewBindings.findChildViewById(rootView, id);
      if (childrenItemView == null) {
        break missingId;
      }
      // The controlPower field is filled from R.id.controlPowe, and tvControlPower below from
      // R.id.tvControlPowe; renaming or searching these IDs in the layout must use those
      // spellings.
      id = R.id.controlPowe;
      AppCompatTextView controlPower = ViewBindings.findChildViewById(rootView, id);
      if (controlPower == null) {
        break missingId;
      }
      id = R.id.controlPowerBar;
      ProgressBar controlPowerBar = ViewBindings.findChildViewById(rootView, id);
      if (controlPowerBar == null) {
        break missingId;
      }
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }
      id = R.id.dotTrainDate;
      // findChildViewById is generic and its result is cast to the local's type, so a view with
      // this ID but a different class throws ClassCastException here, not the missing-view error.
      KegelChartDotTextView dotTrainDate = ViewBindings.findChildViewById(rootView, id);
      if (dotTrainDate == null) {
        break missingId;
      }
      id = R.id.duraMax;
      AppCompatTextView duraMax = ViewBindings.findChildViewById(rootView, id);
      if (duraMax == null) {
        break missingId;
      }
      id = R.id.duraMaxBar;
      ProgressBar duraMaxBar = ViewBindings.findChildViewById(rootView, id);
      if (duraMaxBar == null) {
        break missingId;
      }
      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }
      id = R.id.maxGripPower;
      AppCompatTextView maxGripPower = ViewBindings.findChildViewById(rootView, id);
      if (maxGripPower == null) {
        break missingId;
      }
      id = R.id.maxGripPowerBar;
      ProgressBar maxGripPowerBar = ViewBindings.findChildViewById(rootView, id);
      if (maxGripPowerBar == null) {
        break missingId;
      }
      id = R.id.relaxDegree;
      AppCompatTextView relaxDegree = ViewBindings.findChildViewById(rootView, id);
      if (relaxDegree == null) {
        break missingId;
      }
      id = R.id.relaxDegreeBar;
      ProgressBar relaxDegreeBar = ViewBindings.findChildViewById(rootView, id);
      if (relaxDegreeBar == null) {
        break missingId;
      }
      id = R.id.score;
      AppCompatTextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }
      // This cast sits between the fifteenth and sixteenth lookup, so a root of the wrong type
      // throws ClassCastException before trainDataBox and the later views are ever checked.
      KegelSwipeExpandableListItemLayout swipeLayout = (KegelSwipeExpandableListItemLayout) rootView;
      id = R.id.trainDataBox;
      LinearLayout trainDataBox = ViewBindings.findChildViewById(rootView, id);
      if (trainDataBox == null) {
        break missingId;
      }
      id = R.id.trainProgress;
      AppCompatTextView trainProgress = ViewBindings.findChildViewById(rootView, id);
      if (trainProgress == null) {
        break missingId;
      }
      id = R.id.tvControlPowe;
      TextView tvControlPower = ViewBindings.findChildViewById(rootView, id);
      if (tvControlPower == null) {
        break missingId;
      }
      id = R.id.tvDuraMax;
      TextView tvDuraMax = ViewBindings.findChildViewById(rootView, id);
      if (tvDuraMax == null) {
        break missingId;
      }
      id = R.id.tvMaxGripPower;
      TextView tvMaxGripPower = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxGripPower == null) {
        break missingId;
      }
      id = R.id.tvRelaxDegree;
      TextView tvRelaxDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvRelaxDegree == null) {
        break missingId;
      }
      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }
      id = R.id.tvTrainTime;
      TextView tvTrainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainTime == null) {
        break missingId;
      }
      // Casts rootView a second time; on this path the earlier cast has already succeeded, so this
      // one cannot fail.
      return new ExpandChildrenItemHistoryBinding((KegelSwipeExpandableListItemLayout) rootView,
          barrier, childrenContainer, childrenItemView, controlPower, controlPowerBar, delete,
          dotTrainDate, duraMax, duraMaxBar, guidelineLeft, maxGripPower, maxGripPowerBar,
          relaxDegree, relaxDegreeBar, score, swipeLayout, trainDataBox, trainProgress,
          tvControlPower, tvDuraMax, tvMaxGripPower, tvRelaxDegree, tvScore, tvTrainTime);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a readable ID instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
