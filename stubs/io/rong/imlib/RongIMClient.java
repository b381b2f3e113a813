/*
 * Stand-in for the IM SDK (io.rong, not served): the IM client and, in this process, the IM service
 * itself. A client connects with a token (bound to a user id with bindToken; an unbound token is its
 * own user id), and a message sent to a user is encoded, decoded again as a new content of its
 * registered type and put in the receiver's history, reaching its receive listeners at once when it
 * is connected and at its next connect otherwise. Callbacks run on the main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {
    public enum ErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR(31004), RC_CONNECTION_EXIST(34001), RC_NET_UNAVAILABLE(30002),
        PARAMETER_ERROR(33003);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR(31004), RC_CONNECTION_EXIST(34001);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            UNCONNECTED, CONNECTING, CONNECTED, NETWORK_UNAVAILABLE, SIGN_OUT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        void onReceived(Message message);
    }

    // ---- the service side: users, histories and message ids, shared by all clients ----
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, RongIMClient> ONLINE = new HashMap<>();
    private static final Map<String, List<Message>> HISTORIES = new HashMap<>();
    private static final Map<String, List<Message>> PENDING = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static int lastMessageId;
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        TYPES.put(TextMessage.class.getAnnotation(MessageTag.class).value(), TextMessage.class);
        TYPES.put(ImageMessage.class.getAnnotation(MessageTag.class).value(), ImageMessage.class);
        TYPES.put(InformationNotificationMessage.class.getAnnotation(MessageTag.class).value(), InformationNotificationMessage.class);
    }

    /** The IM service's side of a token: which user connects with it. */
    public static synchronized void bindToken(String token, String userId) {
        TOKENS.put(token, userId);
    }

    public static synchronized void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) {
            MessageTag tag = type.getAnnotation(MessageTag.class);
            if (tag == null) throw new IllegalArgumentException(type + " has no @MessageTag");
            TYPES.put(tag.value(), type);
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    // ---- one client (one user) ----
    private String userId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private ConnectionStatusListener statusListener;
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();

    /** A client of its own, for another user of this IM service (the app uses getInstance()). */
    public RongIMClient() {
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.add(listener);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        ConnectionStatusListener listener = statusListener;
        if (listener != null) MAIN.post(() -> listener.onChanged(newStatus));
    }

    public void connect(String token, ConnectCallback callback) {
        List<Message> pending;
        synchronized (RongIMClient.class) {
            if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                if (callback != null) MAIN.post(() -> callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST));
                return;
            }
            if (TextUtils.isEmpty(token)) {
                if (callback != null) MAIN.post(() -> callback.onError(ConnectionErrorCode.RC_CONN_USER_OR_PASSWD_ERROR));
                return;
            }
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
            userId = TOKENS.containsKey(token) ? TOKENS.get(token) : token;
            ONLINE.put(userId, this);
            pending = PENDING.remove(userId);
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        }
        String id = userId;
        if (callback != null) {
            MAIN.post(() -> {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(id);
            });
        }
        if (pending != null) for (Message m : pending) notifyReceived(m);
    }

    public void disconnect() {
        synchronized (RongIMClient.class) {
            if (userId != null && ONLINE.get(userId) == this) ONLINE.remove(userId);
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    public void logout() {
        disconnect();
        userId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    private static List<Message> history(String owner, String targetId) {
        String key = owner + "\n" + targetId;
        List<Message> list = HISTORIES.get(key);
        if (list == null) {
            list = new ArrayList<>();
            HISTORIES.put(key, list);
        }
        return list;
    }

    /** The stored messages of this user's conversation with targetId, oldest first. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        synchronized (RongIMClient.class) {
            return new ArrayList<>(history(userId, targetId));
        }
    }

    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                     boolean cleanRemote, OperationCallback callback) {
        // The cleanRemote argument is not read in this stub, which only trims the local history,
        // whereas the SDK with cleanRemote true also deletes the messages on the server.
        synchronized (RongIMClient.class) {
            List<Message> list = history(userId, targetId);
            if (recordTime <= 0) {
                list.clear();
            } else {
                list.removeIf(m -> m.getSentTime() <= recordTime);
            }
        }
        if (callback != null) MAIN.post(callback::onSuccess);
    }

    /** Typing status is not shown by this app: the service takes it and keeps nothing. */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
    }

    /** Puts a message in this user's own history only (nothing is sent). */
    public Message insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                         MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        synchronized (RongIMClient.class) {
            message.setMessageId(++lastMessageId);
            message.setSenderUserId(userId);
            message.setSentStatus(sentStatus);
            message.setSentTime(System.currentTimeMillis());
            history(userId, targetId).add(message);
        }
        return message;
    }

    public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        Message received;
        RongIMClient receiver;
        synchronized (RongIMClient.class) {
            message.setSenderUserId(userId);
            message.setSentTime(System.currentTimeMillis());
            message.setMessageId(++lastMessageId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            history(userId, message.getTargetId()).add(message);
            if (callback != null) {
                Message attached = message;
                MAIN.post(() -> callback.onAttached(attached));
            }
            RongIMClient.ErrorCode error = null;
            MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                error = ErrorCode.RC_NET_UNAVAILABLE;
            } else if (tag == null || !TYPES.containsKey(tag.value()) || TextUtils.isEmpty(message.getTargetId())) {
                error = ErrorCode.PARAMETER_ERROR;
            }
            if (error != null) {
                message.setSentStatus(Message.SentStatus.FAILED);
                if (callback != null) {
                    ErrorCode e = error;
                    MAIN.post(() -> callback.onError(message, e));
                }
                return;
            }
            received = Message.obtain(userId, message.getConversationType(), decode(tag.value(), message.getContent().encode()));
            received.setMessageId(++lastMessageId);
            received.setSenderUserId(userId);
            received.setSentTime(message.getSentTime());
            received.setSentStatus(Message.SentStatus.SENT);
            received.setMessageDirection(Message.MessageDirection.RECEIVE);
            history(message.getTargetId(), userId).add(received);
            receiver = ONLINE.get(message.getTargetId());
            if (receiver == null) {
                List<Message> list = PENDING.get(message.getTargetId());
                if (list == null) PENDING.put(message.getTargetId(), list = new ArrayList<>());
                list.add(received);
            }
            message.setSentStatus(Message.SentStatus.SENT);
        }
        if (callback != null) MAIN.post(() -> callback.onSuccess(message));
        if (receiver != null) receiver.notifyReceived(received);
    }

    private void notifyReceived(Message message) {
        for (OnReceiveMessageListener listener : receiveListeners) {
            MAIN.post(() -> listener.onReceived(message));
        }
    }

    private static MessageContent decode(String objectName, byte[] data) {
        try {
            return TYPES.get(objectName).getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }
}
