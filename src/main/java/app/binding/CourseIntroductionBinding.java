/*
 * Binds the course introduction layout to typed view fields so callers reach its views without
 * repeated lookups. A caller either inflates the layout with inflate, which hands the new root to
 * bind, or calls bind on a root it already holds. bind finds each required child by id, and only
 * once every child is found does it build the instance through the private constructor. Every
 * field is final and set once, and getRoot returns the ConstraintLayout that the lookups searched.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.quanolin.drkegel.R;

public final class CourseIntroductionBinding implements RootBinding {
  /**
   * Held privately and exposed through getRoot as RootBinding requires; it is the same view passed
   * to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView courseDetailDesc;

  @NonNull
  public final ImageView courseDetailLogo;

  @NonNull
  public final TextView courseDetailName;

  @NonNull
  public final TextView courseStatus;

  /**
   * The three guidelines are required by bind like any other child, so removing one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ProgressBar levelProgress;

  @NonNull
  public final TextView tvLevelProgress;

  @NonNull
  public final TextView tvLevelProgressTitle;

  @NonNull
  public final TextView tvSure;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private CourseIntroductionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView courseDetailDesc, @NonNull ImageView courseDetailLogo,
      @NonNull TextView courseDetailName, @NonNull TextView courseStatus,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ProgressBar levelProgress,
      @NonNull TextView tvLevelProgress, @NonNull TextView tvLevelProgressTitle,
      @NonNull TextView tvSure) {
    this.rootLayout = rootLayout;
    this.courseDetailDesc = courseDetailDesc;
    this.courseDetailLogo = courseDetailLogo;
    this.courseDetailName = courseDetailName;
    this.courseStatus = courseStatus;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.levelProgress = levelProgress;
    this.tvLevelProgress = tvLevelProgress;
    this.tvLevelProgressTitle = tvLevelProgressTitle;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CourseIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from any parent and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done by addView below instead, so bind receives the inflated root
    // rather than the parent. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    android.view.View root = inflater.inflate(R.layout.kegel_fragment_course_introduction, parent, false);
    if (attachToParent) {
      ((ViewGroup)parent).addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseIntroductionBinding bind(@NonNull View view) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The lookup order decides which id gets reported: if both course_status and tv_sure are
    // missing, the break at course_status fires first and id still holds R.id.course_status.
    missingId: {
      id = R.id.course_detail_desc;
      TextView courseDetailDesc = ViewFinder.findDescendantView(view, id);
      if (courseDetailDesc == null) {
        break missingId;
      }

      id = R.id.course_detail_logo;
      ImageView courseDetailLogo = ViewFinder.findDescendantView(view, id);
      if (courseDetailLogo == null) {
        break missingId;
      }

      id = R.id.course_detail_name;
      TextView courseDetailName = ViewFinder.findDescendantView(view, id);
      if (courseDetailName == null) {
        break missingId;
      }

      id = R.id.course_status;
      TextView courseStatus = ViewFinder.findDescendantView(view, id);
      if (courseStatus == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewFinder.findDescendantView(view, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewFinder.findDescendantView(view, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewFinder.findDescendantView(view, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.levelProgress;
      ProgressBar levelProgress = ViewFinder.findDescendantView(view, id);
      if (levelProgress == null) {
        break missingId;
      }

      id = R.id.tvLevelProgress;
      TextView tvLevelProgress = ViewFinder.findDescendantView(view, id);
      if (tvLevelProgress == null) {
        break missingId;
      }

      id = R.id.tvLevelProgressTitle;
      TextView tvLevelProgressTitle = ViewFinder.findDescendantView(view, id);
      if (tvLevelProgressTitle == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewFinder.findDescendantView(view, id);
      if (tvSure == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // view is not a ConstraintLayout.
      return new CourseIntroductionBinding((ConstraintLayout) view, courseDetailDesc,
          courseDetailLogo, courseDetailName, courseStatus, guidelineBottom, guidelineLeft,
          guidelineRight, levelProgress, tvLevelProgress, tvLevelProgressTitle, tvSure);
    }
    // id holds the last id assigned before the break, which is the missing one. getResourceName
    // turns it into a name of the form package:id/entry, for example one ending in
    // id/course_detail_logo when that view is absent.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
