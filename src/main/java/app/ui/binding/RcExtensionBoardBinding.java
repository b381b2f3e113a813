/*
 * Binds rc_extension_board, whose LinearLayout root holds three RelativeLayout containers for
 * attached info, the board and input, exposed as final fields. inflate turns the layout into views
 * and calls bind. bind looks the containers up in that order and builds the binding only when all
 * three are present. Otherwise it throws a NullPointerException naming the first ID it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

public final class RcExtensionBoardBinding implements app.viewbinding.RootBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout attachedInfoContainer;

  @NonNull
  public final RelativeLayout boardContainer;

  @NonNull
  public final RelativeLayout inputContainer;

  private RcExtensionBoardBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout attachedInfoContainer, @NonNull RelativeLayout boardContainer,
      @NonNull RelativeLayout inputContainer) {
    this.root = root;
    this.attachedInfoContainer = attachedInfoContainer;
    this.boardContainer = boardContainer;
    this.inputContainer = inputContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RcExtensionBoardBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The IDs carry an rc_ext_ prefix and a _container suffix that the field names drop, so
      // attachedInfoContainer maps to rc_ext_attached_info_container.
      id = R.id.rc_ext_attached_info_container;
      RelativeLayout attachedInfoContainer = (RelativeLayout) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (attachedInfoContainer == null) {
        break missingId;
      }

      id = R.id.rc_ext_board_container;
      RelativeLayout boardContainer = (RelativeLayout) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (boardContainer == null) {
        break missingId;
      }

      id = R.id.rc_ext_input_container;
      RelativeLayout inputContainer = (RelativeLayout) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (inputContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups pass, and a root of another
      // type throws ClassCastException here.
      return new RcExtensionBoardBinding((LinearLayout) view, attachedInfoContainer, boardContainer,
          inputContainer);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RcExtensionBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcExtensionBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView means the inflater returns the
    // inflated view itself, not the parent. The inflated view is what bind and its LinearLayout
    // cast expect.
    View root = inflater.inflate(R.layout.rc_extension_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
