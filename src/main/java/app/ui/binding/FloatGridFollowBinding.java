/*
 * Binds a layout whose RelativeLayout root contains a single MoveImageView, exposed as
 * itemModelFollow. Both inflate variants pass the inflated tree to bind. bind fails fast with a
 * NullPointerException naming the missing id, so the field is never null on a returned instance.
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
import com.quanolin.widget.MoveImageView;

public final class FloatGridFollowBinding implements RootBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MoveImageView itemModelFollow;

  private FloatGridFollowBinding(@NonNull RelativeLayout rootView,
      @NonNull MoveImageView itemModelFollow) {
    this.rootView = rootView;
    this.itemModelFollow = itemModelFollow;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatGridFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the caller to add the root to a container later.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static FloatGridFollowBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; when attachToParent is true it must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.float_grid_scence_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatGridFollowBinding bind(@NonNull View rootView) {
    int id;
    // The lookup is typed as MoveImageView, so the view found under this id is expected to be that
    // class.
    id = R.id.item_model_follow;
    MoveImageView itemModelFollow = ViewFinder.findDescendantView(rootView, id);
    if (itemModelFollow == null) {
      // The numeric id is turned into its resource name for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast throws ClassCastException if the layout's top element is not a RelativeLayout.
    return new FloatGridFollowBinding((RelativeLayout) rootView, itemModelFollow);
  }
}
