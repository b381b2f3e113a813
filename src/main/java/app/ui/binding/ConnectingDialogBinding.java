/*
 * Holds typed references to the views of the dialog_connecting layout: a cancel button, two head
 * images, an HHHView, a divider and two text views under a ConstraintLayout root. Both inflate
 * overloads create the layout and hand its root to bind, which looks up each required child by id
 * in a fixed order. bind returns a binding only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.view.HHHView;

public final class ConnectingDialogBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final HHHView hhhView;

  @NonNull
  public final ImageView accountHead;

  @NonNull
  public final ImageView partnerHead;

  /**
   * Kept as a plain View, so any view type carrying the line id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView connectingTitle;

  @NonNull
  public final TextView roomIdText;

  private ConnectingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull HHHView hhhView,
      @NonNull ImageView accountHead, @NonNull ImageView partnerHead, @NonNull View divider,
      @NonNull TextView connectingTitle, @NonNull TextView roomIdText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.hhhView = hhhView;
    this.accountHead = accountHead;
    this.partnerHead = partnerHead;
    this.divider = divider;
    this.connectingTitle = connectingTitle;
    this.roomIdText = roomIdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root matching layout params, while attaching
    // stays a separate step; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectingDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: if tvConnectingTitle is absent, the five earlier lookups succeed, the block exits
    // with id still R.id.tvConnectingTitle, tvRoomId is never searched, and the throw below names
    // tvConnectingTitle.
    missingId: {
      id = R.id.dialog_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.hhhView;
      HHHView hhhView = ViewBindings.findChildViewById(rootView, id);
      if (hhhView == null) {
        break missingId;
      }

      id = R.id.ivAccountHead;
      ImageView accountHead = ViewBindings.findChildViewById(rootView, id);
      if (accountHead == null) {
        break missingId;
      }

      id = R.id.ivPartnerHead;
      ImageView partnerHead = ViewBindings.findChildViewById(rootView, id);
      if (partnerHead == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvConnectingTitle;
      TextView connectingTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectingTitle == null) {
        break missingId;
      }

      id = R.id.tvRoomId;
      TextView roomIdText = ViewBindings.findChildViewById(rootView, id);
      if (roomIdText == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed, so a root of the wrong type
      // surfaces here as a ClassCastException rather than as a missing view.
      return new ConnectingDialogBinding((ConstraintLayout) rootView, cancelButton, hhhView,
          accountHead, partnerHead, divider, connectingTitle, roomIdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
