/*
 * Gives typed access to the two views of the adapter_game_item layout, a themed image and a name
 * text, under a LinearLayout root. inflate builds the tree and bind checks both children before
 * constructing the binding, throwing a NullPointerException that names the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.MultiThemeImageView;

/**
 * ViewBinding for {@code adapter_game_item.xml}
 */
public final class GameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * MultiThemeImageView is the declared field type, so the view found under gameBg must be that
   * class or a subclass.
   */
  @NonNull
  public final MultiThemeImageView gameBg;

  @NonNull
  public final TextView gameName;

  private GameItemBinding(@NonNull LinearLayout root, @NonNull MultiThemeImageView gameBg,
      @NonNull TextView gameName) {
    this.root = root;
    this.gameBg = gameBg;
    this.gameName = gameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root gets the parent's LayoutParams but is left detached; with
    // true it is added at the end of parent's children.
    View root = inflater.inflate(R.layout.adapter_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
              id = R.id.gameBg;
            MultiThemeImageView gameBg = ViewBindings.findChildViewById(rootView, id);
            if (gameBg == null) {
                break missingId;
            }

              id = R.id.gameName;
            TextView gameName = ViewBindings.findChildViewById(rootView, id);
            if (gameName == null) {
                break missingId;
            }

            return new GameItemBinding((LinearLayout) rootView, gameBg, gameName);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
