/*
 * Holds typed references to the views of the check-permission result dialog layout. Either inflate
 * overload inflates that layout and passes the root to bind. bind casts the root to
 * ConstraintLayout, then looks up five required child ids in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find, so a returned instance has every field
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.KegelMaskableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every view field is final and set once in the private constructor, so bind is the only place
 * instances come from, and inflate goes through bind.
 */
public final class CheckPermissionResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Refers to the same object as root, because bind passes the one root view for both parameters.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final KegelMaskableImageView ivClose;

  @NonNull
  public final RecyclerView rvPermission;

  @NonNull
  public final TextView tvCheckPermissionTitle;

  @NonNull
  public final TextView tvPermissionMessage;

  @NonNull
  public final TextView tvPermissionTip;

  private CheckPermissionResultBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootLayout, @NonNull KegelMaskableImageView ivClose,
      @NonNull RecyclerView rvPermission, @NonNull TextView tvCheckPermissionTitle,
      @NonNull TextView tvPermissionMessage, @NonNull TextView tvPermissionTip) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.ivClose = ivClose;
    this.rvPermission = rvPermission;
    this.tvCheckPermissionTitle = tvCheckPermissionTitle;
    this.tvPermissionMessage = tvPermissionMessage;
    this.tvPermissionTip = tvPermissionTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckPermissionResultBinding bind(@NonNull View view) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when all five children are present.
    ConstraintLayout rootLayout = (ConstraintLayout) view;

    int id;
    // Each step writes its id into id before searching, so a null result breaks out with id naming
    // that view. Only the first missing view in this order is reported: if both rv_permission and
    // tv_permission_tip are absent, the message names rv_permission.
    missingId: {
      id = R.id.iv_close;
      KegelMaskableImageView ivClose = ViewBindings.findChildViewById(view, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_permission;
      RecyclerView rvPermission = ViewBindings.findChildViewById(view, id);
      if (rvPermission == null) {
        break missingId;
      }

      id = R.id.tv_check_permission_title;
      TextView tvCheckPermissionTitle = ViewBindings.findChildViewById(view, id);
      if (tvCheckPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tv_permission_message;
      TextView tvPermissionMessage = ViewBindings.findChildViewById(view, id);
      if (tvPermissionMessage == null) {
        break missingId;
      }

      id = R.id.tv_permission_tip;
      TextView tvPermissionTip = ViewBindings.findChildViewById(view, id);
      if (tvPermissionTip == null) {
        break missingId;
      }

      return new CheckPermissionResultBinding((ConstraintLayout) view, rootLayout, ivClose,
          rvPermission, tvCheckPermissionTitle, tvPermissionMessage, tvPermissionTip);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CheckPermissionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckPermissionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater still lets a non-null parent supply layout params for the
    // root, and the view is then added by hand. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.kegel_dialog_check_permission_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
