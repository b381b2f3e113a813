/*
 * Holds typed references to the adapter_play_list_item_layout views: a content LinearLayout, a
 * play-status ImageView and two TextViews, under a LinearLayout root that is also exposed as
 * itemContainer. Both inflate overloads create the layout and pass the root to bind. bind resolves
 * the children by id in order and throws, naming the first missing one. Ids are read from two R
 * classes, so each lookup depends on which class supplies the integer.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.rong.imkit.R;

public final class PlayListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView playStatusIcon;

  /**
   * Same object as rootView, since bind casts the passed root for both.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView nameText;

  private PlayListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView playStatusIcon, @NonNull LinearLayout itemContainer,
      @NonNull TextView durationText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.playStatusIcon = playStatusIcon;
    this.itemContainer = itemContainer;
    this.durationText = durationText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is written with its full class because the imported R here is io.rong.imkit.R;
    // the parent only informs layout params, and attaching below needs a non-null parent.
    View root = inflater.inflate(com.v.magicmotion.R.layout.adapter_play_list_item_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This id comes from the imported io.rong.imkit.R, while the other ids name
      // com.v.magicmotion.R in full; findChildViewById matches on the integer value, so the lookup
      // succeeds only if a child carries the value this field holds.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.iv_play_status;
      ImageView playStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (playStatusIcon == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, so id is not updated and this step cannot report a missing
      // view.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = com.v.magicmotion.R.id.tv_item_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.tv_item_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // rootView and itemContainer are passed as the same object.
      return new PlayListItemBinding((LinearLayout) rootView, contentLayout, playStatusIcon,
          itemContainer, durationText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
