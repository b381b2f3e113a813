/*
 * Gives typed access to the cancel, message and ok text views of the dialog_common layout, whose
 * root must be a LinearLayout. inflate creates the layout and hands its root to bind. bind finds
 * each child by id, then either returns a binding that holds all three or throws naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class CommonDialogBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView okText;

  private CommonDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView messageText, @NonNull TextView okText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.messageText = messageText;
    this.okText = okText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The three lookups run in a fixed order, and the root is cast only after all of them succeed,
   * so a missing child is reported even when the root type is also wrong.
   */
  @NonNull
  public static CommonDialogBinding bind(@NonNull View view) {
    int id;
    // Each lookup leaves this block early when its required view is missing.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelText = (TextView) ViewFinder.findDescendantView(view, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageText = (TextView) ViewFinder.findDescendantView(view, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okText = (TextView) ViewFinder.findDescendantView(view, id);
      if (okText == null) {
        break missingId;
      }

      return new CommonDialogBinding((LinearLayout) view, cancelText, messageText, okText);
    }
    // id still holds the id of the failed lookup: if message_tv is absent, the message ends in
    // that entry's resource name, in the form package:id/message_tv.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    // Inflating against parent without attaching still gives the root layout params for that
    // parent; parent must be non-null when attachToParent is true, because addView is then called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
