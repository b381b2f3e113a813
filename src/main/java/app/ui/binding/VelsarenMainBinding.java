/*
 * Wraps the inflated main layout so its container can be reached as a typed field. inflate and
 * bind work as in the other binding classes and fail with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

/**
 * Binding for R.layout.activity_velsaren_main, which has a single required child,
 * welcome_container.
 */
public final class VelsarenMainBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout welcomeContainer;

  private VelsarenMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout welcomeContainer) {
    this.rootView = rootView;
    this.welcomeContainer = welcomeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelsarenMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelsarenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; passing attachToParent as true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.activity_velsaren_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelsarenMainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.welcome_container;
      FrameLayout welcomeContainer = ViewFinder.findDescendantView(rootView, id);
      if (welcomeContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; with no other children to check, this
      // runs as soon as the single lookup succeeds.
      return new VelsarenMainBinding((ConstraintLayout) rootView, welcomeContainer);
    }
    // Reachable only when welcome_container is absent, so id always holds that constant here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
