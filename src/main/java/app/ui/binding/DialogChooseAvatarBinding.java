/*
 * Binds the avatar-choosing dialog layout: a ConstraintLayout root with a title, a RecyclerView
 * and two text views for cancel and confirm. The inflate overloads inflate the layout and pass the
 * root to bind. bind fetches the four children in order and builds the binding, or throws naming
 * the first id it could not resolve.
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

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class DialogChooseAvatarBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes only non-null children.
   */
  private DialogChooseAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull RecyclerView rvAvatar, @NonNull TextView sure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.rvAvatar = rvAvatar;
    this.sure = sure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that bind receives the layout root itself. Attaching is done
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseAvatarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the error.
    int id;
    // Every null lookup breaks to the throw after this block, with id left at the view that was
    // not found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewFinder.findDescendantView(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.rvAvatar;
      RecyclerView rvAvatar = ViewFinder.findDescendantView(rootView, id);
      if (rvAvatar == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewFinder.findDescendantView(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewFinder.findDescendantView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogChooseAvatarBinding((ConstraintLayout) rootView, cancel, rvAvatar, sure,
          tvTitle);
    }
    // For example, if rvAvatar is found but sure is not, id is R.id.sure and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
