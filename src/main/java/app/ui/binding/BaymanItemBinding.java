/*
 * Gives typed access to the three views of the bayman item layout: inflate builds the layout and
 * calls bind, which looks each view up by id and throws on the first one absent.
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

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import butterknife.R;

import com.quanolin.widget.CircularImageView;

public final class BaymanItemBinding implements RootBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CircularImageView icon;

  @NonNull
  public final ImageView state;

  @NonNull
  public final TextView text;

  private BaymanItemBinding(@NonNull LinearLayout root, @NonNull CircularImageView icon,
      @NonNull ImageView state, @NonNull TextView text) {
    this.root = root;
    this.icon = icon;
    this.state = state;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BaymanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaymanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only supplies layout parameters. The view is added to it afterwards,
    // and only when attachToParent is true, which then needs a non-null parent.
    View view = inflater.inflate(com.v.magicmotion.R.layout.bayman_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BaymanItemBinding bind(@NonNull View view) {
    int id;
    // Each break leaves id at the failed lookup, so the thrown message names that view; for
    // example, a missing state image reports the state id after icon was already found, and text
    // is never looked up.
    missingId: {
      id = R.id.icon;
      CircularImageView icon = ViewFinder.findDescendantView(view, id);
      if (icon == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.state;
      ImageView state = ViewFinder.findDescendantView(view, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewFinder.findDescendantView(view, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new BaymanItemBinding((LinearLayout) view, icon, state, text);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
