/*
 * Binds the update dialog layout, whose root is a RelativeLayout, to eight typed child fields.
 * inflate produces the layout and passes its root to bind. bind looks up each child in declaration
 * order and stops at the first one missing, reporting its resource name in a NullPointerException.
 * A successful bind returns a binding whose fields cannot be reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class UpdateDialogBinding implements RootBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final TextView goSetting;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView updateDialogBg;

  @NonNull
  public final TextView version;

  private UpdateDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull TextView cancel, @NonNull CheckBox cb, @NonNull TextView goSetting,
      @NonNull TextView messageTv, @NonNull AppCompatTextView title,
      @NonNull ImageView updateDialogBg, @NonNull TextView version) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.cancel = cancel;
    this.cb = cb;
    this.goSetting = goSetting;
    this.messageTv = messageTv;
    this.title = title;
    this.updateDialogBg = updateDialogBg;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; the root is attached below only on
    // request, and passing attachToParent as true with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // bottom and title take their ids from two other packages' R classes; the lookup depends
      // only on the integer each one holds.
      id = skin.support.R.id.bottom;
      LinearLayout bottom = ViewFinder.findDescendantView(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewFinder.findDescendantView(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewFinder.findDescendantView(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.go_setting;
      TextView goSetting = ViewFinder.findDescendantView(rootView, id);
      if (goSetting == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewFinder.findDescendantView(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      AppCompatTextView title = ViewFinder.findDescendantView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_dialog_bg;
      ImageView updateDialogBg = ViewFinder.findDescendantView(rootView, id);
      if (updateDialogBg == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewFinder.findDescendantView(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, unlike the ConstraintLayout roots of the other
      // bindings; a root of any other type makes the cast throw ClassCastException.
      return new UpdateDialogBinding((RelativeLayout) rootView, bottom, cancel, cb, goSetting,
          messageTv, title, updateDialogBg, version);
    }
    // Example: if only message_tv is missing, bottom, cancel, cb and go_setting are found first
    // and id holds R.id.message_tv. title, update_dialog_bg and version are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
