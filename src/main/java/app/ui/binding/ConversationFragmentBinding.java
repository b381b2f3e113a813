/*
 * Gives typed access to the conversation layout: a ConstraintLayout root plus seven required
 * children, among them the message list, refresh layout, extension panel and three counter text
 * views. Callers inflate the layout or pass an existing view tree to bind. bind resolves the
 * children one at a time and constructs the binding only when all seven are found. Otherwise it
 * throws with the resource name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.widget.refresh.SmartRefreshLayout;

public final class ConversationFragmentBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RongExtension extension;

  @NonNull
  public final TextView mentionMessageCount;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView newMessageNumber;

  @NonNull
  public final LinearLayout notificationContainer;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView unreadMessageCount;

  /**
   * Reached only from bind, so all seven child arguments have already been checked against null.
   */
  private ConversationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RongExtension extension, @NonNull TextView mentionMessageCount,
      @NonNull RecyclerView messageList, @NonNull TextView newMessageNumber,
      @NonNull LinearLayout notificationContainer, @NonNull SmartRefreshLayout refresh,
      @NonNull TextView unreadMessageCount) {
    this.rootView = rootView;
    this.extension = extension;
    this.mentionMessageCount = mentionMessageCount;
    this.messageList = messageList;
    this.newMessageNumber = newMessageNumber;
    this.notificationContainer = notificationContainer;
    this.refresh = refresh;
    this.unreadMessageCount = unreadMessageCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root has no
    // container-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is passed, so layout params come from parent.
    // The root is added manually only when attachToParent is true, which then requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.rc_conversation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the error.
    int id;
    // The labeled block turns every null lookup into a jump to the throw below, carrying the
    // failing id in the shared id variable.
    missingId: {
      id = R.id.rc_extension;
      RongExtension extension = ViewFinder.findDescendantView(rootView, id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.rc_mention_message_count;
      TextView mentionMessageCount = ViewFinder.findDescendantView(rootView, id);
      if (mentionMessageCount == null) {
        break missingId;
      }

      id = R.id.rc_message_list;
      RecyclerView messageList = ViewFinder.findDescendantView(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.rc_new_message_number;
      TextView newMessageNumber = ViewFinder.findDescendantView(rootView, id);
      if (newMessageNumber == null) {
        break missingId;
      }

      id = R.id.rc_notification_container;
      LinearLayout notificationContainer = ViewFinder.findDescendantView(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.rc_refresh;
      SmartRefreshLayout refresh = ViewFinder.findDescendantView(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rc_unread_message_count;
      TextView unreadMessageCount = ViewFinder.findDescendantView(rootView, id);
      if (unreadMessageCount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ConversationFragmentBinding((ConstraintLayout) rootView, extension,
          mentionMessageCount, messageList, newMessageNumber, notificationContainer, refresh,
          unreadMessageCount);
    }
    // For example, if every lookup up to rc_notification_container succeeds but rc_refresh is
    // absent, id holds R.id.rc_refresh. The message then ends with that id's name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
