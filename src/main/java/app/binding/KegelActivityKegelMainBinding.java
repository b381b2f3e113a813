/*
 * Binds the main screen layout, which holds a FrameLayout container and a tabBox view. tabBox is
 * not kept as a view: it is handed to TabMainActivityBinding.bind, and the resulting nested
 * binding becomes the field. Both inflate methods route through bind, which fails with a
 * NullPointerException naming the first missing ID. The root is cast to RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanolin.drkegel.R;

public final class KegelActivityKegelMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Holds a nested binding object for the tabBox subtree, not the view found under that ID.
   */
  @NonNull
  public final TabMainActivityBinding tabBox;

  private KegelActivityKegelMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull TabMainActivityBinding tabBox) {
    this.rootView = rootView;
    this.container = container;
    this.tabBox = tabBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KegelActivityKegelMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KegelActivityKegelMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kegel_activity_kegel_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KegelActivityKegelMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tabBox;
      // Looked up as a plain View with no cast, since only TabMainActivityBinding.bind uses it.
      View tabBox = ViewBindings.findChildViewById(rootView, id);
      if (tabBox == null) {
        break missingId;
      }
      // This runs only after tabBox is known to be non-null; a failure inside the nested bind
      // comes from that class, not from the missing-ID path below.
      TabMainActivityBinding binding_tabBox = TabMainActivityBinding.bind(tabBox);

      return new KegelActivityKegelMainBinding((RelativeLayout) rootView, container, binding_tabBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
