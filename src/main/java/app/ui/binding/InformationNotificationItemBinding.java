/*
 * Binds an information-notification list item, a LinearLayout root holding two TextViews exposed
 * as rcEdit and rcMsg. The inflate paths call bind once the tree exists. bind looks up rcEdit and
 * then rcMsg, and throws a NullPointerException naming the first one not found. A returned binding
 * therefore has both fields set.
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

public final class InformationNotificationItemBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rcEdit;

  @NonNull
  public final TextView rcMsg;

  private InformationNotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rcEdit, @NonNull TextView rcMsg) {
    this.rootView = rootView;
    this.rcEdit = rcEdit;
    this.rcMsg = rcMsg;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without a parent, so the caller must add the root to a container.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static InformationNotificationItemBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the attach step below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rc_item_information_notification_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationNotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. For example, if
    // rc_edit is absent, the exception names it and rc_msg is never searched.
    missingId: {
      id = R.id.rc_edit;
      TextView rcEdit = ViewFinder.findDescendantView(rootView, id);
      if (rcEdit == null) {
        break missingId;
      }

      id = R.id.rc_msg;
      TextView rcMsg = ViewFinder.findDescendantView(rootView, id);
      if (rcMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new InformationNotificationItemBinding((LinearLayout) rootView, rcEdit, rcMsg);
    }
    // The failing id is converted to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
