/*
 * Binds grid_scence_item, a RelativeLayout whose single required child is an NNNView with ID
 * item_model_chatview, exposed as chatView. inflate produces the tree, and bind checks it and
 * wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;
import com.quanolin.widget.view.NNNView;

public final class GridScenceItemBinding implements app.viewbinding.RootBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final NNNView chatView;

  private GridScenceItemBinding(@NonNull RelativeLayout root, @NonNull NNNView chatView) {
    this.root = root;
    this.chatView = chatView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GridScenceItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The field is called chatView but the layout ID is item_model_chatview, so renaming the ID
      // in the layout means updating this lookup.
      id = R.id.item_model_chatview;
      NNNView chatView = (NNNView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (chatView == null) {
        break missingId;
      }

      return new GridScenceItemBinding((RelativeLayout) view, chatView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GridScenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridScenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both inflate overloads end in bind, so a layout without the required child fails at
    // inflation time with the missing-ID NullPointerException.
    View root = inflater.inflate(R.layout.grid_scence_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
