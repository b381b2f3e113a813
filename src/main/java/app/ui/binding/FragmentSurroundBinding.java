/*
 * Binds the surround fragment layout, a ConstraintLayout root holding a BBBView, a Guideline and
 * an rv_index RecyclerView. bind resolves bbb_view, guideline and rv_index by id in that order and
 * throws on the first missing one. The container field is not looked up: it is the root view
 * itself, so container and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.view.BBBView;

public final class FragmentSurroundBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BBBView bbbView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView rvIndex;

  private FragmentSurroundBinding(@NonNull ConstraintLayout rootView, @NonNull BBBView bbbView,
      @NonNull Guideline guideline, @NonNull ConstraintLayout container,
      @NonNull RecyclerView rvIndex) {
    this.rootView = rootView;
    this.bbbView = bbbView;
    this.container = container;
    this.guideline = guideline;
    this.rvIndex = rvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens here through addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_surround, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurroundBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id last looked up.
    int id;
    missingId: {
      id = R.id.bbb_view;
      BBBView bbbView = ViewFinder.findDescendantView(rootView, id);
      if (bbbView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewFinder.findDescendantView(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // No id lookup is done for container; the root is reused instead. This cast throws
      // ClassCastException when the root is not a ConstraintLayout, before rv_index is ever
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rv_index;
      RecyclerView rvIndex = ViewFinder.findDescendantView(rootView, id);
      if (rvIndex == null) {
        break missingId;
      }

      // Passes the same root twice, once as rootView and once as container. The constructor takes
      // guideline before container, unlike the order of the field declarations.
      return new FragmentSurroundBinding((ConstraintLayout) rootView, bbbView, guideline, container,
          rvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
