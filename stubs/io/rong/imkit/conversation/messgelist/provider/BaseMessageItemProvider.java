/*
 * Stand-in for the IM SDK (io.rong, not served): draws one kind of message content in the
 * conversation list (the app registers its own through RongConfigCenter) and handles its clicks.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.ViewGroup;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public abstract class BaseMessageItemProvider<T extends MessageContent> {
    public static class MessageItemProviderConfig {
        public boolean showContentBubble = true;
    }

    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T content, UiMessage message,
                                                         int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected abstract boolean onItemClick(ViewHolder holder, T content, UiMessage message, int position, List<UiMessage> list,
                                           IViewProviderListener<UiMessage> listener);

    protected boolean onItemLongClick(ViewHolder holder, T content, UiMessage message, int position, List<UiMessage> list,
                                      IViewProviderListener<UiMessage> listener) {
        return false;
    }

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    public abstract Spannable getSummarySpannable(Context context, T content);

    public MessageItemProviderConfig getConfig() {
        return mConfig;
    }

    public boolean isItemViewType(UiMessage message) {
        return isMessageViewType(message.getMessage().getContent());
    }

    /**
     * Unlike IMKit, whose provider wraps the content view in a full message row with portrait,
     * name and bubble, this stub returns only the content view holder.
     */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateMessageContentViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage message, int position, List<UiMessage> list,
                               IViewProviderListener<UiMessage> listener) {
        // The same holder goes in as both holder and parentHolder here, while IMKit passes the
        // outer row holder as parentHolder.
        bindMessageContentViewHolder(holder, holder, (T) message.getMessage().getContent(), message, position, list, listener);
    }

    @SuppressWarnings("unchecked")
    public boolean onClick(ViewHolder holder, UiMessage message, int position, List<UiMessage> list,
                           IViewProviderListener<UiMessage> listener) {
        return onItemClick(holder, (T) message.getMessage().getContent(), message, position, list, listener);
    }
}
