/*
 * Binds the activity_app_control layout into typed references. Each inflate overload builds the
 * view tree and passes it to bind. bind looks up the list and the included title bar by id and
 * throws a NullPointerException naming the first id it cannot find. Callers then use getRoot as
 * the content view and reach the children through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class ActivityAppControlBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAppControl;

  @NonNull
  public final TitleBarBinding titleBar;

  private ActivityAppControlBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAppControl, @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.rvAppControl = rvAppControl;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can supply layout params, and false keeps the
   * inflater from attaching the root. Attaching happens in the explicit addView below, so parent
   * must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityAppControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks rv_app_control first and title_bar second, so if both are missing the error names
   * rv_app_control.
   */
  @NonNull
  public static ActivityAppControlBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.rv_app_control;
      RecyclerView rvAppControl = (RecyclerView) ViewFinder.findDescendantView(rootView, id);
      if (rvAppControl == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewFinder.findDescendantView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new ActivityAppControlBinding((LinearLayout) rootView, rvAppControl, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
