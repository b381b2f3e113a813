/*
 * Binds one share-item layout: a LinearLayout root holding an icon and a name label. inflate
 * creates the tree and calls bind. bind looks up the two children in turn, returning a binding
 * when both exist and otherwise throwing with the missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class GameShareItemBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView platformIcon;

  @NonNull
  public final TextView platformName;

  /**
   * Private; only bind calls it, after both children are found.
   */
  private GameShareItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView platformIcon,
      @NonNull TextView platformName) {
    this.rootView = rootView;
    this.platformIcon = platformIcon;
    this.platformName = platformName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is detached and its layout params are not
    // taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflater returns this layout's root; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.game_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameShareItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the error.
    int id;
    // A null lookup jumps past the return to the throw, with id naming the failed view.
    missingId: {
      id = R.id.platform_icon;
      ImageView platformIcon = ViewFinder.findDescendantView(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      id = R.id.platform_name;
      TextView platformName = ViewFinder.findDescendantView(rootView, id);
      if (platformName == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new GameShareItemBinding((LinearLayout) rootView, platformIcon, platformName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
