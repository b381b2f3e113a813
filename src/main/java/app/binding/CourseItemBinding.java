/*
 * Binds the views of one course list item card. inflate parses the course item layout and passes
 * its root to bind, which finds the icon, level, name, status and selection views in that order.
 * The binding is built only when all five are present; the first missing one stops the search and
 * is named in the thrown exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.quanolin.drkegel.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class CourseItemBinding implements RootBinding {
  @NonNull
  private final CardView root;
  @NonNull
  public final ImageView courseIcon;
  @NonNull
  public final AppCompatTextView courseLevel;
  @NonNull
  public final AppCompatTextView courseName;
  @NonNull
  public final TextView courseStatus;
  @NonNull
  public final View selectedView;

  private CourseItemBinding(
      @NonNull CardView root,
      @NonNull ImageView courseIcon,
      @NonNull AppCompatTextView courseLevel,
      @NonNull AppCompatTextView courseName,
      @NonNull TextView courseStatus,
      @NonNull View selectedView) {
    this.root = root;
    this.courseIcon = courseIcon;
    this.courseLevel = courseLevel;
    this.courseName = courseName;
    this.courseStatus = courseStatus;
    this.selectedView = selectedView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies the layout params, but attaching is manual; a true flag with a null parent
    // fails at addView.
    View view = inflater.inflate(R.layout.kegel_layout_course_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static CourseItemBinding bind(@NonNull View rootView) {
    int id = R.id.course_icon;
    ImageView courseIcon = ViewFinder.findDescendantView(rootView, id);
    if (courseIcon != null) {
      id = R.id.course_level;
      AppCompatTextView courseLevel = ViewFinder.findDescendantView(rootView, id);
      if (courseLevel != null) {
        id = R.id.course_name;
        AppCompatTextView courseName = ViewFinder.findDescendantView(rootView, id);
        if (courseName != null) {
          id = R.id.course_status;
          TextView courseStatus = ViewFinder.findDescendantView(rootView, id);
          if (courseStatus != null) {
            id = R.id.selectedView;
            View selectedView = ViewFinder.findDescendantView(rootView, id);
            if (selectedView != null) {
              // The root must be a CardView, or the cast throws a ClassCastException.
              return new CourseItemBinding((CardView) rootView, courseIcon, courseLevel, courseName, courseStatus, selectedView);
            }
          }
        }
      }
    }
    // id still holds the last ID tried. For example, if icon and level are found but no view has
    // R.id.course_name, the message names course_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
