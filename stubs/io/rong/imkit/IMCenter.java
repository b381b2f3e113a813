/*
 * Stand-in for the IM SDK (io.rong, not served): the kit's message centre. Sends through the IM
 * client and tells the open conversation screens of every message added to a conversation (sent,
 * inserted or received).
 */
package io.rong.imkit;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMCenter {
    public interface MessageEventListener {
        void onMessageAdded(Message message);
    }

    private static final IMCenter INSTANCE = new IMCenter();
    private final List<MessageEventListener> listeners = new CopyOnWriteArrayList<>();

    private IMCenter() {
        RongIMClient.getInstance().addOnReceiveMessageListener(this::dispatch);
    }

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public void addMessageEventListener(MessageEventListener listener) {
        listeners.add(listener);
    }

    public void removeMessageEventListener(MessageEventListener listener) {
        listeners.remove(listener);
    }

    void dispatch(Message message) {
        for (MessageEventListener listener : listeners) listener.onMessageAdded(message);
    }

    /** pushContent and pushData are for offline notifications, which this service does not send. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                dispatch(m);
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(m, errorCode);
            }
        });
    }
}
