/*
 * Stand-in for the IM SDK (io.rong, not served): the conversation's rows. A content that a
 * registered provider takes is drawn by it; text, information and image messages are drawn as one
 * line of text (layout rc_text_message_item). Each row (layout rc_message_item) shows the sender's
 * name and portrait from the app's user info provider; a portrait tap goes to the click listener.
 */
package io.rong.imkit.conversation;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final int TYPE_TEXT = -1;
    private final List<UiMessage> data = new ArrayList<>();

    private final IViewProviderListener<UiMessage> clickListener = (clickType, message) -> {
        ConversationClickListener listener = RongIM.getConversationClickListener();
        // This stub passes null for the context and the view; the kit passes the clicked view and
        // its context.
        if (listener != null) listener.onMessageClick(null, null, message.getMessage());
    };

    public List<UiMessage> getData() {
        return data;
    }

    public void add(Message message) {
        for (UiMessage m : data) {
            if (m.getMessageId() == message.getMessageId()) return;
        }
        data.add(new UiMessage(message));
        notifyItemInserted(data.size() - 1);
    }

    private static List<BaseMessageItemProvider<?>> providers() {
        return RongConfigCenter.conversationConfig().getMessageProviders();
    }

    @Override
    public int getItemViewType(int position) {
        List<BaseMessageItemProvider<?>> providers = providers();
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isItemViewType(data.get(position))) return i;
        }
        return TYPE_TEXT;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(R.layout.rc_message_item, parent, false);
        FrameLayout content = row.findViewById(R.id.rc_content);
        content.addView(viewType == TYPE_TEXT ? inflater.inflate(R.layout.rc_text_message_item, content, false)
                : providers().get(viewType).onCreateViewHolder(content, viewType).itemView);
        return new ViewHolder(parent.getContext(), row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UiMessage message = data.get(position);
        Message m = message.getMessage();
        boolean info = m.getContent() instanceof InformationNotificationMessage;
        boolean mine = m.getMessageDirection() == Message.MessageDirection.SEND;
        String senderId = m.getSenderUserId();
        UserInfo sender = RongIM.getUserInfo(senderId);
        if (sender == null) sender = new UserInfo(senderId, senderId, Uri.EMPTY);
        holder.getView(R.id.rc_left_portrait).setVisibility(info || mine ? View.GONE : View.VISIBLE);
        holder.getView(R.id.rc_right_portrait).setVisibility(info || !mine ? View.GONE : View.VISIBLE);
        TextView title = holder.getView(R.id.rc_title);
        title.setVisibility(info ? View.GONE : View.VISIBLE);
        title.setText(sender.getName());
        UserInfo user = sender;
        View.OnClickListener portraitClick = v -> {
            ConversationClickListener listener = RongIM.getConversationClickListener();
            if (listener != null) listener.onUserPortraitClick(v.getContext(), m.getConversationType(), user, m.getTargetId());
        };
        // Only taps are wired in this stub, so onUserPortraitLongClick and onMessageLongClick are
        // never called, unlike the kit, which calls them on a long press.
        holder.getView(R.id.rc_left_portrait).setOnClickListener(portraitClick);
        holder.getView(R.id.rc_right_portrait).setOnClickListener(portraitClick);

        int type = getItemViewType(position);
        View content = holder.getView(R.id.rc_content);
        if (type == TYPE_TEXT) {
            ((TextView) ((ViewGroup) content).getChildAt(0)).setText(text(m));
            return;
        }
        BaseMessageItemProvider<?> provider = providers().get(type);
        provider.bindViewHolder(holder, message, position, data, clickListener);
        content.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) provider.onClick(holder, data.get(at), at, data, clickListener);
        });
    }

    private static String text(Message message) {
        MessageContent content = message.getContent();
        if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        }
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        // An image is shown as its local URI in text instead of as a picture, and any other
        // content no provider takes gets empty text; the kit draws those messages with its own
        // providers.
        return content instanceof ImageMessage ? String.valueOf(((ImageMessage) content).getLocalUri()) : "";
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
