/*
 * Wraps the adapter_photo_item layout, whose root must be a RelativeLayout holding an ImageView
 * with ID photo. inflate creates the tree and hands it to bind, which finds that image and keeps
 * it in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

public final class AdapterPhotoItemBinding implements app.viewbinding.RootBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView photo;

  private AdapterPhotoItemBinding(@NonNull RelativeLayout root, @NonNull ImageView photo) {
    this.root = root;
    this.photo = photo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterPhotoItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.photo;
      ImageView photo = (ImageView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (photo == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a RelativeLayout throws ClassCastException
      // rather than the missing-ID NullPointerException.
      return new AdapterPhotoItemBinding((RelativeLayout) view, photo);
    }
    // This point is reached only through the break, so id is always R.id.photo here.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AdapterPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
