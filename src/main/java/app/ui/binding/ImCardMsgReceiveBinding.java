/*
 * Gives typed access to the received-message card layout, a ConstraintLayout holding an alarm
 * icon, an invalid-state image, content text, a content container, a left-side LinearLayout,
 * status and mode labels, two time labels in a time row, and a type label. The inflate methods
 * create the tree and call bind. bind resolves ten children by id in a fixed order and stops at
 * the first one missing. It then throws a NullPointerException naming that id, so a returned
 * binding always has every field set. The layout field is the root itself, not a child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;
import com.v.magicmotion.R;

public final class ImCardMsgReceiveBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alarmIcon;

  /**
   * Same object as the private root, obtained by casting rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView bgInvalid;

  @NonNull
  public final TextView content;

  @NonNull
  public final ConstraintLayout contentLa;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time1;

  @NonNull
  public final TextView time2;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView type;

  private ImCardMsgReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alarmIcon, @NonNull ConstraintLayout layout, @NonNull ImageView bgInvalid,
      @NonNull TextView content, @NonNull ConstraintLayout contentLa,
      @NonNull LinearLayout left, @NonNull TextView status, @NonNull TextView time1,
      @NonNull TextView time2, @NonNull LinearLayout timeLayout, @NonNull TextView tvMode,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.alarmIcon = alarmIcon;
    this.layout = layout;
    this.bgInvalid = bgInvalid;
    this.content = content;
    this.contentLa = contentLa;
    this.left = left;
    this.status = status;
    this.time1 = time1;
    this.time2 = time2;
    this.timeLayout = timeLayout;
    this.tvMode = tvMode;
    this.type = type;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImCardMsgReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, leaving the caller to place the root in a container.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ImCardMsgReceiveBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; addView below then needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.im_card_msg_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImCardMsgReceiveBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id into id first, so breaking out of this block leaves id on the
    // missing view. For example, if time2 is absent, the exception names R.id.time2, and
    // time_layout, tv_mode and type are never checked.
    missingId: {
      id = R.id.alarm_icon;
      ImageView alarmIcon = ViewFinder.findDescendantView(rootView, id);
      if (alarmIcon == null) {
        break missingId;
      }

      // The root is cast here, before later lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException even when child views are missing.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.bg_invalid;
      ImageView bgInvalid = ViewFinder.findDescendantView(rootView, id);
      if (bgInvalid == null) {
        break missingId;
      }

      // The content and left ids come from other packages' R classes. The layout must use those
      // same ids for the lookups to find the views.
      id = io.rong.imkit.R.id.content;
      TextView content = ViewFinder.findDescendantView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_la;
      ConstraintLayout contentLa = ViewFinder.findDescendantView(rootView, id);
      if (contentLa == null) {
        break missingId;
      }

      // This card has a left-side container where the send variant has a right-side one; the rest
      // of the lookup sequence is the same.
      id = skin.support.R.id.left;
      LinearLayout left = ViewFinder.findDescendantView(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewFinder.findDescendantView(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time1;
      TextView time1 = ViewFinder.findDescendantView(rootView, id);
      if (time1 == null) {
        break missingId;
      }

      id = R.id.time2;
      TextView time2 = ViewFinder.findDescendantView(rootView, id);
      if (time2 == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewFinder.findDescendantView(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewFinder.findDescendantView(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewFinder.findDescendantView(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root is cast again for the private root
      // field.
      return new ImCardMsgReceiveBinding((ConstraintLayout) rootView, alarmIcon, layout, bgInvalid,
          content, contentLa, left, status, time1, time2, timeLayout, tvMode, type);
    }
    // Builds the failure message from the resource name of whichever id was stored last before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
