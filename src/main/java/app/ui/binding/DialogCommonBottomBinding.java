/*
 * Binds the dialog_common_bottom layout: a ConstraintLayout root with a RecyclerView and two
 * TextViews. bind looks them up in the order rvItem, tvDialogNegative, tvModeTitle and stops at
 * the first one missing, so only that ID is reported even when several are absent. inflate only
 * inflates the layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;

public final class DialogCommonBottomBinding implements app.viewbinding.RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvDialogNegative;

  @NonNull
  public final TextView tvModeTitle;

  private DialogCommonBottomBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView rvItem,
      @NonNull TextView tvDialogNegative, @NonNull TextView tvModeTitle) {
    this.root = root;
    this.rvItem = rvItem;
    this.tvDialogNegative = tvDialogNegative;
    this.tvModeTitle = tvModeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCommonBottomBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // Each step reassigns id before its lookup, and the value left in id when a break fires is
      // what the error names. Each assignment must therefore stay paired with its own lookup.
      id = R.id.rvItem;
      RecyclerView rvItem = (RecyclerView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tvDialogNegative;
      TextView tvDialogNegative = (TextView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (tvDialogNegative == null) {
        break missingId;
      }

      id = R.id.tvModeTitle;
      TextView tvModeTitle = (TextView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (tvModeTitle == null) {
        break missingId;
      }

      return new DialogCommonBottomBinding((ConstraintLayout) view, rvItem, tvDialogNegative,
          tvModeTitle);
    }
    // getResourceName returns the package:type/entry form, so a failed last lookup produces a
    // message ending in id/tvModeTitle, prefixed by the package.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogCommonBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView fails with a NullPointerException, so
    // callers passing true must supply a parent.
    View root = inflater.inflate(R.layout.dialog_common_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
