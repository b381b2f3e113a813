/*
 * Binds an adapter item layout whose RelativeLayout root holds one ImageView exposed as
 * ivSurround. The root is also exposed through the layout field and getRoot. Both inflate methods
 * go through bind, which throws a NullPointerException naming the iv_surround id when that child
 * is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;
import com.v.magicmotion.R;

public final class SurroundItemBinding implements RootBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSurround;

  @NonNull
  public final RelativeLayout layout;

  private SurroundItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSurround,
      @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.ivSurround = ivSurround;
    this.layout = layout;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurroundItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller later adds the root to a list or container.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static SurroundItemBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_surround_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurroundItemBinding bind(@NonNull View rootView) {
    int id;
    // A single required child needs no labeled block; the failure is handled directly inside the
    // if.
    id = R.id.iv_surround;
    ImageView ivSurround = ViewFinder.findDescendantView(rootView, id);
    if (ivSurround == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // layout is the root cast again, so it and getRoot return the same object; a root of another
    // type throws ClassCastException here.
    RelativeLayout layout = (RelativeLayout) rootView;

    return new SurroundItemBinding((RelativeLayout) rootView, ivSurround, layout);
  }
}
