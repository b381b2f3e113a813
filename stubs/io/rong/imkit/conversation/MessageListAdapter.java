/*
 * Stand-in for the IM SDK (io.rong, not served): the conversation's rows. A content that a
 * registered provider takes is drawn by it; text, information and image messages are drawn as one
 * line of text (layout rc_text_message_item).
 */
package io.rong.imkit.conversation;

import android.view.LayoutInflater;
import android.view.ViewGroup;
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
        if (viewType == TYPE_TEXT) {
            return new ViewHolder(parent.getContext(),
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_text_message_item, parent, false));
        }
        return providers().get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UiMessage message = data.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_TEXT) {
            ((TextView) holder.itemView).setText(text(message.getMessage()));
            return;
        }
        BaseMessageItemProvider<?> provider = providers().get(type);
        provider.bindViewHolder(holder, message, position, data, clickListener);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) provider.onClick(holder, data.get(at), at, data, clickListener);
        });
    }

    private static String text(Message message) {
        MessageContent content = message.getContent();
        if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        }
        String body = content instanceof TextMessage ? ((TextMessage) content).getContent()
                : content instanceof ImageMessage ? String.valueOf(((ImageMessage) content).getLocalUri()) : "";
        UserInfo sender = RongIM.getUserInfo(message.getSenderUserId());
        return (sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId()) + ": " + body;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
