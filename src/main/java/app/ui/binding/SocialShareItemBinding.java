/*
 * Gives typed access to the image and name views of the vt_socialize_shareboard_item layout under
 * a RelativeLayout root. bind looks both up by id and builds the binding only when both exist;
 * otherwise it throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * ViewBinding for {@code vt_socialize_shareboard_item.xml}
 */
public final class SocialShareItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView socialImage;

  @NonNull
  public final TextView socialName;

  private SocialShareItemBinding(@NonNull RelativeLayout root, @NonNull ImageView socialImage,
      @NonNull TextView socialName) {
    this.root = root;
    this.socialImage = socialImage;
    this.socialName = socialName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialShareItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the item root; addView attaches it
    // afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.vt_socialize_shareboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialShareItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The image is searched first, so when both views are absent the message names
      // vt_social_image.
      id = R.id.vt_social_image;
      ImageView socialImage = ViewBindings.findChildViewById(view, id);
      if (socialImage == null) {
        break missingId;
      }

      id = R.id.vt_social_name;
      TextView socialName = ViewBindings.findChildViewById(view, id);
      if (socialName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new SocialShareItemBinding((RelativeLayout) view, socialImage, socialName);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
