/*
 * Gives typed access to a details layout with a LinearLayout root, an icon, three text views, an
 * auto-fit text view and a grid. inflate builds the tree and passes the root to bind. bind looks
 * the six children up in a fixed order and throws at the first absent one, so a returned instance
 * has every child field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.R;

import com.quanolin.widget.autofittext.AutofitTextView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class WebGameDetailsBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final AutofitTextView invite;

  @NonNull
  public final TextView name;

  @NonNull
  public final GridView screenGridview;

  /**
   * Private; only bind constructs an instance, after all six lookups succeed.
   */
  private WebGameDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView info, @NonNull TextView introduction, @NonNull AutofitTextView invite,
      @NonNull TextView name, @NonNull GridView screenGridview) {
    this.rootView = rootView;
    this.icon = icon;
    this.info = info;
    this.introduction = introduction;
    this.invite = invite;
    this.name = name;
    this.screenGridview = screenGridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is detached and has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the result is the layout root; parent, if non-null, still supplies
    // layout params. attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(com.v.magicmotion.R.layout.web_game_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebGameDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the error.
    int id;
    // Each null result breaks out of this labeled block, leaving id at the view that was not found
    // for the throw below.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewFinder.findDescendantView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewFinder.findDescendantView(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.introduction;
      TextView introduction = ViewFinder.findDescendantView(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.invite;
      AutofitTextView invite = ViewFinder.findDescendantView(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.name;
      TextView name = ViewFinder.findDescendantView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.screen_gridview;
      GridView screenGridview = ViewFinder.findDescendantView(rootView, id);
      if (screenGridview == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new WebGameDetailsBinding((LinearLayout) rootView, icon, info, introduction, invite,
          name, screenGridview);
    }
    // For example, if every view through invite is found but name is not, id is the name id and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
