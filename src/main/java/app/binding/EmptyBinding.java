/*
 * Wraps a layout whose root ConstraintLayout is the only bound view. inflate parses the empty
 * layout, and bind just checks and casts the root with no child lookups, so it cannot fail on a
 * missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanolin.drkegel.R;

import app.viewbinding.RootBinding;

public final class EmptyBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  private EmptyBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.kegel_layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static EmptyBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored and the
    // failure would show up only later; here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a ConstraintLayout throws a ClassCastException here.
    return new EmptyBinding((ConstraintLayout) rootView);
  }
}
