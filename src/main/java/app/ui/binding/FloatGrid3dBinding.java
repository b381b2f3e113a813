/*
 * Binds a layout whose RelativeLayout root holds one AAAView, found by id. The root is exposed
 * both through getRoot and through the layout field. Inflation paths end in bind, which throws a
 * NullPointerException naming the aaaView id if that child is not present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;
import com.v.magicmotion.R;
import com.quanolin.widget.view.AAAView;

public final class FloatGrid3dBinding implements RootBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never null on a returned instance, because bind throws before construction when the lookup
   * fails.
   */
  @NonNull
  public final AAAView aaaView;

  @NonNull
  public final RelativeLayout layout;

  private FloatGrid3dBinding(@NonNull RelativeLayout rootView, @NonNull AAAView aaaView,
      @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.aaaView = aaaView;
    this.layout = layout;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatGrid3dBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static FloatGrid3dBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent provide layout params; attaching
    // happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.float_grid_scence_3d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatGrid3dBinding bind(@NonNull View rootView) {
    int id;
    // Only one child is required here, so a plain if replaces the labeled block used when several
    // lookups share one failure path.
    id = R.id.aaaView;
    AAAView aaaView = ViewFinder.findDescendantView(rootView, id);
    if (aaaView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // layout is the root cast a second time, so layout and getRoot return the same RelativeLayout
    // object; the cast throws ClassCastException if the root is another type.
    RelativeLayout layout = (RelativeLayout) rootView;

    return new FloatGrid3dBinding((RelativeLayout) rootView, aaaView, layout);
  }
}
