/* Stand-in for the IM SDK (io.rong, not served): the kit's settings (message providers, more-click). */
package io.rong.imkit.config;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RongConfigCenter {
    private static final ConversationConfig CONVERSATION = new ConversationConfig();

    private RongConfigCenter() {
    }

    public static ConversationConfig conversationConfig() {
        return CONVERSATION;
    }

    public static class ConversationConfig {
        /**
         * This list starts empty in this stub, unlike the kit's, which already holds providers for
         * the kit's own message types.
         */
        private final List<BaseMessageItemProvider<?>> providers = new CopyOnWriteArrayList<>();
        private boolean showMoreClickAction = true;

        public void addMessageProvider(BaseMessageItemProvider<?> provider) {
            providers.add(provider);
        }

        public List<BaseMessageItemProvider<?>> getMessageProviders() {
            return providers;
        }

        public void setShowMoreClickAction(boolean show) {
            showMoreClickAction = show;
        }

        public boolean isShowMoreClickAction() {
            return showMoreClickAction;
        }
    }
}
