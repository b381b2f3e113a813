/*
 * Binds the share dialog layout, a ConstraintLayout root holding a cancel text view, a
 * RecyclerView of share modes, a divider view and three text views for the room id, mode and
 * title. inflate creates the tree from dialog_share and passes it to bind. bind looks up six ids
 * one after another and constructs the binding only when each lookup returns a view. The first
 * lookup that returns null sends control to the throw, whose message names that id.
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

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class DialogShareBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCancelBt;

  @NonNull
  public final RecyclerView rvShareMode;

  @NonNull
  public final View shareLine;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvShareMode;

  @NonNull
  public final TextView tvShareTitle;

  private DialogShareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogCancelBt,
      @NonNull RecyclerView rvShareMode, @NonNull View shareLine, @NonNull TextView tvRoomId,
      @NonNull TextView tvShareMode, @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.dialogCancelBt = dialogCancelBt;
    this.rvShareMode = rvShareMode;
    this.shareLine = shareLine;
    this.tvRoomId = tvRoomId;
    this.tvShareMode = tvShareMode;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id last looked up.
    int id;
    missingId: {
      id = R.id.dialog_cancle_bt;
      TextView dialogCancelBt = ViewFinder.findDescendantView(rootView, id);
      if (dialogCancelBt == null) {
        break missingId;
      }

      id = R.id.rvShareMode;
      RecyclerView rvShareMode = ViewFinder.findDescendantView(rootView, id);
      if (rvShareMode == null) {
        break missingId;
      }

      id = R.id.shareLine;
      // shareLine is kept as a plain View, so a view of any type with this id satisfies the
      // lookup.
      View shareLine = ViewFinder.findDescendantView(rootView, id);
      if (shareLine == null) {
        break missingId;
      }

      id = R.id.tvRoomId;
      TextView tvRoomId = ViewFinder.findDescendantView(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tvShareMode;
      TextView tvShareMode = ViewFinder.findDescendantView(rootView, id);
      if (tvShareMode == null) {
        break missingId;
      }

      id = R.id.tvShareTitle;
      TextView tvShareTitle = ViewFinder.findDescendantView(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; on reaching here every field is
      // non-null, matching the @NonNull annotations.
      return new DialogShareBinding((ConstraintLayout) rootView, dialogCancelBt, rvShareMode,
          shareLine, tvRoomId, tvShareMode, tvShareTitle);
    }
    // getResourceName returns the package:type/entry form, so a missing tvRoomId gives a message
    // ending in package:id/tvRoomId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
