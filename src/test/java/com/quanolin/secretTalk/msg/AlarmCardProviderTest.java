package com.quanolin.secretTalk.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanolin.handPaint.PreferenceUtils;
import com.v.magicmotion.R;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/**
 * An alarm card in the conversation (drawn by AlarmCardProvider in the IM kit's list): tapping a
 * card whose time has passed marks it expired (state 2) and opens no accept dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmCardProviderTest {

    @Test
    public void expiredCardIsMarkedInvalidAndNotOffered() {
        // The card asks the room client for the role: its address is a setting, here a closed local port.
        RuntimeEnvironment.getApplication().getSharedPreferences("url_config", Context.MODE_PRIVATE).edit()
                .putString("local_room_server", "http://127.0.0.1:9").commit();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlarmCardProvider provider = new AlarmCardProvider();
        AlarmCardMessage card = AlarmCardMessage.obtain(String.valueOf(System.currentTimeMillis() / 1000 - 60), 1);
        Message message = Message.obtain("partner", Conversation.ConversationType.PRIVATE, card);
        UiMessage row = new UiMessage(message);
        List<UiMessage> rows = Collections.singletonList(row);
        ViewHolder holder = provider.onCreateViewHolder(new FrameLayout(activity), 0);
        provider.bindViewHolder(holder, row, 0, rows, (type, m) -> { });

        provider.onClick(holder, row, 0, rows, (type, m) -> { });

        assertEquals(2, PreferenceUtils.getAlarmMessageId(card.getMsgId()));
        assertEquals(activity.getString(R.string.invalid), ((TextView) holder.getView(R.id.status)).getText().toString());
        assertEquals(View.VISIBLE, holder.getView(R.id.bg_invalid).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
