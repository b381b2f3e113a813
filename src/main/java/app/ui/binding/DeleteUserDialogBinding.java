/*
 * Gives typed access to a delete-user dialog layout rooted in a ConstraintLayout, exposing a
 * divider line and four TextViews for title, message, negative and positive actions. Both inflate
 * paths build the view tree and then go through bind. bind resolves the children in a fixed order
 * and stops at the first one it cannot find. In that case it throws a NullPointerException
 * carrying that view's resource name, so any instance it returns has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;
import com.v.magicmotion.R;

public final class DeleteUserDialogBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dialogLine;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogNegative;

  @NonNull
  public final TextView tvDialogPositive;

  @NonNull
  public final TextView tvDialogTitle;

  private DeleteUserDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View dialogLine,
      @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogNegative,
      @NonNull TextView tvDialogPositive, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.dialogLine = dialogLine;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogNegative = tvDialogNegative;
    this.tvDialogPositive = tvDialogPositive;
    this.tvDialogTitle = tvDialogTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root keeps whatever default layout params inflation gives it, and
    // nothing is attached.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static DeleteUserDialogBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent generate the root's layout params.
    // The explicit addView below does the attaching, and it requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_delete_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteUserDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break always leaves it on the view that failed.
    // For example, a layout lacking tvDialogPositive exits with id equal to R.id.tvDialogPositive,
    // and the check for tvDialogTitle never runs.
    missingId: {
      id = R.id.dialogLine;
      View dialogLine = ViewFinder.findDescendantView(rootView, id);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      TextView tvDialogMessage = ViewFinder.findDescendantView(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvDialogNegative;
      TextView tvDialogNegative = ViewFinder.findDescendantView(rootView, id);
      if (tvDialogNegative == null) {
        break missingId;
      }

      id = R.id.tvDialogPositive;
      TextView tvDialogPositive = ViewFinder.findDescendantView(rootView, id);
      if (tvDialogPositive == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewFinder.findDescendantView(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new DeleteUserDialogBinding((ConstraintLayout) rootView, dialogLine, tvDialogMessage,
          tvDialogNegative, tvDialogPositive, tvDialogTitle);
    }
    // Turns the failing id into its resource name for the exception text. This lets a missing view
    // be identified from the message alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
