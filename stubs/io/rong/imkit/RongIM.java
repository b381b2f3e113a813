/* Stand-in for the IM SDK (io.rong, not served): the kit's entry (init, connect, settings, inserts). */
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static Context context;
    private static String appKey;
    private static ConversationClickListener conversationClickListener;
    private static UserDataProvider.UserInfoProvider userInfoProvider;

    private RongIM() {
    }

    public static void init(Context ctx, String key) {
        context = ctx.getApplicationContext();
        appKey = key;
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().setConnectionStatusListener(listener);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    /**
     * This stub ignores isCacheUserInfo and asks the provider again on every lookup; the kit
     * caches the info it gets when the flag is true.
     */
    public static void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /** The user's info from the app's provider, or null when there is none. */
    public static UserInfo getUserInfo(String userId) {
        UserDataProvider.UserInfoProvider provider = userInfoProvider;
        return provider == null || userId == null ? null : provider.getUserInfo(userId);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    /**
     * This stub inserts at once and always reports onSuccess, never onError, unlike the kit, whose
     * insert can fail.
     */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        Message message = RongIMClient.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content);
        IMCenter.getInstance().dispatch(message);
        if (callback != null) callback.onSuccess(message);
    }
}
