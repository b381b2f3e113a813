/*
 * Binds the dialog_permission layout, a ConstraintLayout with a title TextView and a description
 * TextView, to typed fields. inflate creates the tree and bind checks that both ids resolve. If
 * one does not, bind throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.vt.magicmotion.R;

public final class DialogPermissionBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView titleTv;

  private DialogPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from the fully qualified com.v.magicmotion.R, while the ids in bind come
    // from the imported R class. Both must describe the same resources for bind to find desc_tv
    // and title_tv in this tree.
    View root = inflater.inflate(com.v.magicmotion.R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      // desc_tv is checked before title_tv, so if both are absent the error names desc_tv.
      id = R.id.desc_tv;
      TextView descTv = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogPermissionBinding((ConstraintLayout) rootView, descTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
