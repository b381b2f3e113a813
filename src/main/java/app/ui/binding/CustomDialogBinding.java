/*
 * Gives typed access to a dialog layout whose root is a RelativeLayout, exposing its center
 * container, divider view, message text, positive button and title as fields. The inflate and
 * inflateWithParent methods both end in bind, and callers holding an already inflated root can
 * call bind directly. bind looks up each child by resource id in a fixed order. It stops at the
 * first id that is not found and throws a NullPointerException naming it, so a returned instance
 * holds all five children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;
import io.rong.imkit.R;

public final class CustomDialogBinding implements RootBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout center;

  @NonNull
  public final View devider;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView title;

  private CustomDialogBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout center,
      @NonNull View devider, @NonNull TextView message, @NonNull Button positiveButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.center = center;
    this.devider = devider;
    this.message = message;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until a caller
    // adds it somewhere.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so that it supplies the root's layout params. Attaching is
    // done by hand below, and parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(com.v.magicmotion.R.layout.dialog_custome_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break out of this labeled block
    // leaves id holding the id of the missing view. For example, if message is absent, id is
    // R.id.message when the exception is built.
    missingId: {
      id = R.id.center;
      RelativeLayout center = ViewFinder.findDescendantView(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.devider;
      View devider = ViewFinder.findDescendantView(rootView, id);
      if (devider == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewFinder.findDescendantView(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.positiveButton;
      Button positiveButton = ViewFinder.findDescendantView(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The title id is taken from another package's R class, while the root layout comes from
      // com.v.magicmotion.R; the lookup only works if the layout uses that same id.
      id = butterknife.R.id.title;
      TextView title = ViewFinder.findDescendantView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top-level element is not a
      // RelativeLayout.
      return new CustomDialogBinding((RelativeLayout) rootView, center, devider, message, positiveButton,
          title);
    }
    // Converts the failing numeric id into its resource name so the exception text names the view
    // rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
