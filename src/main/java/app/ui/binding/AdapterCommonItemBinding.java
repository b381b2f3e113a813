/*
 * Binds a list row that shows a name and a selection icon under a ConstraintLayout root; inflate
 * builds the row and bind looks up both children, throwing with the missing id's resource name if
 * either is absent.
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

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class AdapterCommonItemBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatImageView selectIcon;

  private AdapterCommonItemBinding(@NonNull ConstraintLayout root, @NonNull TextView nameText,
      @NonNull AppCompatImageView selectIcon) {
    this.root = root;
    this.nameText = nameText;
    this.selectIcon = selectIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterCommonItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so the error path below reports whichever one broke
    // out of the block.
    missingId: {
      id = R.id.name;
      TextView nameText = ViewFinder.findDescendantView(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.select;
      AppCompatImageView selectIcon = ViewFinder.findDescendantView(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      // The root is cast, not looked up; binding a view whose root is not a ConstraintLayout
      // throws ClassCastException.
      return new AdapterCommonItemBinding((ConstraintLayout) rootView, nameText, selectIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AdapterCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the row's root, not the parent, reaches bind; attachToParent
    // true also needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
