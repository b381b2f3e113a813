/* Stand-in for the IM SDK (io.rong, not served): opens the (registered) conversation screen. */
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Conversation;

import java.util.EnumMap;
import java.util.Map;

public final class RouteUtils {
    public static final String CONVERSATION_TYPE = "ConversationType";
    public static final String TARGET_ID = "targetId";

    public enum RongActivityType {
        ConversationActivity
    }

    private static final Map<RongActivityType, Class<? extends Activity>> ACTIVITIES = new EnumMap<>(RongActivityType.class);

    private RouteUtils() {
    }

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        ACTIVITIES.put(type, activity);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId,
                                                   boolean disableSystemEmoji) {
        Class<? extends Activity> activity = ACTIVITIES.get(RongActivityType.ConversationActivity);
        // With no activity registered, this stub throws, whereas the kit's RouteUtils falls back
        // to its built-in conversation activity.
        if (activity == null) throw new IllegalStateException("no conversation activity registered");
        Intent intent = new Intent(context, activity)
                .putExtra(CONVERSATION_TYPE, type.name().toLowerCase(java.util.Locale.ROOT))
                .putExtra(TARGET_ID, targetId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
