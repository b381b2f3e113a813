/*
 * Binds one item_egg_mode layout: a ConstraintLayout root with a TextView and an
 * AppCompatImageView. inflate produces the views, and bind resolves the two children in that
 * order. It either returns the binding or throws NullPointerException naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class ItemEggModeBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView name;

  /**
   * A view with this id must be an AppCompatImageView; a plain ImageView would fail the typed
   * assignment in bind with ClassCastException.
   */
  @NonNull public final AppCompatImageView select;

  private ItemEggModeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull AppCompatImageView select) {
    this.rootView = rootView;
    this.name = name;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEggModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEggModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it shape layout parameters without adding the
    // view. attachToParent true then adds the view here and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_egg_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEggModeBinding bind(@NonNull View rootView) {
    int id;
    // name is checked before select, so a layout missing both reports only name.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.select;
      AppCompatImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new ItemEggModeBinding((ConstraintLayout) rootView, name, select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
