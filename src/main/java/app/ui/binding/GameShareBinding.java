/*
 * Gives typed access to the single RecyclerView in the game_share layout, whose root is a
 * LinearLayout. bind finds that child by id and either returns a binding holding it or throws a
 * NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * ViewBinding for {@code game_share.xml}
 */
public final class GameShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView rvGame;

  private GameShareBinding(@NonNull LinearLayout root, @NonNull RecyclerView rvGame) {
    this.root = root;
    this.rvGame = rvGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root has no LayoutParams until added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvGame;
      // findChildViewById searches the descendants of rootView, not rootView itself, so the list
      // must sit inside the LinearLayout rather than be the root.
      RecyclerView rvGame = ViewBindings.findChildViewById(rootView, id);
      if (rvGame == null) {
        break missingId;
      }

      return new GameShareBinding((LinearLayout) rootView, rvGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
