/*
 * Binds the course status tip panel: a ConstraintLayout root holding two guidelines, a close
 * button, two text actions and a tip text. inflate parses the tip layout and passes its root to
 * bind, which looks up six required views in order. The binding is built only when all six exist.
 * A missing view stops the search there, and its resource name becomes the message of the thrown
 * exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.KegelMaskableImageView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class CourseStatusTipBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;
  @NonNull
  public final Guideline guidelineLeft;
  @NonNull
  public final Guideline guidelineRight;
  /**
   * Looked up under R.id.iv_close, not under its field name; continueText, openOtherCourse and
   * statusTip likewise map to the tv_continue, tv_open_other_course and tv_status_tip IDs, so
   * match fields to the layout through bind.
   */
  @NonNull
  public final KegelMaskableImageView closeButton;
  @NonNull
  public final AppCompatTextView continueText;
  @NonNull
  public final AppCompatTextView openOtherCourse;
  @NonNull
  public final TextView statusTip;

  private CourseStatusTipBinding(
      @NonNull ConstraintLayout root,
      @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight,
      @NonNull KegelMaskableImageView closeButton,
      @NonNull AppCompatTextView continueText,
      @NonNull AppCompatTextView openOtherCourse,
      @NonNull TextView statusTip) {
    this.root = root;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.closeButton = closeButton;
    this.continueText = continueText;
    this.openOtherCourse = openOtherCourse;
    this.statusTip = statusTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CourseStatusTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseStatusTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params; with attachToParent true, parent must be non-null for
    // addView.
    View view = inflater.inflate(R.layout.kegel_layout_course_status_tip, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static CourseStatusTipBinding bind(@NonNull View rootView) {
    // The guidelines are checked first, so a layout missing both guidelines and the close button
    // reports only guideline_left.
    int id = R.id.guideline_left;
    Guideline guidelineLeft = ViewFinder.findDescendantView(rootView, id);
    if (guidelineLeft != null) {
      id = R.id.guideline_right;
      Guideline guidelineRight = ViewFinder.findDescendantView(rootView, id);
      if (guidelineRight != null) {
        id = R.id.iv_close;
        KegelMaskableImageView closeButton = ViewFinder.findDescendantView(rootView, id);
        if (closeButton != null) {
          id = R.id.tv_continue;
          AppCompatTextView continueText = ViewFinder.findDescendantView(rootView, id);
          if (continueText != null) {
            id = R.id.tv_open_other_course;
            AppCompatTextView openOtherCourse = ViewFinder.findDescendantView(rootView, id);
            if (openOtherCourse != null) {
              id = R.id.tv_status_tip;
              TextView statusTip = ViewFinder.findDescendantView(rootView, id);
              if (statusTip != null) {
                // The root must be a ConstraintLayout, or the cast throws a ClassCastException.
                return new CourseStatusTipBinding((ConstraintLayout) rootView, guidelineLeft, guidelineRight, closeButton, continueText, openOtherCourse, statusTip);
              }
            }
          }
        }
      }
    }
    // id is the ID whose lookup gave null, because it is set just before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
