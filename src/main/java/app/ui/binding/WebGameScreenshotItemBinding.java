/*
 * Binds web_game_screenshot_listitem, a LinearLayout whose one required child is an ImageButton
 * with ID screen_shot, exposed as screenShot. inflate creates the tree, and bind checks it and
 * wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

public final class WebGameScreenshotItemBinding implements app.viewbinding.RootBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageButton screenShot;

  private WebGameScreenshotItemBinding(@NonNull LinearLayout root,
      @NonNull ImageButton screenShot) {
    this.root = root;
    this.screenShot = screenShot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebGameScreenshotItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // With only one lookup, a failure here always reports screen_shot. The field name drops the
      // underscore, so search the layout for screen_shot.
      id = R.id.screen_shot;
      ImageButton screenShot = (ImageButton) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (screenShot == null) {
        break missingId;
      }

      return new WebGameScreenshotItemBinding((LinearLayout) view, screenShot);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WebGameScreenshotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebGameScreenshotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is web_game_screenshot_listitem, named differently from this class, so
    // edit that resource when changing the item's views.
    View root = inflater.inflate(R.layout.web_game_screenshot_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
