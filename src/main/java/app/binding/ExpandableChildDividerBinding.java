/*
 * Wraps the child divider layout, which has no children to look up, so binding only keeps the
 * inflated root. bind accepts any View and getRoot returns it unchanged.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanolin.drkegel.R;

public final class ExpandableChildDividerBinding implements ViewBinding {
  @NonNull
  private final View root;

  private ExpandableChildDividerBinding(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ExpandableChildDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableChildDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kegel_expandablelistview_child_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableChildDividerBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced for Java callers, so a null can still arrive; it is
    // rejected with a NullPointerException whose message is only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ExpandableChildDividerBinding(rootView);
  }
}
