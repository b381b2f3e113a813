/*
 * Holds typed references to the icon and text views of a single tip item layout, built by inflate
 * or by calling bind on an existing tree. bind throws on the first missing child, so a returned
 * instance always has both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import butterknife.R;

public final class ItemUseTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tip;

  private ItemUseTipBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull TextView tip) {
    this.root = root;
    this.icon = icon;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUseTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUseTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the item's own root; attaching, when
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(com.v.magicmotion.R.layout.item_use_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUseTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Same labeled-block pattern as the other bindings: a break leaves id at the missing view's id
    // for the message built below.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.<ImageView>findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.tip;
      TextView tip = ViewBindings.<TextView>findChildViewById(rootView, com.v.magicmotion.R.id.tip);
      if (tip == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ItemUseTipBinding((ConstraintLayout) rootView, icon, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
