/*
 * Binds the course list layout, a LinearLayout holding a background image, a background view and a
 * RecyclerView, to typed fields. inflate builds the layout and passes its root to bind. bind looks
 * up the three children in order and throws, naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.quanolin.drkegel.R;

public final class CourseListBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivUserBg;

  @NonNull
  public final RecyclerView recyclerCourse;

  /**
   * Typed as plain View, so whatever view class sits under viewBg in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View viewBg;

  private CourseListBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatImageView ivUserBg,
      @NonNull RecyclerView recyclerCourse, @NonNull View viewBg) {
    this.rootLayout = rootLayout;
    this.ivUserBg = ivUserBg;
    this.recyclerCourse = recyclerCourse;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so bind always gets
    // the inflated root; parent must be non-null when attachToParent is true.
    android.view.View root = inflater.inflate(R.layout.kegel_fragment_course_list, parent, false);
    if (attachToParent) {
      ((ViewGroup)parent).addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseListBinding bind(@NonNull View view) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.ivUserBg;
      AppCompatImageView ivUserBg = ViewFinder.findDescendantView(view, id);
      if (ivUserBg == null) {
        break missingId;
      }

      // The field is called recyclerCourse but the layout id is rv_course, and the error message
      // would show rv_course.
      id = R.id.rv_course;
      RecyclerView recyclerCourse = ViewFinder.findDescendantView(view, id);
      if (recyclerCourse == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewFinder.findDescendantView(view, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new CourseListBinding((LinearLayout) view, ivUserBg, recyclerCourse, viewBg);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
