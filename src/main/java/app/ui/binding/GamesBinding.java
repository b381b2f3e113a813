/*
 * Gives typed access to games_layout: a ConstraintLayout root and a RecyclerView with id rvGame.
 * bind needs only that one lookup; inflate creates the layout and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class GamesBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root view, exposed a second time under this name; it is never looked up
   * by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView gameList;

  private GamesBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull RecyclerView gameList) {
    this.rootView = rootView;
    this.container = container;
    this.gameList = gameList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamesBinding bind(@NonNull View view) {
    int id;
    // Leaves this block early when the required view is missing.
    missingId: {
      // This cast runs before the lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before rvGame is even searched for.
      ConstraintLayout container = (ConstraintLayout) view;

      id = R.id.rvGame;
      RecyclerView gameList = (RecyclerView) ViewFinder.findDescendantView(view, id);
      if (gameList == null) {
        break missingId;
      }

      return new GamesBinding((ConstraintLayout) view, container, gameList);
    }
    // This line is reached only when rvGame is missing, so the message always names that id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added to it
    // directly.
    View root = inflater.inflate(R.layout.games_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
