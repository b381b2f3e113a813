/*
 * Binds layout_empty_comment, a RelativeLayout holding a TextView with ID tv_empty, exposed as
 * emptyText. bind checks that the TextView exists, and inflate is a thin wrapper that inflates the
 * layout and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

public final class LayoutEmptyCommentBinding implements app.viewbinding.RootBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView emptyText;

  private LayoutEmptyCommentBinding(@NonNull RelativeLayout root, @NonNull TextView emptyText) {
    this.root = root;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutEmptyCommentBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.tv_empty;
      // If the view with ID tv_empty is absent, the break skips construction and the code below
      // reports tv_empty by its resource name. If the view exists but is not a TextView, this cast
      // throws ClassCastException instead.
      TextView emptyText = (TextView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (emptyText == null) {
        break missingId;
      }

      return new LayoutEmptyCommentBinding((RelativeLayout) view, emptyText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutEmptyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so no parent is available
    // to turn the root's layout attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
