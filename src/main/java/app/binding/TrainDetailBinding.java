/*
 * Binds the training-detail dialog layout to typed fields: two cards, a close icon, a user avatar
 * and name, four index item views, and several text views for score, course, duration and time.
 * inflate creates the dialog content and hands it to bind. bind searches beneath the
 * ConstraintLayout root for 17 child IDs in a fixed order and stops with a NullPointerException at
 * the first one it cannot find. Once built, the holder never changes, because every field is final
 * and only the private constructor assigns them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.KegelIndexItemView;
import com.quanolin.drkegel.widget.KegelMaskableImageView;

public final class TrainDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind receives, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CardView contentBox;

  @NonNull
  public final KegelMaskableImageView ivClose;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final CardView topCardView;

  @NonNull
  public final KegelIndexItemView tvControlPowerTitle;

  @NonNull
  public final KegelIndexItemView tvDuraMaxTitle;

  @NonNull
  public final AppCompatTextView tvHistoricalData;

  @NonNull
  public final KegelIndexItemView tvMaxGripPowerTitle;

  @NonNull
  public final KegelIndexItemView tvRelaxDegreeTitle;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final AppCompatTextView tvScoreTitle;

  @NonNull
  public final TextView tvTrainCourse;

  @NonNull
  public final TextView tvTrainDuration;

  @NonNull
  public final TextView tvTrainTime;

  @NonNull
  public final AppCompatTextView tvTrainingDetails;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout userInfoBox;

  /**
   * Assigns each argument to the matching field with no checks; the single call at the end of bind
   * must list the views in this same order, since several neighbouring parameters share a type and
   * a swap would still compile.
   */
  private TrainDetailBinding(@NonNull ConstraintLayout root, @NonNull CardView contentBox,
      @NonNull KegelMaskableImageView ivClose, @NonNull ImageView ivUserHead,
      @NonNull CardView topCardView, @NonNull KegelIndexItemView tvControlPowerTitle,
      @NonNull KegelIndexItemView tvDuraMaxTitle, @NonNull AppCompatTextView tvHistoricalData,
      @NonNull KegelIndexItemView tvMaxGripPowerTitle,
      @NonNull KegelIndexItemView tvRelaxDegreeTitle, @NonNull TextView tvScore,
      @NonNull AppCompatTextView tvScoreTitle, @NonNull TextView tvTrainCourse,
      @NonNull TextView tvTrainDuration, @NonNull TextView tvTrainTime,
      @NonNull AppCompatTextView tvTrainingDetails, @NonNull TextView tvUserName,
      @NonNull LinearLayout userInfoBox) {
    this.root = root;
    this.contentBox = contentBox;
    this.ivClose = ivClose;
    this.ivUserHead = ivUserHead;
    this.topCardView = topCardView;
    this.tvControlPowerTitle = tvControlPowerTitle;
    this.tvDuraMaxTitle = tvDuraMaxTitle;
    this.tvHistoricalData = tvHistoricalData;
    this.tvMaxGripPowerTitle = tvMaxGripPowerTitle;
    this.tvRelaxDegreeTitle = tvRelaxDegreeTitle;
    this.tvScore = tvScore;
    this.tvScoreTitle = tvScoreTitle;
    this.tvTrainCourse = tvTrainCourse;
    this.tvTrainDuration = tvTrainDuration;
    this.tvTrainTime = tvTrainTime;
    this.tvTrainingDetails = tvTrainingDetails;
    this.tvUserName = tvUserName;
    this.userInfoBox = userInfoBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TrainDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so correct layout params are created; the view is attached by the
    // explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kegel_dialog_train_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run top to bottom and the first null exits the block; for example, if ivUserHead and
    // tvUserName were both missing, the error names ivUserHead.
    missingId: {
      id = R.id.contentBox;
      CardView contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }
      id = R.id.ivClose;
      // The generic lookup casts its result to the local's type, so a view with this ID that is
      // not a KegelMaskableImageView throws ClassCastException rather than the missing-view error.
      KegelMaskableImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.ivUserHead;
      ImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }
      id = R.id.topCardView;
      CardView topCardView = ViewBindings.findChildViewById(rootView, id);
      if (topCardView == null) {
        break missingId;
      }
      // These four title views are KegelIndexItemView instances, not plain text views, so a layout
      // change that swaps their class fails at the cast on each of these lines.
      id = R.id.tvControlPowerTitle;
      KegelIndexItemView tvControlPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvControlPowerTitle == null) {
        break missingId;
      }
      id = R.id.tvDuraMaxTitle;
      KegelIndexItemView tvDuraMaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDuraMaxTitle == null) {
        break missingId;
      }
      id = R.id.tvHistoricalData;
      AppCompatTextView tvHistoricalData = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoricalData == null) {
        break missingId;
      }
      id = R.id.tvMaxGripPowerTitle;
      KegelIndexItemView tvMaxGripPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxGripPowerTitle == null) {
        break missingId;
      }
      id = R.id.tvRelaxDegreeTitle;
      KegelIndexItemView tvRelaxDegreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelaxDegreeTitle == null) {
        break missingId;
      }
      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }
      id = R.id.tvScoreTitle;
      AppCompatTextView tvScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTitle == null) {
        break missingId;
      }
      id = R.id.tvTrainCourse;
      TextView tvTrainCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainCourse == null) {
        break missingId;
      }
      id = R.id.tvTrainDuration;
      TextView tvTrainDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainDuration == null) {
        break missingId;
      }
      id = R.id.tvTrainTime;
      TextView tvTrainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainTime == null) {
        break missingId;
      }
      id = R.id.tvTrainingDetails;
      AppCompatTextView tvTrainingDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingDetails == null) {
        break missingId;
      }
      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }
      id = R.id.userInfoBox;
      LinearLayout userInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBox == null) {
        break missingId;
      }
      // Cast only after all 17 children are found, so a root of another type shows up as
      // ClassCastException instead of a named missing view.
      return new TrainDetailBinding((ConstraintLayout) rootView, contentBox, ivClose, ivUserHead,
          topCardView, tvControlPowerTitle, tvDuraMaxTitle, tvHistoricalData, tvMaxGripPowerTitle,
          tvRelaxDegreeTitle, tvScore, tvScoreTitle, tvTrainCourse, tvTrainDuration, tvTrainTime,
          tvTrainingDetails, tvUserName, userInfoBox);
    }
    // getResourceName converts the failing numeric ID into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
