/*
 * Binds the twenty-three child views of the train details layout under a ConstraintLayout root.
 * These include cards, text views, a scroll container, a RecyclerView, a Guideline and several
 * custom widget types. Both inflate overloads inflate kegel_activity_train_details and pass the
 * root to bind. bind looks up each child id in alphabetical order of its field name and throws a
 * NullPointerException naming the first absent one. Only when all lookups pass does bind cast the
 * root and call the private constructor, so a returned binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.KegelCustomView;
import com.quanolin.drkegel.widget.KegelIndexItemView;
import com.quanolin.drkegel.widget.KegelMiniProgramTitleLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are created only through bind, directly or via inflate, and each field is final. A
 * binding therefore describes exactly one inflated tree for its lifetime.
 */
public final class TrainDetailsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ConstraintLayout; it is the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CardView bottomCardView;

  @NonNull
  public final TextView bottomTextView;

  /**
   * controlPower, duraMax, maxGripPower and relaxDegree share the KegelIndexItemView type. Each
   * must be present under its own id, and none can stand in for another.
   */
  @NonNull
  public final KegelIndexItemView controlPower;

  /**
   * The four cv-prefixed fields share the KegelCustomView type and are looked up separately, each
   * under its own id.
   */
  @NonNull
  public final KegelCustomView cvControlPower;

  @NonNull
  public final KegelCustomView cvDuraMax;

  @NonNull
  public final KegelCustomView cvMaxGripPower;

  @NonNull
  public final KegelCustomView cvRelaxDegree;

  @NonNull
  public final TextView detailSuggest;

  @NonNull
  public final CardView detailsCardView;

  @NonNull
  public final KegelIndexItemView duraMax;

  /**
   * A Guideline is a View too, so bind requires it to be present under guideline_bottom just like
   * the visible children.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final KegelIndexItemView maxGripPower;

  @NonNull
  public final KegelIndexItemView relaxDegree;

  @NonNull
  public final RecyclerView rvDetailSuggest;

  @NonNull
  public final LinearLayout savePictureBox;

  /**
   * Views nested inside this scroll container are still found by bind, since each lookup searches
   * the whole tree below the root.
   */
  @NonNull
  public final NestedScrollView scrollBox;

  @NonNull
  public final CardView topCardView;

  @NonNull
  public final LinearLayout topTextView;

  @NonNull
  public final AppCompatTextView trainDetailLevel;

  /**
   * Typed as the custom KegelMiniProgramTitleLayout, so the view under trainDetailTitle must be
   * that class or a subclass or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final KegelMiniProgramTitleLayout trainDetailTitle;

  @NonNull
  public final TextView tvEvaluationPlan;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final AppCompatTextView tvScoreTitle;

  /**
   * The parameter order matches the order of lookups in bind; both follow field names
   * alphabetically, with guidelineBottom placed by its field name rather than its guideline_bottom
   * id.
   */
  private TrainDetailsBinding(@NonNull ConstraintLayout root, @NonNull CardView bottomCardView,
      @NonNull TextView bottomTextView, @NonNull KegelIndexItemView controlPower,
      @NonNull KegelCustomView cvControlPower, @NonNull KegelCustomView cvDuraMax,
      @NonNull KegelCustomView cvMaxGripPower, @NonNull KegelCustomView cvRelaxDegree,
      @NonNull TextView detailSuggest, @NonNull CardView detailsCardView,
      @NonNull KegelIndexItemView duraMax, @NonNull Guideline guidelineBottom,
      @NonNull KegelIndexItemView maxGripPower, @NonNull KegelIndexItemView relaxDegree,
      @NonNull RecyclerView rvDetailSuggest, @NonNull LinearLayout savePictureBox,
      @NonNull NestedScrollView scrollBox, @NonNull CardView topCardView,
      @NonNull LinearLayout topTextView, @NonNull AppCompatTextView trainDetailLevel,
      @NonNull KegelMiniProgramTitleLayout trainDetailTitle, @NonNull TextView tvEvaluationPlan,
      @NonNull TextView tvScore, @NonNull AppCompatTextView tvScoreTitle) {
    this.root = root;
    this.bottomCardView = bottomCardView;
    this.bottomTextView = bottomTextView;
    this.controlPower = controlPower;
    this.cvControlPower = cvControlPower;
    this.cvDuraMax = cvDuraMax;
    this.cvMaxGripPower = cvMaxGripPower;
    this.cvRelaxDegree = cvRelaxDegree;
    this.detailSuggest = detailSuggest;
    this.detailsCardView = detailsCardView;
    this.duraMax = duraMax;
    this.guidelineBottom = guidelineBottom;
    this.maxGripPower = maxGripPower;
    this.relaxDegree = relaxDegree;
    this.rvDetailSuggest = rvDetailSuggest;
    this.savePictureBox = savePictureBox;
    this.scrollBox = scrollBox;
    this.topCardView = topCardView;
    this.topTextView = topTextView;
    this.trainDetailLevel = trainDetailLevel;
    this.trainDetailTitle = trainDetailTitle;
    this.tvEvaluationPlan = tvEvaluationPlan;
    this.tvScore = tvScore;
    this.tvScoreTitle = tvScoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TrainDetailsBinding bind(@NonNull View view) {
    // Set before each lookup and left unchanged by a break, so it identifies the missing view for
    // the exception message.
    int id;
    // Lookups stop at the first null. For example, if both cvDuraMax and tvScore are absent, only
    // cvDuraMax is reported, because it is checked fifth while tvScore is checked twenty-second.
    missingId: {
      id = R.id.bottomCardView;
      // findChildViewById infers its return type from this declaration. A view of a different
      // class under an id throws ClassCastException at the assignment instead of taking the break.
      CardView bottomCardView = ViewBindings.findChildViewById(view, id);
      if (bottomCardView == null) {
        break missingId;
      }

      id = R.id.bottomTextView;
      TextView bottomTextView = ViewBindings.findChildViewById(view, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.controlPower;
      KegelIndexItemView controlPower = ViewBindings.findChildViewById(view, id);
      if (controlPower == null) {
        break missingId;
      }

      id = R.id.cvControlPower;
      KegelCustomView cvControlPower = ViewBindings.findChildViewById(view, id);
      if (cvControlPower == null) {
        break missingId;
      }

      id = R.id.cvDuraMax;
      KegelCustomView cvDuraMax = ViewBindings.findChildViewById(view, id);
      if (cvDuraMax == null) {
        break missingId;
      }

      id = R.id.cvMaxGripPower;
      KegelCustomView cvMaxGripPower = ViewBindings.findChildViewById(view, id);
      if (cvMaxGripPower == null) {
        break missingId;
      }

      id = R.id.cvRelaxDegree;
      KegelCustomView cvRelaxDegree = ViewBindings.findChildViewById(view, id);
      if (cvRelaxDegree == null) {
        break missingId;
      }

      id = R.id.detailSuggest;
      TextView detailSuggest = ViewBindings.findChildViewById(view, id);
      if (detailSuggest == null) {
        break missingId;
      }

      id = R.id.detailsCardView;
      CardView detailsCardView = ViewBindings.findChildViewById(view, id);
      if (detailsCardView == null) {
        break missingId;
      }

      id = R.id.duraMax;
      KegelIndexItemView duraMax = ViewBindings.findChildViewById(view, id);
      if (duraMax == null) {
        break missingId;
      }

      // The only id here written with an underscore; the field name guidelineBottom differs from
      // it, so renaming either side needs care.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(view, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.maxGripPower;
      KegelIndexItemView maxGripPower = ViewBindings.findChildViewById(view, id);
      if (maxGripPower == null) {
        break missingId;
      }

      id = R.id.relaxDegree;
      KegelIndexItemView relaxDegree = ViewBindings.findChildViewById(view, id);
      if (relaxDegree == null) {
        break missingId;
      }

      id = R.id.rvDetailSuggest;
      RecyclerView rvDetailSuggest = ViewBindings.findChildViewById(view, id);
      if (rvDetailSuggest == null) {
        break missingId;
      }

      id = R.id.savePictureBox;
      LinearLayout savePictureBox = ViewBindings.findChildViewById(view, id);
      if (savePictureBox == null) {
        break missingId;
      }

      id = R.id.scrollBox;
      NestedScrollView scrollBox = ViewBindings.findChildViewById(view, id);
      if (scrollBox == null) {
        break missingId;
      }

      id = R.id.topCardView;
      CardView topCardView = ViewBindings.findChildViewById(view, id);
      if (topCardView == null) {
        break missingId;
      }

      id = R.id.topTextView;
      LinearLayout topTextView = ViewBindings.findChildViewById(view, id);
      if (topTextView == null) {
        break missingId;
      }

      id = R.id.trainDetailLevel;
      // Typed AppCompatTextView, as is tvScoreTitle below, while other text fields are plain
      // TextView; the view under each id must match its declared class.
      AppCompatTextView trainDetailLevel = ViewBindings.findChildViewById(view, id);
      if (trainDetailLevel == null) {
        break missingId;
      }

      id = R.id.trainDetailTitle;
      KegelMiniProgramTitleLayout trainDetailTitle = ViewBindings.findChildViewById(view, id);
      if (trainDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvEvaluationPlan;
      TextView tvEvaluationPlan = ViewBindings.findChildViewById(view, id);
      if (tvEvaluationPlan == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(view, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvScoreTitle;
      AppCompatTextView tvScoreTitle = ViewBindings.findChildViewById(view, id);
      if (tvScoreTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all twenty-three lookups succeed, so a
      // missing child is always reported before a root of the wrong type could throw
      // ClassCastException.
      return new TrainDetailsBinding((ConstraintLayout) view, bottomCardView, bottomTextView,
          controlPower, cvControlPower, cvDuraMax, cvMaxGripPower, cvRelaxDegree, detailSuggest,
          detailsCardView, duraMax, guidelineBottom, maxGripPower, relaxDegree, rvDetailSuggest,
          savePictureBox, scrollBox, topCardView, topTextView, trainDetailLevel, trainDetailTitle,
          tvEvaluationPlan, tvScore, tvScoreTitle);
    }
    // Reached only via a break; getResourceName expands the stored id into its full resource name
    // for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TrainDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root has no layout params from a container and must be added
    // to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. A non-null parent only supplies layout params,
    // and attaching when attachToParent is true is done by addView, which throws if parent is
    // null.
    View root = inflater.inflate(R.layout.kegel_activity_train_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
