/*
 * Wraps the adapter_scence_item layout: a RelativeLayout root with one required NNNView child,
 * found by id in bind and exposed as sceneItem; both inflate overloads end in bind, which throws
 * naming scence_item if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.view.NNNView;

public final class SceneItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NNNView sceneItem;

  private SceneItemBinding(@NonNull RelativeLayout rootView, @NonNull NNNView sceneItem) {
    this.rootView = rootView;
    this.sceneItem = sceneItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView below attaches the root and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_scence_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the throw below can name it; with a single lookup it can
    // only be R.id.scence_item.
    int id;
    missingId: {
      id = R.id.scence_item;
      NNNView sceneItem = ViewBindings.findChildViewById(rootView, id);
      if (sceneItem == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the child is found, so a root of another
      // type fails here with a ClassCastException.
      return new SceneItemBinding((RelativeLayout) rootView, sceneItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
