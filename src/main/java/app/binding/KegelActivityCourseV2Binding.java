/*
 * Gives typed access to the two required children of the course screen layout, a FrameLayout
 * container and a title view. Both inflate methods delegate to bind, which finds container first
 * and courseTitle second. The first one missing ends binding with a NullPointerException that
 * names its ID, and the root is cast to LinearLayout, so the layout root must be one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.KegelMiniProgramTitleLayout;

public final class KegelActivityCourseV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final KegelMiniProgramTitleLayout courseTitle;

  private KegelActivityCourseV2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull KegelMiniProgramTitleLayout courseTitle) {
    this.rootView = rootView;
    this.container = container;
    this.courseTitle = courseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KegelActivityCourseV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KegelActivityCourseV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView makes inflate return the root view itself;
    // attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.kegel_activity_course_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KegelActivityCourseV2Binding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so that the exception after the block reports which child was
    // absent.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.courseTitle;
      KegelMiniProgramTitleLayout courseTitle = (KegelMiniProgramTitleLayout) ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new KegelActivityCourseV2Binding((LinearLayout) rootView, container, courseTitle);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
